/*
 * Lists service beans in the adapter_service layout, each row showing an icon from a drawable
 * resource id and a name. Row clicks are throttled to one per second. Each click goes to the item
 * listener with the position, bean, TAG_VIEW and holder, and does nothing when no listener is set.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.ServiceBean;

import java.util.concurrent.TimeUnit;

public class ServiceAdapter extends SimpleRecAdapter<ServiceBean, ServiceAdapter.ViewHolder> {
    public final static int TAG_VIEW = 0;

    public ServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        ServiceBean serviceBean = data.get(i);
        // getIcon must return a drawable resource id, because setImageResource takes one.
        holder.iv_service.setImageResource(serviceBean.getIcon());
        holder.tv_service.setText(serviceBean.getName());
        // The position i passed to the listener is the one captured in the lambda at bind time.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(i, serviceBean, TAG_VIEW, holder);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_service;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_service)
        TextView tv_service;
        @BindView(R.id.iv_service)
        ImageView iv_service;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}

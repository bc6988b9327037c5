/*
 * Lists record beans in the adapter_recount layout, one row per bean with its description, amount,
 * response message and add time. Row clicks are forwarded to the item listener. No selection state
 * is kept; each bind only copies bean fields into views and subscribes to clicks.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.RecourdBean;

import java.util.concurrent.TimeUnit;

public class RecountAdapter extends SimpleRecAdapter<RecourdBean, RecountAdapter.ViewHolder> {

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public RecountAdapter(Context context) {
        super(context);
    }

    /**
     * The tag passed to the item listener with each row click.
     */
    public final static int TAG_VIEW = 0;
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        RecourdBean recourdBean = data.get(i);
        holder.tv_title.setText(recourdBean.getCashDes());
        // Example: an amount of 12.5 is shown as " 12.5元", with a leading space and 元 appended.
        holder.tv_size.setText(" "+ recourdBean.getAmount() +"元");
        holder.tv_status.setText(recourdBean.getCashRespMsg());
        holder.tv_time.setText(recourdBean.getAddTime());
        // throttleFirst keeps the first click and drops the others for one second. When no item
        // listener is set, a click does nothing.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((a) -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(i, recourdBean, TAG_VIEW, holder);
                }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_recount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time)
        TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}

/*
 * Lists coin balance changes from CoinBean entries, each with a message, a signed amount and a
 * time. onBindViewHolder picks the amount colour from its sign. It shows an arrow only when the
 * entry carries both a related avatar and a related name. On a tap it notifies the item-click
 * listener and then, for such entries, opens RecountDetailActivity with the bean.
 */
package com.aldatia.ppy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.CoinBean;
import com.aldatia.ppy.ui.activity.RecountDetailActivity;

import java.util.concurrent.TimeUnit;

public class CoinChangeAdapter extends SimpleRecAdapter<CoinBean, CoinChangeAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0X0;

    public CoinChangeAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_coin;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        CoinBean queryCoinBean = data.get(i);
        holder.tv_title.setText(queryCoinBean.getMsg());
        // getCoinnum is a string, shown after a space and before the coin label. Any sign in it
        // appears as is, so -3 gives " -3金币".
        holder.tv_size.setText(" " + queryCoinBean.getCoinnum() + "金币");
        // The string is parsed as a double only to test its sign: 0 and above use main_color, and
        // below zero uses green. A non-numeric value throws NumberFormatException at this point.
        if (Double.parseDouble(queryCoinBean.getCoinnum()) >= 0) {
            holder.tv_size.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.tv_size.setTextColor(context.getResources().getColor(R.color.green));
        }
        // This is the same test the tap handler uses to decide whether to open the detail screen.
        // The arrow therefore marks exactly the rows that navigate.
        if (!TextUtils.isEmpty(queryCoinBean.getRelatedavatar()) && !TextUtils.isEmpty(queryCoinBean.getRelatedname())) {
            holder.iv_go.setVisibility(View.VISIBLE);
        } else {
            holder.iv_go.setVisibility(View.GONE);
        }

        holder.tv_time.setText(queryCoinBean.getAddtime());
        // After the first tap, taps within one second are ignored, which keeps a double tap from
        // opening the detail screen twice.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(i, queryCoinBean, TAG_VIEW, holder);
                    }
                    if (!TextUtils.isEmpty(queryCoinBean.getRelatedavatar()) && !TextUtils.isEmpty(queryCoinBean.getRelatedname())) {
                        // The cast needs the adapter to be built with an Activity context, or it
                        // throws ClassCastException. The bean is passed as the serializable extra
                        // named CoinBean.
                        Router.newIntent((Activity) context).to(RecountDetailActivity.class)
                                .putSerializable("CoinBean", queryCoinBean).launch();
                    }
                });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_go)
        ImageView iv_go;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}

/*
 * Binds PaySizeBean entries as rows showing a price and a coin amount, and moves the highlight on
 * a tap. onBindViewHolder compares each bound holder with selectedPosition, greys or highlights
 * it, and updates selectedViewHold. The tap handler first notifies the item-click listener, then
 * repaints only the old and new holders; rows off screen pick up the change when next bound.
 * Nothing resets the selection, so once a row is chosen some position stays chosen.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.PaySizeBean;

import java.util.concurrent.TimeUnit;

/**
 * Shows payment packages with at most one row highlighted, tracked by its position and in
 * selectedViewHold; the first row is preselected.
 */
public class CoinSizeAdapter extends SimpleRecAdapter<PaySizeBean, CoinSizeAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0X0;
    /**
     * Must be cleared when its holder is rebound to another position, which onBindViewHolder does.
     */
    private ViewHolder selectedViewHold;
    /**
     * Index into data of the chosen package. Only a tap changes it.
     */
    private int selectedPosition = 0;


    public CoinSizeAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_coin_size_item;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        PaySizeBean paySizeBean = data.get(i);
        // Price goes in tv_coin_size and coins in tv_praise_size, the reverse of CoinSize2Adapter,
        // which uses the same layout.
        holder.tv_coin_size.setText(paySizeBean.getMoney() + "元");
        holder.tv_praise_size.setText(paySizeBean.getCoin() + "金币");
        // The holder bound to the selected position becomes the selected one and is highlighted;
        // any other holder is shown grey.
        boolean selected = i == selectedPosition;
        if (selected) {
            selectedViewHold = holder;
        } else if (selectedViewHold == holder) {
            selectedViewHold = null;
        }
        holder.rl_praise.setSelected(selected);
        holder.tv_coin_size.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.text_gray));
        holder.tv_praise_size.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.text_gray));


        // Only the first tap in each second is handled. The listener gets the bean and position
        // captured at bind, and it runs before selectedPosition moves.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(i, paySizeBean, TAG_VIEW, holder);
                    }
                    // Stored first so that if the tapped row is reused, its next bind still
                    // highlights the right position.
                    selectedPosition = i;
                    if (selectedViewHold != null) {
                        // Repaints only when the holder differs, so a second tap on the
                        // highlighted row leaves it as it is.
                        if (selectedViewHold != holder) {
                            selectedViewHold.rl_praise.setSelected(false);
                            selectedViewHold.tv_coin_size.setTextColor(context.getResources().getColor(R.color.text_gray));
                            selectedViewHold.tv_praise_size.setTextColor(context.getResources().getColor(R.color.text_gray));
                            selectedViewHold = holder;
                            selectedViewHold.rl_praise.setSelected(true);
                            selectedViewHold.tv_coin_size.setTextColor(context.getResources().getColor(R.color.main_color));
                            selectedViewHold.tv_praise_size.setTextColor(context.getResources().getColor(R.color.main_color));
                        }
                    } else {
                        // Reached while no shown row is selected.
                        selectedViewHold = holder;
                        selectedViewHold.rl_praise.setSelected(true);
                        selectedViewHold.tv_coin_size.setTextColor(context.getResources().getColor(R.color.main_color));
                        selectedViewHold.tv_praise_size.setTextColor(context.getResources().getColor(R.color.main_color));
                    }
                });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_praise)
        RelativeLayout rl_praise;
        @BindView(R.id.tv_coin_size)
        TextView tv_coin_size;
        @BindView(R.id.tv_praise_size)
        TextView tv_praise_size;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}

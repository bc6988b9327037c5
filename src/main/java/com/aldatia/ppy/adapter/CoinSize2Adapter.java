/*
 * Shows payment packages, each with a coin amount and a price, highlights the chosen one and lets
 * a tap move the highlight. The selection is kept in two places. selectedPosition survives
 * rebinding, and selectedViewHold points at the holder now drawn as selected, so a tap can grey
 * that row directly without a rebind. onBindViewHolder reconciles both on each bind, the click
 * handler moves them, and clear() drops the selection. Built with type 1 the list starts with
 * nothing chosen; otherwise the first row starts selected.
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

public class CoinSize2Adapter extends SimpleRecAdapter<PaySizeBean, CoinSize2Adapter.ViewHolder> {

    public static final int TAG_VIEW = 0X0;
    /**
     * Holder now drawn as selected, or null when no bound row shows the selection. Holders are
     * reused across positions, so onBindViewHolder resets it.
     */
    private ViewHolder selectedViewHold;
    /**
     * Index of the chosen package. It starts at 0, so the first row is preselected.
     * RecyclerView.NO_POSITION (-1) means nothing is chosen, since no bound index equals it.
     */
    private int selectedPosition = 0;

    /**
     * Only the constructor reads this, and only the value 1 has an effect: it clears the initial
     * selection.
     */
    private int type = 0;


    public CoinSize2Adapter(Context context) {
        super(context);
    }

    public CoinSize2Adapter(Context context, int type) {
        super(context);
        this.type = type;
        if (type == 1) {
            // With type 1 no package is chosen until the user taps one.
            selectedPosition = RecyclerView.NO_POSITION;
        }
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
        // Coins go in tv_coin_size and the price in tv_praise_size. CoinSizeAdapter fills the same
        // views the other way round.
        holder.tv_coin_size.setText(paySizeBean.getCoin() + "金币");
        holder.tv_praise_size.setText(paySizeBean.getMoney() + "元");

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


        // After the first tap, taps within one second are dropped. The listener runs before the
        // selection moves, so while it runs selectedPosition still holds the previous choice.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(i, paySizeBean, TAG_VIEW, holder);
                    }
                    // Stored before the repaint, so if the tapped row scrolls away, its next bind
                    // still highlights the right position.
                    selectedPosition = i;
                    if (selectedViewHold != null) {
                        // A tap on the row already highlighted changes nothing visible.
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
                        // Reached while no shown row is selected, as after clear() or with type 1; the
                        // tapped row becomes selected.
                        selectedViewHold = holder;
                        selectedViewHold.rl_praise.setSelected(true);
                        selectedViewHold.tv_coin_size.setTextColor(context.getResources().getColor(R.color.main_color));
                        selectedViewHold.tv_praise_size.setTextColor(context.getResources().getColor(R.color.main_color));
                    }
                });
    }

    /**
     * Drops the selection. NO_POSITION matches no index, so every later bind draws its row grey.
     * The highlighted holder is greyed here because this method requests no rebind.
     */
    public void clear() {
        selectedPosition = RecyclerView.NO_POSITION;
        if (selectedViewHold != null) {
            selectedViewHold.rl_praise.setSelected(false);
            selectedViewHold.tv_coin_size.setTextColor(context.getResources().getColor(R.color.text_gray));
            selectedViewHold.tv_praise_size.setTextColor(context.getResources().getColor(R.color.text_gray));
            selectedViewHold = null;
        }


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

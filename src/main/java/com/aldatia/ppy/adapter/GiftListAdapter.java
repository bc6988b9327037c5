/*
 * Shows gifts with icon, name and coin price, and keeps a single-selection highlight by toggling
 * rl_praise's selected state. onBindViewHolder restores the highlight from selectedPosition on
 * every bind and drops selectedViewHold when that holder is reused for another position. The click
 * handler first notifies the item-click listener, then clears, moves or sets the selection through
 * both fields.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.PraiseBean;

import java.util.concurrent.TimeUnit;

/**
 * Gift picker list. At most one item is highlighted at a time, and it is tracked by its position and holder.
 */
public class GiftListAdapter extends SimpleRecAdapter<PraiseBean, GiftListAdapter.ViewHolder> {
    /**
     * Passed as the tag argument of onItemClick for a tap on the whole item.
     */
    public static final int TAG_VIEW = 0;
    /**
     * The holder whose rl_praise is currently selected, or null when no shown item is selected.
     */
    private ViewHolder selectedViewHold;
    /**
     * Adapter position of the selected gift, or NO_POSITION when nothing is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GiftListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_praise_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PraiseBean praiseBean = data.get(position);
        ILFactory.getLoader().loadNetNorm(holder.iv_praise, praiseBean.getIcon(), null);
        holder.tv_praise_name.setText(praiseBean.getName());
        // For example, coin 5 gives "5金币".
        holder.tv_praise_size.setText(praiseBean.getCoin() + "金币");
        // Set on every bind, so a reused holder never keeps the highlight of the row it showed
        // before.
        holder.rl_praise.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            selectedViewHold = holder;
        } else if (selectedViewHold == holder) {
            selectedViewHold = null;
        }

        GiftListAdapter giftListAdapter = this;
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (giftListAdapter.getRecItemClick() != null) {
                        // The listener receives the position captured at bind time, and it runs
                        // before the selection fields change.
                        giftListAdapter.getRecItemClick().onItemClick(position, praiseBean, TAG_VIEW, holder);
                    }
                    // Tapping the selected item again deselects it; otherwise the selection moves here
                    if (selectedViewHold != null) {
                        // The previous highlight is cleared in both branches before deciding
                        // whether to deselect or move.
                        selectedViewHold.rl_praise.setSelected(false);
                        if (selectedViewHold == holder) {
                            selectedViewHold = null;
                            selectedPosition = RecyclerView.NO_POSITION;
                        } else {
                            selectedViewHold = holder;
                            selectedPosition = position;
                            selectedViewHold.rl_praise.setSelected(true);
                        }
                    } else {
                        // No visible holder is tracked, which also happens after the selected row
                        // has been rebound elsewhere. The tapped item becomes selected and
                        // selectedPosition is overwritten.
                        selectedViewHold = holder;
                        selectedPosition = position;
                        selectedViewHold.rl_praise.setSelected(true);
                    }
                });
    }

    /**
     * KnifeKit.bind fills the four fields in the constructor, before any bind uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_praise)
        RelativeLayout rl_praise;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.tv_praise_name)
        TextView tv_praise_name;
        @BindView(R.id.tv_praise_size)
        TextView tv_praise_size;

        public ViewHolder(View rootView) {
            super(rootView);
            KnifeKit.bind(this, rootView);
        }
    }
}

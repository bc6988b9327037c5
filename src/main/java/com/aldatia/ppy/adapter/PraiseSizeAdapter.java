/*
 * Lists PayTypeBean entries with a name and an icon and keeps a single selection by position. Each
 * bind redraws the holder from selectedPosition, so a recycled holder shows the right state. A
 * click records the new position, forwards the click to the item listener with TAG_VIEW, and moves
 * the selected look from the old holder to the clicked one.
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
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.PayTypeBean;

import java.util.concurrent.TimeUnit;

public class PraiseSizeAdapter extends SimpleRecAdapter<PayTypeBean, PraiseSizeAdapter.ViewHolder> {
    /**
     * The tag passed to the item listener for clicks on a whole row.
     */
    public final static int TAG_VIEW = 0;

    public PraiseSizeAdapter(Context context) {
        super(context);
    }

    /**
     * Holder currently drawn as selected. It stays null until the selected position is bound or a
     * row is clicked.
     */
    private ViewHolder selectedViewHold;

    /** Adapter position of the selected row. */
    private int selectedPosition = 0;

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        PayTypeBean payTypeBean = data.get(i);
        holder.tv_praise_name.setText(payTypeBean.getName());
        holder.iv_praise.setImageResource(payTypeBean.getIcon());
        // Binding the selected position makes that holder the selected one again; any other
        // holder is drawn unselected.
        boolean selected = i == selectedPosition;
        holder.rl_praise.setSelected(selected);
        // Example: with selectedPosition 2, binding row 2 stores its holder. Binding row 5 into
        // the holder that last showed row 2 clears selectedViewHold, so a later click does not
        // unselect a view that now shows row 5.
        if (selected) {
            selectedViewHold = holder;
        } else if (selectedViewHold == holder) {
            selectedViewHold = null;
        }
        // Clicks are throttled to one per second. The lambda uses the position i and the bean
        // captured at bind time.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(i, payTypeBean, TAG_VIEW, holder);
            }
            // The position is stored before the views change, so later binds draw the new
            // selection even for rows that were off screen.
            selectedPosition = i;
            // When the clicked holder is already selected, nothing is redrawn. Otherwise the old
            // holder, if any, is cleared and the clicked one is set.
            if (selectedViewHold != null) {
                if (selectedViewHold != holder) {
                    selectedViewHold.rl_praise.setSelected(false);
                    selectedViewHold = holder;
                    selectedViewHold.rl_praise.setSelected(true);
                }
            } else {
                selectedViewHold = holder;
                selectedViewHold.rl_praise.setSelected(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pay_type_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_praise)
        RelativeLayout rl_praise;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.tv_praise_name)
        TextView tv_praise_name;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}

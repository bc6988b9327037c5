/*
 * Renders a list of Coupon objects into merchant list rows and passes row taps to the click
 * listener set on the base adapter. Each row shows the title, a background image loaded from a
 * URL, three counters, the status and the end time.
 */
package com.aldatia.ppy.ui.merchant;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Coupon;

public class MerchantAdapter extends SimpleRecAdapter<Coupon, MerchantAdapter.ViewHolder> {

    /**
     * Passed as the tag argument with every row click; it is the only tag this adapter sends.
     */
    public static final int TAG_VIEW = 0;
    public MerchantAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // data is the base adapter's list, so position must be a valid index into it.
        final Coupon item = data.get(position);

        holder.tv_coupon_title.setText(item.getTitle());
        ILFactory.getLoader().loadNetNorm(holder.iv_coupon_back, item.getBackimg(), null);

        // A null counter shows "0"; otherwise concatenating with "" turns the value into text, so
        // 25 is shown as "25".
        holder.tv_allcoinnum.setText(item.getAllcoinnum()==null?"0":item.getAllcoinnum()+"");
        holder.tv_personnum.setText(item.getPersonnum()==null?"0":item.getPersonnum()+"");
        holder.tv_surplusnum.setText(item.getSurplusnum()==null?"0":item.getSurplusnum()+"");
        holder.tv_coupon_status.setText(item.getStatus());
        holder.tv_time.setText(item.getEndtime());

        // The listener captures this bind's position and item, and looks up the click listener at
        // tap time, so one registered after binding is still called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_merchant;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_coupon_title)
        TextView tv_coupon_title;
        @BindView(R.id.iv_coupon_back)
        ImageView iv_coupon_back;
        @BindView(R.id.tv_allcoinnum)
        TextView tv_allcoinnum;
        @BindView(R.id.tv_personnum)
        TextView tv_personnum;
        @BindView(R.id.tv_surplusnum)
        TextView tv_surplusnum;
        @BindView(R.id.tv_coupon_status)
        TextView tv_coupon_status;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view; without this call they stay null and
            // onBindViewHolder would throw.
            KnifeKit.bind(this, itemView);
        }
    }
}

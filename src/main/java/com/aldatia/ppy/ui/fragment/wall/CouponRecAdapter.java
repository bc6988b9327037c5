/*
 * Binds each CouponReceive in the adapter's data to a row whose views KnifeKit fills. The receive
 * record always supplies the code and the status text. The nested Coupon, when present, supplies
 * the icon, title, value and tap target; rows without one are blanked.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.CouponReceive;
import com.aldatia.ppy.ui.coupon.CouponActivity;

/**
 * The coupons the user received: the coupon's icon, title and value, the redemption code and its
 * status. A row opens the coupon, which shows its redemption QR.
 */
public class CouponRecAdapter extends SimpleRecAdapter<CouponReceive, CouponRecAdapter.ViewHolder> {

    public CouponRecAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_coupon_rec;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponReceive item = data.get(position);
        Coupon coupon = item.getCoupon();
        holder.tv_code.setText("券码 " + item.getCode());
        holder.tv_status.setText(item.getStatusMsg());
        if (coupon != null) {
            ILFactory.getLoader().loadNetNorm(holder.iv_icon, coupon.getIcon(), null);
            holder.tv_title.setText(coupon.getTitle());
            // A null money shows nothing, and a money of 5 shows as 5元.
            holder.tv_money.setText(coupon.getMoney() == null ? "" : coupon.getMoney() + "元");
            // The context is cast to Activity for Router, so the adapter must be built with an
            // Activity or a tap throws ClassCastException.
            holder.itemView.setOnClickListener(v -> Router.newIntent((Activity) context)
                    .to(CouponActivity.class)
                    .putSerializable("item", coupon)
                    .launch());
        } else {
            // Rows are recycled, so this branch clears every coupon view and removes the click
            // listener; otherwise the row could show, and open, the coupon of an earlier item.
            holder.iv_icon.setImageDrawable(null);
            holder.tv_title.setText("");
            holder.tv_money.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_code)
        TextView tv_code;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_status)
        TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the annotated fields before onBindViewHolder first
            // uses them.
            KnifeKit.bind(this, itemView);
        }
    }
}

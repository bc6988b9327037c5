/*
 * ButterKnife binding that looks up each annotated view of CouponActivity by id, stores it in the
 * matching field, and clears those fields again on unbind. The one-argument constructor searches
 * the window's decor view, so the layout must already be set on the window when it runs.
 */
package com.aldatia.ppy.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class. The quoted text
    // names the field in that failure.
    target.tv_personnum = Utils.findRequiredViewAsType(source, R.id.tv_personnum, "field 'tv_personnum'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_coupon_coin = Utils.findRequiredViewAsType(source, R.id.tv_coupon_coin, "field 'tv_coupon_coin'", TextView.class);
    target.tv_coupon_get = Utils.findRequiredViewAsType(source, R.id.tv_coupon_get, "field 'tv_coupon_get'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iconImage'", ImageView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.layout_couponView, "field 'couponLayout'", LinearLayout.class);
    target.ly_qrcode = Utils.findRequiredViewAsType(source, R.id.ly_qrcode, "field 'ly_qrcode'", RelativeLayout.class);
    target.tv_qrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tv_qrcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding is released once.
    // After it, all nine view fields on the activity are null.
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_personnum = null;
    target.tv_endtime = null;
    target.tv_coupon_price = null;
    target.tv_coupon_coin = null;
    target.tv_coupon_get = null;
    target.iconImage = null;
    target.couponLayout = null;
    target.ly_qrcode = null;
    target.tv_qrcode = null;
  }
}

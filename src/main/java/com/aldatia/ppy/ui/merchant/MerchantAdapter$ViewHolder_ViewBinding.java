/*
 * Fills the seven view fields of a MerchantAdapter.ViewHolder from one list row view and nulls
 * them on unbind. Every lookup is required, so a row layout missing any of these ids, or holding
 * one with another class, fails when the holder is bound. After unbind the stored target is null
 * and any further unbind throws IllegalStateException.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MerchantAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * One binding per row holder; it refers to the holder, not to the adapter.
   */
  private MerchantAdapter.ViewHolder target;

  @UiThread
  public MerchantAdapter$ViewHolder_ViewBinding(MerchantAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.iv_coupon_back = Utils.findRequiredViewAsType(source, R.id.iv_coupon_back, "field 'iv_coupon_back'", ImageView.class);
    // In a row tv_allcoinnum is a read-only TextView, while the coupon form binds the same id as
    // an EditText; each lookup is against its own view.
    target.tv_allcoinnum = Utils.findRequiredViewAsType(source, R.id.tv_allcoinnum, "field 'tv_allcoinnum'", TextView.class);
    target.tv_personnum = Utils.findRequiredViewAsType(source, R.id.tv_personnum, "field 'tv_personnum'", TextView.class);
    target.tv_surplusnum = Utils.findRequiredViewAsType(source, R.id.tv_surplusnum, "field 'tv_surplusnum'", TextView.class);
    target.tv_coupon_status = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tv_coupon_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupon_title = null;
    target.iv_coupon_back = null;
    target.tv_allcoinnum = null;
    target.tv_personnum = null;
    target.tv_surplusnum = null;
    target.tv_coupon_status = null;
    target.tv_time = null;
  }
}

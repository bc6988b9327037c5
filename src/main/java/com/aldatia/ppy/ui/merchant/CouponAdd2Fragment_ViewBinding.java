/*
 * Looks up each of fourteen views in the fragment's layout by resource id and assigns it to the
 * matching field of a CouponAdd2Fragment, then clears the same fields on unbind. The constructor
 * must run after the fragment's view exists, because every lookup is required and fails when a
 * view is missing or has another class. unbind may succeed only once: it nulls the stored target
 * first, so a second call finds null and throws.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CouponAdd2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private CouponAdd2Fragment target;

  @UiThread
  public CouponAdd2Fragment_ViewBinding(CouponAdd2Fragment target, View source) {
    this.target = target;

    // The quoted field name is used in the exception raised when the id is absent from source or
    // the view found has a different class.
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.ll_coupon_money = Utils.findRequiredViewAsType(source, R.id.ll_coupon_money, "field 'll_coupon_money'", LinearLayout.class);
    target.button_publish = Utils.findRequiredViewAsType(source, R.id.button_publish, "field 'button_publish'", Button.class);
    // The coin counts, money, user pay number and store address are bound as EditText so the
    // fragment can read typed input, while tv_endtime is a plain TextView.
    target.tv_allcoinnum = Utils.findRequiredViewAsType(source, R.id.tv_allcoinnum, "field 'tv_allcoinnum'", EditText.class);
    target.tv_onecoinnum = Utils.findRequiredViewAsType(source, R.id.tv_onecoinnum, "field 'tv_onecoinnum'", EditText.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", EditText.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_userpaynum = Utils.findRequiredViewAsType(source, R.id.tv_userpaynum, "field 'tv_userpaynum'", EditText.class);
    target.tv_storeaddress = Utils.findRequiredViewAsType(source, R.id.tv_storeaddress, "field 'tv_storeaddress'", EditText.class);
    target.radioGroup_coupontype = Utils.findRequiredViewAsType(source, R.id.radioGroup_coupontype, "field 'radioGroup_coupontype'", RadioGroup.class);
    target.radioGroup_ctype = Utils.findRequiredViewAsType(source, R.id.radioGroup_ctype, "field 'radioGroup_ctype'", RadioGroup.class);
    target.ctype_cpa = Utils.findRequiredViewAsType(source, R.id.ctype_cpa, "field 'ctype_cpa'", RadioButton.class);
    target.ctype_cpc = Utils.findRequiredViewAsType(source, R.id.ctype_cpc, "field 'ctype_cpc'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdd2Fragment target = this.target;
    // Guards against a repeated unbind; the local copy lets the fields below be cleared after the
    // stored reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the old views be collected when the fragment's view is
    // destroyed while the fragment object itself stays alive.
    target.ll_time = null;
    target.ll_coupon = null;
    target.ll_coupon_money = null;
    target.button_publish = null;
    target.tv_allcoinnum = null;
    target.tv_onecoinnum = null;
    target.tv_money = null;
    target.tv_endtime = null;
    target.tv_userpaynum = null;
    target.tv_storeaddress = null;
    target.radioGroup_coupontype = null;
    target.radioGroup_ctype = null;
    target.ctype_cpa = null;
    target.ctype_cpc = null;
  }
}

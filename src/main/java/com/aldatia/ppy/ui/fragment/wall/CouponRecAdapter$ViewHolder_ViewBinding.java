/*
 * Resolves the five views of one coupon row from its item view into the ViewHolder's fields, and
 * nulls those same five fields on unbind.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CouponRecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponRecAdapter.ViewHolder target;

  @UiThread
  public CouponRecAdapter$ViewHolder_ViewBinding(CouponRecAdapter.ViewHolder target, View source) {
    this.target = target;

    // All five ids must exist in the row layout with the stated types. The first lookup that fails
    // throws with the field named in its message, and the fields after it stay unset.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponRecAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields, and the check runs before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_title = null;
    target.tv_code = null;
    target.tv_money = null;
    target.tv_status = null;
  }
}

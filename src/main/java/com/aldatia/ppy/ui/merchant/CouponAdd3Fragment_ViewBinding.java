/*
 * Binds the two TextViews a CouponAdd3Fragment displays, found by id in its view, and nulls them
 * again on unbind; a second unbind throws IllegalStateException because the target was already
 * cleared.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CouponAdd3Fragment_ViewBinding implements Unbinder {
  private CouponAdd3Fragment target;

  @UiThread
  public CouponAdd3Fragment_ViewBinding(CouponAdd3Fragment target, View source) {
    this.target = target;

    target.edit_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'edit_title'", TextView.class);
    // The field edit_subhead is filled from the view with id tv_money, so field name and id differ
    // here.
    target.edit_subhead = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'edit_subhead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdd3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_title = null;
    target.edit_subhead = null;
  }
}

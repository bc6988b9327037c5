/*
 * Binds the back button, title and right-hand menu of MerchantActivity, either from a given view
 * or, through the one-argument constructor, from the window's decor view, and nulls them on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class MerchantActivity_ViewBinding implements Unbinder {
  private MerchantActivity target;

  @UiThread
  public MerchantActivity_ViewBinding(MerchantActivity target) {
    // The decor view contains the whole window, so the ids are searched across the activity's
    // entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantActivity_ViewBinding(MerchantActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    // The field menu_right is filled from the view with id top_right.
    target.menu_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'menu_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.top_title = null;
    target.menu_right = null;
  }
}

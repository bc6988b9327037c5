/*
 * Looks up the two login containers in LoginMainActivity's layout and assigns them to its fields;
 * unbind clears them and may run only once. No click listeners are attached here, because the
 * activity wires those clicks itself with RxView.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
  private LoginMainActivity target;

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity loginMainActivity) {
    // Uses the window's decor view as the root for the lookups.
    this(loginMainActivity, loginMainActivity.getWindow().getDecorView());
  }

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
    this.target = target;

    target.rl_login_wx = Utils.findRequiredViewAsType(source, R.id.rl_login_wx, "field 'rl_login_wx'", RelativeLayout.class);
    target.rl_login_phone = Utils.findRequiredViewAsType(source, R.id.rl_login_phone, "field 'rl_login_phone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainActivity target = this.target;
    // A repeated unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_login_wx = null;
    target.rl_login_phone = null;
  }
}

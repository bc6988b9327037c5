/*
 * Connects ForgotPassWordActivity's annotated fields to views in its layout and sends clicks on
 * the back, get-code and submit views to its onClick. Each click goes through a
 * DebouncingOnClickListener. The three clickable views are kept in fields so that unbind can
 * detach their listeners. The one-argument constructor uses the window's decor view as the root
 * for the lookups. After unbind clears the fields, a second unbind throws.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class ForgotPassWordActivity_ViewBinding implements Unbinder {
  private ForgotPassWordActivity target;

  private View rlBackView;

  private View getCodeView;

  private View forgotPasswordView;

  @UiThread
  public ForgotPassWordActivity_ViewBinding(ForgotPassWordActivity target) {
    // Searches the whole window, so all views must exist once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassWordActivity_ViewBinding(final ForgotPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.user_verificationcode_edit = Utils.findRequiredViewAsType(source, R.id.user_verificationcode_edit, "field 'user_verificationcode_edit'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn' and method 'onClick'");
    target.get_verificationcode_btn = Utils.castView(view, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field in the activity and is only looked up for its click listener;
    // it is stored so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_forgotpassword, "method 'onClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassWordActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.topTitle = null;
    target.editPhone = null;
    target.user_verificationcode_edit = null;
    target.editPwd = null;
    target.get_verificationcode_btn = null;

    // Removing the listeners stops them from holding the now-unbound activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}

/*
 * Binds the login screen's views into LoginActivity's fields and sends clicks on five of them to
 * its single onClick method. The constructor looks up each required view in the source hierarchy
 * and casts it to the declared widget type. For each clickable view it also keeps the View in a
 * private field and attaches a listener. unbind later clears the activity's fields and detaches
 * those listeners, and it may run only once after construction.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views are also kept here, apart from the target's fields, so unbind can still reach
   * them to remove their listeners after the target's fields are nulled.
   */
  private View commitView;

  private View registerView;

  private View forgotPasswordView;

  private View verificationCodeView;

  private View wxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity loginActivity) {
    // Searches from the window's decor view, so the whole activity layout is the search root.
    this(loginActivity, loginActivity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The view is fetched untyped first so the same reference serves both the typed field and the
    // listener. A missing id fails with this description text.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    commitView = view;
    // All five clickable views forward to the same LoginActivity.onClick, which has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotpossword, "field 'tv_forgotpossword' and method 'onClick'");
    target.tv_forgotpossword = Utils.castView(view, R.id.tv_forgotpossword, "field 'tv_forgotpossword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn' and method 'onClick'");
    target.get_verificationcode_btn = Utils.castView(view, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn'", Button.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This edit field takes input only, so no listener is attached and no View is saved for it.
    target.userVerificationcodeEdit = Utils.findRequiredViewAsType(source, R.id.user_verificationcode_edit, "field 'userVerificationcodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'iv_wx' and method 'onClick'");
    target.iv_wx = Utils.castView(view, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    wxView = view;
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
    LoginActivity target = this.target;
    // A second unbind finds the target already null and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.et_name = null;
    target.et_password = null;
    target.btn_commit = null;
    target.tv_register = null;
    target.tv_forgotpossword = null;
    target.get_verificationcode_btn = null;
    target.userVerificationcodeEdit = null;
    target.iv_wx = null;

    // The listeners are removed through the saved views because the target's fields were just
    // nulled. Removing them also releases the anonymous listeners, which capture the target.
    commitView.setOnClickListener(null);
    commitView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}

/*
 * Binds ChangePayPassWordActivity's fields by id and routes clicks on the back row, the code
 * button and the submit button to its onClick. The three clickable views are kept in fields so
 * that unbind can remove their listeners after clearing the activity's references. unbind may run
 * only once.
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

public class ChangePayPassWordActivity_ViewBinding implements Unbinder {
  private ChangePayPassWordActivity target;

  /**
   * These views are held only so unbind can detach their listeners; the activity has no field of
   * its own for the submit button.
   */
  private View rlBackView;
  private View getVerificationCodeBtnView;
  private View forgotPasswordView;

  @UiThread
  public ChangePayPassWordActivity_ViewBinding(ChangePayPassWordActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPassWordActivity_ViewBinding(final ChangePayPassWordActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found as a plain View first and then cast, because the same view also needs a
    // click listener attached.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener lets only the first of several quick clicks through, so a double
    // tap reaches onClick once.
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
    target.edit_pwd_2 = Utils.findRequiredViewAsType(source, R.id.edit_pwd_2, "field 'edit_pwd_2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn' and method 'onClick'");
    target.get_verificationcode_btn = Utils.castView(view, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn'", Button.class);
    getVerificationCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound for this id; a missing view still fails the lookup.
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
    ChangePayPassWordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.topTitle = null;
    target.editPhone = null;
    target.user_verificationcode_edit = null;
    target.editPwd = null;
    target.edit_pwd_2 = null;
    target.get_verificationcode_btn = null;

    // The listeners capture the activity, so detaching them lets the views stop referring to it
    // once the fields are cleared.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    getVerificationCodeBtnView.setOnClickListener(null);
    getVerificationCodeBtnView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}

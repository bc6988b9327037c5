/*
 * Binds RegisterActivity's nine views by id and routes clicks on five of them to its single
 * onClick, which switches on the view id. Each clickable view is looked up once, cast to its field
 * type, and kept in its own field here. It also gets a DebouncingOnClickListener, which suppresses
 * repeated clicks arriving together before they reach the activity. unbind nulls every activity
 * field, then detaches the five listeners from the kept views, so the views no longer call or hold
 * the activity.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views are kept apart from the activity's fields because unbind nulls those fields
   * first yet still needs the views to remove their listeners.
   */
  private View rlBackClickView;

  private View registerClickView;

  private View userAgreementBtnClickView;

  private View userAgreement2BtnClickView;

  private View getVerificationcodeBtnClickView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and then castView, rather than findRequiredViewAsType, keep a plain View
    // for the click setup below. The description names both the field and the method for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes on the clicked view itself, because onClick switches on its id.
        target.onClick(clicked);
      }
    });
    // Views that take no clicks need no listener, so they are fetched directly as their type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.userVerificationcodeEdit = Utils.findRequiredViewAsType(source, R.id.user_verificationcode_edit, "field 'userVerificationcodeEdit'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_btn, "field 'user_agreement_btn' and method 'onClick'");
    target.user_agreement_btn = Utils.castView(view, R.id.user_agreement_btn, "field 'user_agreement_btn'", TextView.class);
    userAgreementBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement2_btn, "field 'user_agreement2_btn' and method 'onClick'");
    target.user_agreement2_btn = Utils.castView(view, R.id.user_agreement2_btn, "field 'user_agreement2_btn'", TextView.class);
    userAgreement2BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn' and method 'onClick'");
    // Cast to Button; the countdown in RegisterActivity changes this view's text, color, bold
    // style and enabled state.
    target.get_verificationcode_btn = Utils.castView(view, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn'", Button.class);
    getVerificationcodeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind nulled target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.topTitle = null;
    target.editPhone = null;
    target.userVerificationcodeEdit = null;
    target.editPwd = null;
    target.register = null;
    target.user_agreement_btn = null;
    target.user_agreement2_btn = null;
    target.get_verificationcode_btn = null;

    // Each listener captures target, so removing it drops the view tree's reference to the
    // activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    userAgreementBtnClickView.setOnClickListener(null);
    userAgreementBtnClickView = null;
    userAgreement2BtnClickView.setOnClickListener(null);
    userAgreement2BtnClickView = null;
    getVerificationcodeBtnClickView.setOnClickListener(null);
    getVerificationcodeBtnClickView = null;
  }
}

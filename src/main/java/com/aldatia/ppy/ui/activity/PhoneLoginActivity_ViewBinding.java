/*
 * Binds the login screen's views: the six form fields it inherits from PhoneCodeActivity, plus
 * tv_login_more, its own link to LoginActivity. unbind() drops all seven again. The layout
 * searched is activity_phone_login, because PhoneLoginActivity keeps PhoneCodeActivity's
 * getLayoutId.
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
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Searches the decor view, so this must run after the layout has been set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the given
    // class.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.user_verificationcode_edit = Utils.findRequiredViewAsType(source, R.id.user_verificationcode_edit, "field 'user_verificationcode_edit'", EditText.class);
    target.get_verificationcode_btn = Utils.findRequiredViewAsType(source, R.id.get_verificationcode_btn, "field 'get_verificationcode_btn'", Button.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    // tv_login_more is declared on PhoneLoginActivity itself. It must therefore exist in the
    // shared layout, even though the two binding screens leave it unused.
    target.tv_login_more = Utils.findRequiredViewAsType(source, R.id.tv_login_more, "field 'tv_login_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A repeated unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the window.
    target.rl_back = null;
    target.top_title = null;
    target.edit_phone = null;
    target.user_verificationcode_edit = null;
    target.get_verificationcode_btn = null;
    target.btn_commit = null;
    target.tv_login_more = null;
  }
}

/*
 * Binds AuthonActivity's annotated view fields to the views found by id under a root view, and
 * clears them again on unbind. Each lookup goes through Butter Knife's findRequiredViewAsType,
 * which fails at bind time when a view is missing or has the wrong type.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class AuthonActivity_ViewBinding implements Unbinder {
  private AuthonActivity target;

  @UiThread
  public AuthonActivity_ViewBinding(AuthonActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthonActivity_ViewBinding(AuthonActivity target, View source) {
    // Keeps the target so that unbind can clear the same fields later.
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.rl_persion = Utils.findRequiredViewAsType(source, R.id.rl_persion, "field 'rl_persion'", RelativeLayout.class);
    target.iv_persion_nomal = Utils.findRequiredViewAsType(source, R.id.iv_persion_nomal, "field 'iv_persion_nomal'", ImageView.class);
    target.rl_persion_back = Utils.findRequiredViewAsType(source, R.id.rl_persion_back, "field 'rl_persion_back'", RelativeLayout.class);
    target.iv_persion_back = Utils.findRequiredViewAsType(source, R.id.iv_persion_back, "field 'iv_persion_back'", ImageView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthonActivity target = this.target;
    // unbind may run only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.rl_back = null;
    target.topTitle = null;
    target.et_name = null;
    target.et_num = null;
    target.rl_persion = null;
    target.iv_persion_nomal = null;
    target.rl_persion_back = null;
    target.iv_persion_back = null;
    target.btn_commit = null;
  }
}

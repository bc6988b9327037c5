/*
 * Fills SettingActivity's fields from the window, or from a root the caller passes in, before the
 * activity's own code reads them. The binder holds the activity until unbind(), which can succeed
 * only once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.EaseSwitchButton;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Binds the 13 view fields of SettingActivity to views found under a root view; unbind() nulls
 * them again.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Every id here must exist in the activity's layout with the listed class, or construction
    // throws an exception naming the field. A layout change without a matching field change
    // therefore fails as soon as the screen opens.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.rl_clear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rl_clear'", RelativeLayout.class);
    target.rl_block = Utils.findRequiredViewAsType(source, R.id.rl_block, "field 'rl_block'", RelativeLayout.class);
    // switch_btn and the two seek bars are checked against the app's EaseSwitchButton and the
    // library's RangeSeekBar class, not against a platform view type.
    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", EaseSwitchButton.class);
    target.tv_distence = Utils.findRequiredViewAsType(source, R.id.tv_distence, "field 'tv_distence'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rsb_age = Utils.findRequiredViewAsType(source, R.id.rsb_age, "field 'rsb_age'", RangeSeekBar.class);
    target.rsb_distence = Utils.findRequiredViewAsType(source, R.id.rsb_distence, "field 'rsb_distence'", RangeSeekBar.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", TextView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views go with the window even if the activity is still
    // referenced.
    target.rl_back = null;
    target.rl_clear = null;
    target.rl_block = null;
    target.switch_btn = null;
    target.tv_distence = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.rsb_age = null;
    target.rsb_distence = null;
    target.rl_sex = null;
    target.top_right = null;
    target.top_title = null;
    target.tv_location = null;
  }
}

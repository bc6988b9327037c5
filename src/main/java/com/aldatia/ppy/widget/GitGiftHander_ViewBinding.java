/*
 * Connects GitGiftHander's annotated view fields to the views in a layout and clears them again.
 * The constructor looks up each id in source and stores the typed view on target. unbind nulls
 * those fields and can run only once.
 */
package com.aldatia.ppy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class GitGiftHander_ViewBinding implements Unbinder {
  private GitGiftHander target;

  @UiThread
  public GitGiftHander_ViewBinding(GitGiftHander target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public GitGiftHander_ViewBinding(GitGiftHander target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type, naming the field in
    // the message.
    target.time_git = Utils.findRequiredViewAsType(source, R.id.time_git, "field 'time_git'", SnapUpCountDownTimerView.class);
    target.ll_time_get = Utils.findRequiredViewAsType(source, R.id.ll_time_get, "field 'll_time_get'", LinearLayout.class);
    target.rl_gift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rl_gift'", RelativeLayout.class);
    target.iv_red_task = Utils.findRequiredViewAsType(source, R.id.iv_red_task, "field 'iv_red_task'", ImageView.class);
    target.tv_get_tip = Utils.findRequiredViewAsType(source, R.id.tv_get_tip, "field 'tv_get_tip'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GitGiftHander target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_git = null;
    target.ll_time_get = null;
    target.rl_gift = null;
    target.iv_red_task = null;
    target.tv_get_tip = null;
    target.tv_no_view = null;
  }
}

/*
 * Connects TagSelectActivity's six view fields to their views by id, throwing when a view is
 * missing or has the wrong type. unbind clears those fields and throws if it is called a second
 * time.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;

public class TagSelectActivity_ViewBinding implements Unbinder {
  private TagSelectActivity target;

  @UiThread
  public TagSelectActivity_ViewBinding(TagSelectActivity target) {
    // Uses the window's decor view as the root for every lookup, so all ids must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagSelectActivity_ViewBinding(TagSelectActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", LinearLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    target.flow_hot_tag = Utils.findRequiredViewAsType(source, R.id.flow_hot_tag, "field 'flow_hot_tag'", FlowLayout.class);
    target.btn_complate = Utils.findRequiredViewAsType(source, R.id.btn_complate, "field 'btn_complate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagSelectActivity target = this.target;
    // target is set to null right after this check, so a second unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.topTitle = null;
    target.top_right = null;
    target.flow = null;
    target.flow_hot_tag = null;
    target.btn_complate = null;
  }
}

/*
 * Binds the twelve view fields of the publish screen to their layout views and releases them
 * again. The constructors look up each view id in a source view, which is the window's decor view
 * by default, and assign it to the activity field of the same name. unbind sets every one of those
 * fields back to null and drops the reference to the activity, so the binding can be released only
 * once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.EaseSwitchButton;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;

public class PublicTopicActiivty_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value marks the binding as already released.
   */
  private PublicTopicActiivty target;

  @UiThread
  public PublicTopicActiivty_ViewBinding(PublicTopicActiivty target) {
    // Uses the decor view so that every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicTopicActiivty_ViewBinding(PublicTopicActiivty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has the wrong view type, so a layout
    // change that drops one of these ids breaks binding at screen start.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", TextView.class);
    target.id_editor_detail = Utils.findRequiredViewAsType(source, R.id.id_editor_detail, "field 'id_editor_detail'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", EaseSwitchButton.class);
    target.tv_laticon = Utils.findRequiredViewAsType(source, R.id.tv_laticon, "field 'tv_laticon'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.ll_lacation = Utils.findRequiredViewAsType(source, R.id.ll_lacation, "field 'll_lacation'", RelativeLayout.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", RelativeLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicTopicActiivty target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the state already counts as unbound while they
    // are being nulled.
    this.target = null;

    target.rlBack = null;
    target.topTitle = null;
    target.top_right = null;
    target.id_editor_detail = null;
    target.recyclerView = null;
    target.recycler_view = null;
    target.switch_btn = null;
    target.tv_laticon = null;
    target.tv_category = null;
    target.ll_lacation = null;
    target.ll_category = null;
    target.flow = null;
  }
}

/*
 * Fills TaskRecountAcitvity's six bound view fields by id from a root view and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskRecountAcitvity_ViewBinding implements Unbinder {
  private TaskRecountAcitvity target;

  @UiThread
  public TaskRecountAcitvity_ViewBinding(TaskRecountAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRecountAcitvity_ViewBinding(TaskRecountAcitvity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change that drops or retypes one of these views fails here during binding.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.statisticLayout = Utils.findRequiredViewAsType(source, R.id.statisticLayout, "field 'statisticLayout'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.staticDate = Utils.findRequiredViewAsType(source, R.id.staticDate, "field 'staticDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecountAcitvity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call hits the check above.
    this.target = null;

    target.rl_back = null;
    target.statisticLayout = null;
    target.top_title = null;
    target.tv_no_view = null;
    target.recycler = null;
    target.staticDate = null;
  }
}

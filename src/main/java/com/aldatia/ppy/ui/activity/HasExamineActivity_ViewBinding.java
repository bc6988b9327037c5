/*
 * Looks up HasExamineActivity's four annotated views by id and assigns them to its fields. No
 * click listeners are set here, because the activity handles the back view itself through RxView.
 * unbind clears the fields, and a second unbind throws.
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

public class HasExamineActivity_ViewBinding implements Unbinder {
  private HasExamineActivity target;

  @UiThread
  public HasExamineActivity_ViewBinding(HasExamineActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasExamineActivity_ViewBinding(HasExamineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasExamineActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.topTitle = null;
    target.tv_no_view = null;
    target.recycler = null;
  }
}

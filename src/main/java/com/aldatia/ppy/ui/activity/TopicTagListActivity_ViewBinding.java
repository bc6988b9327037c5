/*
 * Binds the back button, title and topic list of TopicTagListActivity to the views with those ids,
 * and clears them again in unbind. The target is emptied first, so unbinding twice throws.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.R;

public class TopicTagListActivity_ViewBinding implements Unbinder {
  private TopicTagListActivity target;

  @UiThread
  public TopicTagListActivity_ViewBinding(TopicTagListActivity target) {
    // Without a source view, the lookups run on the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicTagListActivity_ViewBinding(TopicTagListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout named by
    // getLayoutId must hold all three.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTagListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.top_title = null;
    target.recycler_view = null;
  }
}

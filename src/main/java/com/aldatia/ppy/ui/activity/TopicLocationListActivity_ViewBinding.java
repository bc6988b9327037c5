/*
 * Binds the activity's back button, title and topic list to the views with those ids, and clears
 * them again. Both constructors fill the three fields; unbind empties them and the binding's own
 * target, so a second call fails.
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

public class TopicLocationListActivity_ViewBinding implements Unbinder {
  private TopicLocationListActivity target;

  @UiThread
  public TopicLocationListActivity_ViewBinding(TopicLocationListActivity target) {
    // With no view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicLocationListActivity_ViewBinding(TopicLocationListActivity target, View source) {
    this.target = target;

    // A required lookup throws if the view is absent or not of the stated type, so the layout must
    // hold all three ids.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicLocationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.top_title = null;
    target.recycler_view = null;
  }
}

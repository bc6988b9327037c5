/*
 * Binds the notice activity's back button, title, list and empty-state text to its fields, and
 * clears them in unbind. The layout must be inflated before the constructor runs. unbind may be
 * called once.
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

public class MyNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks a binding that is already cleared.
   */
  private MyNoticeActivity target;

  @UiThread
  public MyNoticeActivity_ViewBinding(MyNoticeActivity target) {
    // Uses the decor view as the root, which holds the views only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNoticeActivity_ViewBinding(MyNoticeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the error names the
    // field given in quotes.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and nulled before any field is cleared, so a second call throws.
    MyNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is cleared here, so the activity no longer keeps these views.
    target.rl_back = null;
    target.top_title = null;
    target.tv_no_view = null;
    target.recycler = null;
  }
}

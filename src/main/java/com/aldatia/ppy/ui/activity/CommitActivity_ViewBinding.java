/*
 * Binds CommitActivity's four view fields by resource id and nulls them on unbind. It searches the
 * decor view unless another root is passed. unbind clears the target first, so a second call
 * throws IllegalStateException.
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

public class CommitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the bindings as already cleared.
   */
  private CommitActivity target;

  @UiThread
  public CommitActivity_ViewBinding(CommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitActivity_ViewBinding(CommitActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.recycler_view_comments = Utils.findRequiredViewAsType(source, R.id.recycler_view_comments, "field 'recycler_view_comments'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so when a view field is added, both lists
    // must change together.
    target.rl_back = null;
    target.top_title = null;
    target.tv_comment = null;
    target.recycler_view_comments = null;
  }
}

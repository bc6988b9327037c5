/*
 * Binds the six views TopicTaskActivity uses, each looked up by id under a source view, and sets
 * them to null again on unbind. The one-argument constructor searches the window's decor view, so
 * the activity's layout must already be set.
 */
package com.aldatia.ppy.ui.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TopicTaskActivity_ViewBinding implements Unbinder {
  private TopicTaskActivity target;

  @UiThread
  public TopicTaskActivity_ViewBinding(TopicTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicTaskActivity_ViewBinding(TopicTaskActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes Utils throw, naming
    // the field in the message, so fragment_task_topic_detail must contain all six ids.
    target.button_receive = Utils.findRequiredViewAsType(source, R.id.button_receive, "field 'button_receive'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iconImage'", ImageView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.button_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'button_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTaskActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_receive = null;
    target.iconImage = null;
    target.top_title = null;
    target.tv_intro = null;
    target.recycler = null;
    target.button_back = null;
  }
}

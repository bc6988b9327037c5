/*
 * Connects the four text views of a task-review row to their holder and later disconnects them.
 * The constructor finds each view by id in the row's view and stores it in the holder's fields.
 * unbind clears those fields and must be called only once.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskExmineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, which lets a second unbind call
   * be detected.
   */
  private TaskExmineAdapter.ViewHolder target;

  /**
   * Looks up each view by id under source, casts it to TextView and stores it. A missing or
   * wrongly typed view makes the lookup throw.
   */
  @UiThread
  public TaskExmineAdapter$ViewHolder_ViewBinding(TaskExmineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_task_name = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tv_task_name'", TextView.class);
    target.tv_task_all = Utils.findRequiredViewAsType(source, R.id.tv_task_all, "field 'tv_task_all'", TextView.class);
    target.tv_task_ed = Utils.findRequiredViewAsType(source, R.id.tv_task_ed, "field 'tv_task_ed'", TextView.class);
    target.tv_task_ing = Utils.findRequiredViewAsType(source, R.id.tv_task_ing, "field 'tv_task_ing'", TextView.class);
  }

  /**
   * Clears the holder reference first, so any later call throws "Bindings already cleared". Then
   * it nulls each view field so the holder no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskExmineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_task_name = null;
    target.tv_task_all = null;
    target.tv_task_ed = null;
    target.tv_task_ing = null;
  }
}

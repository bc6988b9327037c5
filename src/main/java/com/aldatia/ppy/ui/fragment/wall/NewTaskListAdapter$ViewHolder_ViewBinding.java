/*
 * Copies the group name text and the nested task list from the row view into the ViewHolder's
 * fields, and nulls both on unbind.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class NewTaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewTaskListAdapter.ViewHolder target;

  @UiThread
  public NewTaskListAdapter$ViewHolder_ViewBinding(NewTaskListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required: a row layout missing either id, or holding it with another type,
    // throws here.
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.rv_tasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rv_tasks'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskListAdapter.ViewHolder target = this.target;
    // Once cleared, the binding refuses a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_name = null;
    target.rv_tasks = null;
  }
}

/*
 * ButterKnife binding for TaskOtherListAdapter.ViewHolder. It finds the row's icon, name,
 * description and money views by id, assigns them to the holder's fields, and sets them back to
 * null on unbind.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskOtherListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskOtherListAdapter.ViewHolder target;

  @UiThread
  public TaskOtherListAdapter$ViewHolder_ViewBinding(TaskOtherListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another class, so the
    // row layout must contain all four views.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOtherListAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_des = null;
    target.tv_money = null;
  }
}

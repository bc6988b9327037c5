/*
 * Binds the seven view fields of a TaskItemNewAdapter.ViewHolder to the views with matching ids
 * inside a row, and clears them again in unbind. The constructor fills every field before the
 * holder is used, and unbind may run only once.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskItemNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskItemNewAdapter.ViewHolder target;

  @UiThread
  public TaskItemNewAdapter$ViewHolder_ViewBinding(TaskItemNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view is not of the given class, so a layout mismatch shows up when the row is bound rather
    // than as a later null.
    target.iv_go = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'iv_go'", ImageView.class);
    target.ll_go = Utils.findRequiredViewAsType(source, R.id.ll_go, "field 'll_go'", RelativeLayout.class);
    target.tv_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tv_sign_name'", TextView.class);
    target.tv_sign_detail = Utils.findRequiredViewAsType(source, R.id.tv_sign_detail, "field 'tv_sign_detail'", TextView.class);
    target.tv_task_coin = Utils.findRequiredViewAsType(source, R.id.tv_task_coin, "field 'tv_task_coin'", TextView.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.tv_active_size = Utils.findRequiredViewAsType(source, R.id.tv_active_size, "field 'tv_active_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskItemNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the exception above.
    this.target = null;

    target.iv_go = null;
    target.ll_go = null;
    target.tv_sign_name = null;
    target.tv_sign_detail = null;
    target.tv_task_coin = null;
    target.tv_coin_size = null;
    target.tv_active_size = null;
  }
}

/*
 * Connects a task intro row's name, coin and activity views to its holder. The constructor finds
 * and casts each view by id in the row. unbind nulls them, and a second call throws because target
 * is already null.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskIntroAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskIntroAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view is not a TextView. So a layout
   * missing any of the three views fails here, when the holder is created.
   */
  @UiThread
  public TaskIntroAdapter$ViewHolder_ViewBinding(TaskIntroAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.tv_active_size = Utils.findRequiredViewAsType(source, R.id.tv_active_size, "field 'tv_active_size'", TextView.class);
  }

  /**
   * Clears target before the fields, which makes a repeated unbind throw instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskIntroAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_coin_size = null;
    target.tv_active_size = null;
  }
}

/*
 * Connects the seven views of a task card to its holder: two images and five text views. The
 * constructor finds each one by id in the card's view and casts it. unbind nulls every field and
 * allows only one call.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskItemRecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskItemRecAdapter.ViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type. So a card
   * layout without any of these seven views fails as soon as its holder is built.
   */
  @UiThread
  public TaskItemRecAdapter$ViewHolder_ViewBinding(TaskItemRecAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_go = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'iv_go'", ImageView.class);
    target.tv_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tv_sign_name'", TextView.class);
    target.tv_sign_detail = Utils.findRequiredViewAsType(source, R.id.tv_sign_detail, "field 'tv_sign_detail'", TextView.class);
    target.tv_task_coin = Utils.findRequiredViewAsType(source, R.id.tv_task_coin, "field 'tv_task_coin'", TextView.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.tv_active_size = Utils.findRequiredViewAsType(source, R.id.tv_active_size, "field 'tv_active_size'", TextView.class);
  }

  /**
   * target is set to null before the fields are cleared. A second unbind call then hits the null
   * check and throws rather than clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskItemRecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_go = null;
    target.tv_sign_name = null;
    target.tv_sign_detail = null;
    target.tv_task_coin = null;
    target.tv_coin_size = null;
    target.tv_active_size = null;
  }
}

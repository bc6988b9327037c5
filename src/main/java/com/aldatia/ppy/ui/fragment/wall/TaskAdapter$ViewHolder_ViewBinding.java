/*
 * Connects a `TaskAdapter.ViewHolder` to the views of one item layout. The constructor finds each
 * required view in `source` by its id and stores it in the matching holder field. `unbind` later
 * sets all those fields back to null. The fields are only usable between construction and
 * `unbind`, and `unbind` may run only once.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until `unbind`. Null means the bindings have already been cleared.
   */
  private TaskAdapter.ViewHolder target;

  @UiThread
  public TaskAdapter$ViewHolder_ViewBinding(TaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is missing from `source` or the view is not of the
    // given class. The quoted field name is used in that failure's message.
    target.layout_normal_task = Utils.findRequiredViewAsType(source, R.id.layout_normal_task, "field 'layout_normal_task'", LinearLayout.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.ivTaskImage = Utils.findRequiredViewAsType(source, R.id.iv_task_image, "field 'ivTaskImage'", ImageView.class);
    target.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.tv_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tv_sign_name'", TextView.class);
    target.tv_sign_detail = Utils.findRequiredViewAsType(source, R.id.tv_sign_detail, "field 'tv_sign_detail'", TextView.class);
    target.tv_task_coin = Utils.findRequiredViewAsType(source, R.id.tv_task_coin, "field 'tv_task_coin'", TextView.class);
    target.tv_praise_size = Utils.findRequiredViewAsType(source, R.id.tv_praise_size, "field 'tv_praise_size'", TextView.class);
    target.rl_small_icon = Utils.findRequiredViewAsType(source, R.id.rl_small_icon, "field 'rl_small_icon'", RelativeLayout.class);
    target.tv_small_icon_title = Utils.findRequiredViewAsType(source, R.id.tv_small_icon_title, "field 'tv_small_icon_title'", TextView.class);
    target.tv_small_icon_des = Utils.findRequiredViewAsType(source, R.id.tv_small_icon_des, "field 'tv_small_icon_des'", TextView.class);
    target.tv_small_icon_praise_size = Utils.findRequiredViewAsType(source, R.id.tv_small_icon_praise_size, "field 'tv_small_icon_praise_size'", TextView.class);
    target.iv_small_icon = Utils.findRequiredViewAsType(source, R.id.iv_small_icon, "field 'iv_small_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.ViewHolder target = this.target;
    // A second call to `unbind` throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later `unbind` hits the check
    // above.
    this.target = null;

    target.layout_normal_task = null;
    target.tvTaskTitle = null;
    target.ivTaskImage = null;
    target.layout_sign = null;
    target.ll_task = null;
    target.tv_sign_name = null;
    target.tv_sign_detail = null;
    target.tv_task_coin = null;
    target.tv_praise_size = null;
    target.rl_small_icon = null;
    target.tv_small_icon_title = null;
    target.tv_small_icon_des = null;
    target.tv_small_icon_praise_size = null;
    target.iv_small_icon = null;
  }
}

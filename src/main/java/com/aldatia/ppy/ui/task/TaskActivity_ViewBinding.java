/*
 * Binds the views of a TaskActivity layout into the activity's fields, and clears them again,
 * under ButterKnife's Unbinder contract. The two-argument constructor looks up each view by id
 * under a source view and casts it to the field's type. unbind later sets every one of those
 * fields to null and refuses a second call. The one-argument constructor uses the window's decor
 * view as the source, so the activity's content view must already be set when it runs.
 */
package com.aldatia.ppy.ui.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full view tree; called before the content view is set, the required lookups would
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view found is not of the
    // given class, Utils throws with the quoted field description, so the layout must contain
    // every one of these ids.
    target.task_coin = Utils.findRequiredViewAsType(source, R.id.task_coin, "field 'task_coin'", TextView.class);
    target.task_coin_1 = Utils.findRequiredViewAsType(source, R.id.task_coin_1, "field 'task_coin_1'", TextView.class);
    target.mycode = Utils.findRequiredViewAsType(source, R.id.mycode, "field 'mycode'", TextView.class);
    target.task_personnum = Utils.findRequiredViewAsType(source, R.id.task_personnum, "field 'task_personnum'", TextView.class);
    target.task_surplusnum = Utils.findRequiredViewAsType(source, R.id.task_surplusnum, "field 'task_surplusnum'", TextView.class);
    target.task_totalcoin = Utils.findRequiredViewAsType(source, R.id.task_totalcoin, "field 'task_totalcoin'", TextView.class);
    target.button_receive = Utils.findRequiredViewAsType(source, R.id.button_receive, "field 'button_receive'", TextView.class);
    // The field name and the id differ here (iconImage is bound from R.id.imageView), as with
    // button_back below, which is bound from R.id.rl_back.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iconImage'", ImageView.class);
    target.iamgeView2 = Utils.findRequiredViewAsType(source, R.id.iamgeView2, "field 'iamgeView2'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.shareFriend = Utils.findRequiredViewAsType(source, R.id.shareFriend, "field 'shareFriend'", TextView.class);
    target.shareWebchat = Utils.findRequiredViewAsType(source, R.id.shareWebchat, "field 'shareWebchat'", TextView.class);
    target.shareQrcode = Utils.findRequiredViewAsType(source, R.id.shareQrcode, "field 'shareQrcode'", TextView.class);
    target.shareLink = Utils.findRequiredViewAsType(source, R.id.shareLink, "field 'shareLink'", TextView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", TextView.class);
    target.button_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'button_back'", LinearLayout.class);
    target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
    target.ll_coin_all = Utils.findRequiredViewAsType(source, R.id.ll_coin_all, "field 'll_coin_all'", LinearLayout.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference to the activity is dropped before the fields are released, so
    // this object no longer holds the activity.
    this.target = null;

    target.task_coin = null;
    target.task_coin_1 = null;
    target.mycode = null;
    target.task_personnum = null;
    target.task_surplusnum = null;
    target.task_totalcoin = null;
    target.button_receive = null;
    target.iconImage = null;
    target.iamgeView2 = null;
    target.relativeLayout = null;
    target.shareFriend = null;
    target.shareWebchat = null;
    target.shareQrcode = null;
    target.shareLink = null;
    target.top_title = null;
    target.top_right = null;
    target.button_back = null;
    target.ll_coin = null;
    target.ll_coin_all = null;
    target.tv_intro = null;
    target.recycler = null;
  }
}

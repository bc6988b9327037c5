/*
 * Connects NoticeHander's annotated fields ll_notice and rtv_msg_tip to views found in a layout,
 * and clears them on unbind. The constructor searches source for each id; unbind works once and
 * throws after that.
 */
package com.aldatia.ppy.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.tablayout.MsgView;

public class NoticeHander_ViewBinding implements Unbinder {
  private NoticeHander target;

  @UiThread
  public NoticeHander_ViewBinding(NoticeHander target) {
    this(target, target);
  }

  @UiThread
  public NoticeHander_ViewBinding(NoticeHander target, View source) {
    this.target = target;

    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", RelativeLayout.class);
    // Fails with the field name if the view is missing or is not a MsgView.
    target.rtv_msg_tip = Utils.findRequiredViewAsType(source, R.id.rtv_msg_tip, "field 'rtv_msg_tip'", MsgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeHander target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_notice = null;
    target.rtv_msg_tip = null;
  }
}

/*
 * Connects a payment-type row holder's three fields to the row layout's container, icon and name
 * views, and detaches them again. Each lookup requires the id to exist with the given type. unbind
 * sets all three fields to null and refuses a second call.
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

public class PayTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind clears it, which is how a repeated unbind is detected.
   */
  private PayTypeAdapter.ViewHolder target;

  @UiThread
  public PayTypeAdapter$ViewHolder_ViewBinding(PayTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rl_praise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praise_name = Utils.findRequiredViewAsType(source, R.id.tv_praise_name, "field 'tv_praise_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_praise = null;
    target.iv_praise = null;
    target.tv_praise_name = null;
  }
}

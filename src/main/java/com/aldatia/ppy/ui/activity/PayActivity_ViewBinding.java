/*
 * Looks up each of PayActivity's view fields by its layout id, assigns them, and sets them back to
 * null on unbind.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or its view has another
    // type; the quoted string names the field in that failure.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", TextView.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.recycler_coin_size = Utils.findRequiredViewAsType(source, R.id.recycler_coin_size, "field 'recycler_coin_size'", RecyclerView.class);
    target.tv_wxpay_size = Utils.findRequiredViewAsType(source, R.id.tv_wxpay_size, "field 'tv_wxpay_size'", TextView.class);
    target.tv_alipay_size = Utils.findRequiredViewAsType(source, R.id.tv_alipay_size, "field 'tv_alipay_size'", TextView.class);
    target.rl_wxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rl_wxpay'", RelativeLayout.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views, so a second unbind hits the null check and throws
    // instead of running again.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected with their window even while this
    // binding object is still referenced.
    target.rl_back = null;
    target.top_title = null;
    target.top_right = null;
    target.tv_coin_size = null;
    target.recycler_coin_size = null;
    target.tv_wxpay_size = null;
    target.tv_alipay_size = null;
    target.rl_wxpay = null;
    target.rl_alipay = null;
  }
}

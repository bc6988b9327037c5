/*
 * Fills the eleven view fields that CashOutAcitvity reads in initData and its click handlers,
 * finding each by id under a root view, and clears them again in unbind(). It must run after the
 * activity's layout is set, because every lookup is required and a missing id or a view of another
 * class raises an exception naming the field. unbind() drops its own target first, so it works
 * only once.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CashOutAcitvity_ViewBinding implements Unbinder {
  private CashOutAcitvity target;

  @UiThread
  public CashOutAcitvity_ViewBinding(CashOutAcitvity target) {
    // Defaults the root to the decor view so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutAcitvity_ViewBinding(CashOutAcitvity target, View source) {
    this.target = target;

    // The classes given here must match the field types in CashOutAcitvity; for example,
    // btn_cashout is bound as a TextView, so the layout view only needs to be a TextView or a
    // subclass of it.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.ll_activa_cashout = Utils.findRequiredViewAsType(source, R.id.ll_activa_cashout, "field 'll_activa_cashout'", LinearLayout.class);
    target.ll_common_cashout = Utils.findRequiredViewAsType(source, R.id.ll_common_cashout, "field 'll_common_cashout'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", TextView.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.recycler_cashout = Utils.findRequiredViewAsType(source, R.id.recycler_cashout, "field 'recycler_cashout'", RecyclerView.class);
    target.recycler_coin_size = Utils.findRequiredViewAsType(source, R.id.recycler_coin_size, "field 'recycler_coin_size'", RecyclerView.class);
    target.recycler_coin_size_common = Utils.findRequiredViewAsType(source, R.id.recycler_coin_size_common, "field 'recycler_coin_size_common'", RecyclerView.class);
    target.btn_cashout = Utils.findRequiredViewAsType(source, R.id.btn_cashout, "field 'btn_cashout'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutAcitvity target = this.target;
    // Nulling this.target before clearing the fields makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.ll_activa_cashout = null;
    target.ll_common_cashout = null;
    target.top_title = null;
    target.top_right = null;
    target.tv_coin_size = null;
    target.recycler_cashout = null;
    target.recycler_coin_size = null;
    target.recycler_coin_size_common = null;
    target.btn_cashout = null;
    target.tv_intro = null;
  }
}

/*
 * Binds each of CoinActivity's view fields to the view with the matching resource id, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any given root. Every field is looked up with
 * findRequiredViewAsType, and the string passed with each id names the field. unbind works only
 * once: it drops the target first, so a second call throws IllegalStateException.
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

public class CoinActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private CoinActivity target;

  @UiThread
  public CoinActivity_ViewBinding(CoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinActivity_ViewBinding(CoinActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.tv_coin_nomey_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_nomey_size, "field 'tv_coin_nomey_size'", TextView.class);
    target.tv_coin_size_today = Utils.findRequiredViewAsType(source, R.id.tv_coin_size_today, "field 'tv_coin_size_today'", TextView.class);
    target.tv_coin_size_all = Utils.findRequiredViewAsType(source, R.id.tv_coin_size_all, "field 'tv_coin_size_all'", TextView.class);
    target.tv_coin_rate_all = Utils.findRequiredViewAsType(source, R.id.tv_coin_rate_all, "field 'tv_coin_rate_all'", TextView.class);
    target.recycler_service = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recycler_service'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs later must not use
    // them.
    target.rl_back = null;
    target.top_title = null;
    target.tv_coin_size = null;
    target.tv_coin_nomey_size = null;
    target.tv_coin_size_today = null;
    target.tv_coin_size_all = null;
    target.tv_coin_rate_all = null;
    target.recycler_service = null;
  }
}

/*
 * Wires the frame and two text views of a CoinSize2Adapter row into the holder's fields, and nulls
 * them on unbind. Lookups go by id with a cast and fail on a missing view. The ids are those of
 * adapter_coin_size_item, the layout that CoinSizeAdapter also uses.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class CoinSize2Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; after that, another unbind throws IllegalStateException.
   */
  private CoinSize2Adapter.ViewHolder target;

  @UiThread
  public CoinSize2Adapter$ViewHolder_ViewBinding(CoinSize2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rl_praise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
    target.tv_coin_size = Utils.findRequiredViewAsType(source, R.id.tv_coin_size, "field 'tv_coin_size'", TextView.class);
    target.tv_praise_size = Utils.findRequiredViewAsType(source, R.id.tv_praise_size, "field 'tv_praise_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinSize2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_praise = null;
    target.tv_coin_size = null;
    target.tv_praise_size = null;
  }
}

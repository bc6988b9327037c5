/*
 * Wires the title, amount, time and arrow views of a CoinChangeAdapter row into the holder's
 * fields, and clears them on unbind. Each lookup is by id with a cast to the expected type, and it
 * fails if the view is missing from the row layout. The first unbind drops the holder reference,
 * so a second call throws.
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

public class CoinChangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which makes any later unbind throw rather than clear the fields
   * twice.
   */
  private CoinChangeAdapter.ViewHolder target;

  @UiThread
  public CoinChangeAdapter$ViewHolder_ViewBinding(CoinChangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_go = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'iv_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinChangeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_size = null;
    target.tv_time = null;
    target.iv_go = null;
  }
}

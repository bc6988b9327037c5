/*
 * Connects a size row holder's container, name and icon fields to the row layout and detaches them
 * again. Each id must be present with the given type, or binding fails. unbind sets the three
 * fields to null, and a second call throws.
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

public class PraiseSizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null so that a repeated call can be detected.
   */
  private PraiseSizeAdapter.ViewHolder target;

  @UiThread
  public PraiseSizeAdapter$ViewHolder_ViewBinding(PraiseSizeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rl_praise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
    target.tv_praise_name = Utils.findRequiredViewAsType(source, R.id.tv_praise_name, "field 'tv_praise_name'", TextView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseSizeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_praise = null;
    target.tv_praise_name = null;
    target.iv_praise = null;
  }
}

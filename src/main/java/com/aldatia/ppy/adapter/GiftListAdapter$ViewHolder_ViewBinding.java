/*
 * Connects a GiftListAdapter.ViewHolder's four view fields to the gift item's views by resource
 * id, and releases them in unbind. unbind may run only once per construction, and a second call
 * throws.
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

public class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private GiftListAdapter.ViewHolder target;

  @UiThread
  public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from source or has the wrong view type.
    target.rl_praise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praise_name = Utils.findRequiredViewAsType(source, R.id.tv_praise_name, "field 'tv_praise_name'", TextView.class);
    target.tv_praise_size = Utils.findRequiredViewAsType(source, R.id.tv_praise_size, "field 'tv_praise_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAdapter.ViewHolder target = this.target;
    // Refuses a second unbind, then clears the holder reference before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_praise = null;
    target.iv_praise = null;
    target.tv_praise_name = null;
    target.tv_praise_size = null;
  }
}

/*
 * Binds a CityRecountAdapter.ViewHolder to one row: the constructor finds four views in the row by
 * id and stores them in the holder's fields, and unbind() clears those fields and drops the held
 * holder.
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

public class CityRecountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityRecountAdapter.ViewHolder target;

  @UiThread
  public CityRecountAdapter$ViewHolder_ViewBinding(CityRecountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the row has no view with that id or the view has another type; the
    // quoted text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityRecountAdapter.ViewHolder target = this.target;
    // A second unbind() call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tv_size = null;
    target.nick = null;
    target.tv_time = null;
  }
}

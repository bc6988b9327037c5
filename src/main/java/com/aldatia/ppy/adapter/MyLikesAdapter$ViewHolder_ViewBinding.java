/*
 * Fills the three view fields of MyLikesAdapter.ViewHolder from a row view and clears them again.
 * The constructor does each lookup once per holder, and unbind nulls every field and may be called
 * only once.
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

public class MyLikesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLikesAdapter.ViewHolder target;

  @UiThread
  public MyLikesAdapter$ViewHolder_ViewBinding(MyLikesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.avatar = null;
  }
}

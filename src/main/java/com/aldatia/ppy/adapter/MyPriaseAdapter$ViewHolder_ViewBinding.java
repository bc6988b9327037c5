/*
 * Fills the five view fields of MyPriaseAdapter.ViewHolder from a row view, and unbind sets them
 * back to null. A second unbind call throws IllegalStateException because target is already null.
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

public class MyPriaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPriaseAdapter.ViewHolder target;

  @UiThread
  public MyPriaseAdapter$ViewHolder_ViewBinding(MyPriaseAdapter.ViewHolder target, View source) {
    this.target = target;

    // An id missing from source, or bound to a view of another class, makes this lookup throw,
    // naming the field from the quoted text.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.iv_prise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPriaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_size = null;
    target.iv_prise = null;
    target.avatar = null;
  }
}

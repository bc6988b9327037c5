/*
 * Connects a HasExmineAdapter.ViewHolder's three text fields to the item's views by resource id,
 * and clears them in unbind. unbind may be called once per construction; a second call throws
 * IllegalStateException.
 */
package com.aldatia.ppy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;

public class HasExmineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run.
   */
  private HasExmineAdapter.ViewHolder target;

  @UiThread
  public HasExmineAdapter$ViewHolder_ViewBinding(HasExmineAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes this throw.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasExmineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_user = null;
  }
}

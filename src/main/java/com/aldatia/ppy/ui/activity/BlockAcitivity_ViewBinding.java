/*
 * Copies four views of BlockAcitivity's layout into its fields by looking each one up by id under
 * a root view. unbind() sets those fields back to null. Create it after the layout is set, and
 * call unbind() only once, because a second call throws.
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

public class BlockAcitivity_ViewBinding implements Unbinder {
  private BlockAcitivity target;

  @UiThread
  public BlockAcitivity_ViewBinding(BlockAcitivity target) {
    // With no root given, the search starts at the window's decor view, so ids anywhere in the
    // activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockAcitivity_ViewBinding(BlockAcitivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockAcitivity target = this.target;
    // A null target means the bindings were already released, so a repeated unbind() fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.topTitle = null;
    target.tv_no_view = null;
    target.recycler = null;
  }
}

/*
 * Binds TreaSureListAcitvity's back button, title, empty-state text and list to the views with
 * those ids, and clears them in unbind. The single-argument constructor uses the window's decor
 * view as the root. unbind drops its target before the fields, so a second call throws.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.R;

public class TreaSureListAcitvity_ViewBinding implements Unbinder {
  private TreaSureListAcitvity target;

  @UiThread
  public TreaSureListAcitvity_ViewBinding(TreaSureListAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreaSureListAcitvity_ViewBinding(TreaSureListAcitvity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, so all four
    // must exist in the layout.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreaSureListAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.top_title = null;
    target.tv_no_view = null;
    target.recycler = null;
  }
}

/*
 * Assigns stl_home, load_frameLayout and vp_home by id into the fragment and drops those
 * references again in unbind. If one of the ids is missing from the layout, or holds a view of
 * another type, the constructor throws.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

/**
 * Binds the three views of fragment_task_tab that WallTabFragment uses.
 */
public class WallTabFragment_ViewBinding implements Unbinder {
  private WallTabFragment target;

  @UiThread
  public WallTabFragment_ViewBinding(WallTabFragment target, View source) {
    this.target = target;

    // Assignment runs tab strip, loading frame, pager; any field set before a failed lookup stays
    // set.
    target.stl_home = Utils.findRequiredViewAsType(source, R.id.stl_home, "field 'stl_home'", SlidingTabLayout.class);
    target.load_frameLayout = Utils.findRequiredViewAsType(source, R.id.load_frameLayout, "field 'load_frameLayout'", LoadFrameLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallTabFragment target = this.target;
    // target is read and nulled before its fields are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_home = null;
    target.load_frameLayout = null;
    target.vp_home = null;
  }
}

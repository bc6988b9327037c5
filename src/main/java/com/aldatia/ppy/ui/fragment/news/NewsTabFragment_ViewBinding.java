/*
 * Finds rl_is_open, stl_home and vp_home by id in the fragment's root view and assigns them to the
 * fragment's fields of the same names; unbind sets all three back to null.
 */
package com.aldatia.ppy.ui.fragment.news;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  @UiThread
  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the stated type; if one is missing or of another type, the
    // constructor throws and its message names the field.
    target.rl_is_open = Utils.findRequiredViewAsType(source, R.id.rl_is_open, "field 'rl_is_open'", RelativeLayout.class);
    target.stl_home = Utils.findRequiredViewAsType(source, R.id.stl_home, "field 'stl_home'", SlidingTabLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTabFragment target = this.target;
    // target is read and nulled before the fields are cleared, so a repeated unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_is_open = null;
    target.stl_home = null;
    target.vp_home = null;
  }
}

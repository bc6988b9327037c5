/*
 * Resolves stl_home, vp_home and load_frameLayout from the root view into the same-named fields of
 * the fragment, and releases exactly those references when unbind is called.
 */
package com.aldatia.ppy.ui.fragment.videov;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

public class VideoVTabFragment_ViewBinding implements Unbinder {
  private VideoVTabFragment target;

  @UiThread
  public VideoVTabFragment_ViewBinding(VideoVTabFragment target, View source) {
    this.target = target;

    // The lookups run in field order. If one id is missing from the layout, or points to a view of
    // another type, the constructor throws and the later fields stay unset.
    target.stl_home = Utils.findRequiredViewAsType(source, R.id.stl_home, "field 'stl_home'", SlidingTabLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.load_frameLayout = Utils.findRequiredViewAsType(source, R.id.load_frameLayout, "field 'load_frameLayout'", LoadFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoVTabFragment target = this.target;
    // Unbinding a second time throws IllegalStateException, because the first call nulled target
    // before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_home = null;
    target.vp_home = null;
    target.load_frameLayout = null;
  }
}

/*
 * ButterKnife binding for WallNewTabFragment. The constructor finds five views in the inflated
 * layout by id and stores them in the fragment's fields. unbind sets those fields back to null so
 * the fragment holds no views after its layout is gone, and it can run only once.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

public class WallNewTabFragment_ViewBinding implements Unbinder {
  private WallNewTabFragment target;

  @UiThread
  public WallNewTabFragment_ViewBinding(WallNewTabFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain all five views, including rl_is_open and btn_open.
    target.stl_home = Utils.findRequiredViewAsType(source, R.id.stl_home, "field 'stl_home'", SlidingTabLayout.class);
    target.load_frameLayout = Utils.findRequiredViewAsType(source, R.id.load_frameLayout, "field 'load_frameLayout'", LoadFrameLayout.class);
    target.rl_is_open = Utils.findRequiredViewAsType(source, R.id.rl_is_open, "field 'rl_is_open'", RelativeLayout.class);
    target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", Button.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallNewTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the null check above and
    // throws.
    this.target = null;

    target.stl_home = null;
    target.load_frameLayout = null;
    target.rl_is_open = null;
    target.btn_open = null;
    target.vp_home = null;
  }
}

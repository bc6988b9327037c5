/*
 * Butter Knife binding for MainTabFragment. The constructor looks up the fragment's five annotated
 * views by id in the source view and assigns them to its fields, and unbind clears them.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, and the quoted field
 * name goes into its message.
 */
package com.aldatia.ppy.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

public class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  @UiThread
  public MainTabFragment_ViewBinding(MainTabFragment target, View source) {
    this.target = target;

    target.stl_home = Utils.findRequiredViewAsType(source, R.id.stl_home, "field 'stl_home'", SlidingTabLayout.class);
    target.load_frameLayout = Utils.findRequiredViewAsType(source, R.id.load_frameLayout, "field 'load_frameLayout'", LoadFrameLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.iv_add_topic = Utils.findRequiredViewAsType(source, R.id.iv_add_topic, "field 'iv_add_topic'", ImageView.class);
    target.iv_add_pick = Utils.findRequiredViewAsType(source, R.id.iv_add_pick, "field 'iv_add_pick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_home = null;
    target.load_frameLayout = null;
    target.vp_home = null;
    target.iv_add_topic = null;
    target.iv_add_pick = null;
  }
}

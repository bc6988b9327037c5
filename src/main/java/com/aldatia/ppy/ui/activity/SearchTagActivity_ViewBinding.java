/*
 * ButterKnife binding for SearchTagActivity. It looks up each view the activity annotates and
 * stores it in the matching field, then clears those fields on unbind. The activity's view fields
 * are usable only between construction and unbind.
 */
package com.aldatia.ppy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.photo.flowlayout.FlowLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

public class SearchTagActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, so a second unbind is detected.
   */
  private SearchTagActivity target;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public SearchTagActivity_ViewBinding(SearchTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTagActivity_ViewBinding(SearchTagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    target.top_right = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'top_right'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.flow_search = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flow_search'", FlowLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.btn_complate = Utils.findRequiredViewAsType(source, R.id.btn_complate, "field 'btn_complate'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  /**
   * Throws IllegalStateException on a second call, then nulls every bound field so the activity no
   * longer refers to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.top_right = null;
    target.ll_search = null;
    target.stl_tab = null;
    target.vp_home = null;
    target.flow_search = null;
    target.flow = null;
    target.searchView = null;
    target.tv_no_view = null;
    target.btn_complate = null;
    target.btn_submit = null;
  }
}

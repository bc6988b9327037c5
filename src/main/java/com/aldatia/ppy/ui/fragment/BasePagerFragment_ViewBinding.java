/*
 * Looks up the view with id contentLayout in the given root and stores it in the fragment's
 * contentLayout field, then clears that field on unbind. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.aldatia.ppy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.aldatia.ppy.R;

public class BasePagerFragment_ViewBinding implements Unbinder {
  private BasePagerFragment target;

  @UiThread
  public BasePagerFragment_ViewBinding(BasePagerFragment target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePagerFragment target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}

/*
 * Connects the four view fields of MylikesAcitivity to views in its layout and later releases
 * them. The one-argument constructor searches the activity's window decor view. The two-argument
 * form finds each id in source and fails with an exception naming the field if a view is missing
 * or of the wrong type. unbind nulls the same four fields.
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

public class MylikesAcitivity_ViewBinding implements Unbinder {
  private MylikesAcitivity target;

  @UiThread
  public MylikesAcitivity_ViewBinding(MylikesAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MylikesAcitivity_ViewBinding(MylikesAcitivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tv_no_view = Utils.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MylikesAcitivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.topTitle = null;
    target.tv_no_view = null;
    target.recycler = null;
  }
}

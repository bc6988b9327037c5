/*
 * Connects the location-picking screen's views to its activity fields. The constructor looks up
 * each view by resource id under a root view and stores it on the activity. Later, unbind sets
 * those fields back to null and then calls the parent binding. The activity reference is kept
 * between the two calls, so each binding can be unbound only once.
 */
package com.aldatia.ppy.chat.location.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.ui.base.BaseActivity_ViewBinding;

public class SelectLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // With only an activity, the window's decor view is the root, so every id is searched for
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not the given class; the
    // quoted field name goes into the error message.
    target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
    target.mRvPOI = Utils.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", RecyclerView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.no_location = Utils.findRequiredViewAsType(source, R.id.no_location, "field 'no_location'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a second unbind fails the check above.
    this.target = null;

    target.mBtnToolbarSend = null;
    target.mRlMap = null;
    target.mMap = null;
    target.mIbShowLocation = null;
    target.mRvPOI = null;
    target.mPb = null;
    target.no_location = null;

    super.unbind();
  }
}

/*
 * Connects the location-display screen's confirm button, map container, map and locate button from
 * a root view to activity fields, and clears them on unbind before the parent binding cleans up.
 */
package com.aldatia.ppy.chat.location.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.ui.base.BaseActivity_ViewBinding;

public class ShowLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowLocationActivity target;

  @UiThread
  public ShowLocationActivity_ViewBinding(ShowLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowLocationActivity_ViewBinding(ShowLocationActivity target, View source) {
    // The parent constructor runs first and receives the same target and root view as these
    // lookups.
    super(target, source);

    this.target = target;

    target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ShowLocationActivity target = this.target;
    // Since target is nulled below, a second unbind call on this binding always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnToolbarSend = null;
    target.mRlMap = null;
    target.mMap = null;
    target.mIbShowLocation = null;

    super.unbind();
  }
}

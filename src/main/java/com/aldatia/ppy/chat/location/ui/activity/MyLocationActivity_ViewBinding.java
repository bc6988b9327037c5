/*
 * Binds the views of MyLocationActivity by id on top of the base activity bindings, and releases
 * them again on unbind.
 */
package com.aldatia.ppy.chat.location.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.ui.base.BaseActivity_ViewBinding;

public class MyLocationActivity_ViewBinding extends BaseActivity_ViewBinding{
    private MyLocationActivity target;

    @UiThread
    public MyLocationActivity_ViewBinding(MyLocationActivity target) {
        // Binding to the window's decor view searches the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLocationActivity_ViewBinding(MyLocationActivity target, View source) {
        // The base class binds its own fields first, before this class fills the location screen's
        // fields.
        super(target, source);
        this.target=target;
        // Field names differ from view ids, such as confirmButton filling mBtnToolbarSend; each
        // lookup throws if the id is absent or the view has another type.
        target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
        target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
        target.mRvPOI = Utils.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", RecyclerView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    }


    @Override
    public void unbind() {
        MyLocationActivity target = this.target;
        // A second unbind fails here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnToolbarSend = null;
        target.mRlMap = null;
        target.mMap = null;
        target.mIbShowLocation = null;
        target.mRvPOI=null;
        target.mPb=null;
        // The base bindings are released last, after this class has cleared its own fields.
        super.unbind();
    }
}

/*
 * Uses the shared location layout for display only: it reads one place from the intent, hides the
 * send button and the place list, and centers the map on that place's point.
 */
package com.aldatia.ppy.chat.location.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.data.LocationData;
import com.aldatia.ppy.chat.location.ui.base.BaseActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

/** Shows the place given as the "location" extra on the map, its name as the title. */
public class ShowLocationActivity extends BaseActivity {
    @BindView(R.id.confirmButton)
    Button mBtnToolbarSend;
    @BindView(R.id.rlMap)
    RelativeLayout mRlMap;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.ibShowLocation)
    ImageButton mIbShowLocation;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects a LocationData under "location", the same extra the picker screens return; the
        // title comes from its poi.
        LocationData place = (LocationData) getIntent().getSerializableExtra("location");
        mTitle.setText(place.getPoi());
        mBtnToolbarSend.setVisibility(View.GONE);
        findViewById(R.id.ll_poi).setVisibility(View.GONE);
        mMap.setCenter(place.getLat(), place.getLng());
        // On this screen the locate button re-centers on the shown place, not on one's own
        // position.
        mIbShowLocation.setOnClickListener(v -> mMap.setCenter(place.getLat(), place.getLng()));
    }
}

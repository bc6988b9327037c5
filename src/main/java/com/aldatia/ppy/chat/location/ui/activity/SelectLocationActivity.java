/*
 * Uses the same flow as MyLocationActivity over BaseActivity's locate and place search, but keeps
 * the opt-out row visible and wired. The caller tells a chosen place from no place only by the
 * result code, because the opt-out path attaches no data intent.
 */
package com.aldatia.ppy.chat.location.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.data.LocationData;
import com.aldatia.ppy.chat.location.ui.base.BaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.List;

/**
 * Picks the place of a post among those around one's own position: 确定 returns the chosen one as
 * the "location" extra (RESULT_OK); 不显示位置 returns RESULT_CANCELED.
 */
public class SelectLocationActivity extends BaseActivity {
    @BindView(R.id.confirmButton)
    Button mBtnToolbarSend;
    @BindView(R.id.rlMap)
    RelativeLayout mRlMap;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.ibShowLocation)
    ImageButton mIbShowLocation;
    @BindView(R.id.rvPOI)
    RecyclerView mRvPOI;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.no_location)
    TextView no_location;
    private PoiAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("所在位置");
        adapter = new PoiAdapter(context);
        mRvPOI.setLayoutManager(new LinearLayoutManager(context));
        mRvPOI.setAdapter(adapter);
        // Confirm stays disabled until showPlaces receives a non-empty list, so a confirmed result
        // carries a place.
        mBtnToolbarSend.setEnabled(false);
        mBtnToolbarSend.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("location", adapter.getSelected()));
            finish();
        });
        // No data intent is set here. Closing by back sets no result, which also reaches the
        // caller as RESULT_CANCELED, so both exits look the same.
        no_location.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mIbShowLocation.setOnClickListener(v -> locate());
        // Locating starts when the screen opens. The map button repeats it, and each new search
        // replaces the list and resets the choice to its first place.
        locate();
    }

    @Override
    protected void onLocated(TencentLocation location) {
        // On failure only a toast shows; the list keeps its earlier places and the confirm button
        // keeps its state.
        if (location == null) {
            mPb.setVisibility(View.GONE);
            getvDelegate().toastShort("定位失败");
            return;
        }
        mMap.setCenter(location.getLatitude(), location.getLongitude());
        mPb.setVisibility(View.VISIBLE);
        // The spinner stays visible until showPlaces answers; the presenter gets latitude first,
        // then longitude.
        getP().near(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void showPlaces(List<LocationData> places) {
        mPb.setVisibility(View.GONE);
        adapter.setList(places);
        mBtnToolbarSend.setEnabled(adapter.getSelected() != null);
    }
}

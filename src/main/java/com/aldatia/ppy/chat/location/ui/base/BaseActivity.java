package com.aldatia.ppy.chat.location.ui.base;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.chat.location.data.LocationData;
import com.aldatia.ppy.present.PlacePresent;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.tencent.map.geolocation.TencentLocation;

import java.util.List;

/**
 * Base of the location screens: the title bar (back closes the screen) over a map and a list of
 * places, one's own position, and the places around a point from the backend.
 */
public abstract class BaseActivity extends XActivity<PlacePresent> {
    @BindView(R.id.rl_back)
    protected LinearLayout mBack;
    @BindView(R.id.top_title)
    protected TextView mTitle;

    @Override
    public void bindEvent() {
        mBack.setOnClickListener(v -> finish());
    }

    /** Finds one's own position: the last fix when there is one, else a new one; then onLocated. */
    protected void locate() {
        TencentLocation at = LocationTxUtils.getInstance().getLocation();
        if (at != null) {
            onLocated(at);
            return;
        }
        LocationTxUtils.getInstance().initTencentLocationRequest(context, new LocationTxUtils.OnLocationResultListener() {
            @Override
            public void OnLocationChange(TencentLocation location) {
                LocationTxUtils.getInstance().removeListener();
                onLocated(location);
            }

            @Override
            public void OnLacationFailed() {
                LocationTxUtils.getInstance().removeListener();
                onLocated(null);
            }
        });
    }

    /** One's own position, or null when it can't be found. */
    protected void onLocated(TencentLocation location) {
    }

    /** The places that PlacePresent.near found, nearest first; null when the search failed. */
    public void showPlaces(List<LocationData> places) {
    }

    @Override
    public PlacePresent newP() {
        return new PlacePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }
}

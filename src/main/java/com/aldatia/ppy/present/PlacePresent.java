/*
 * Fetches the places around a coordinate through a Retrofit service and passes the list, or null,
 * to the bound BaseActivity's showPlaces. Requests run on XApi's scheduler and are tied to the
 * view's lifecycle.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.chat.location.data.LocationData;
import com.aldatia.ppy.chat.location.data.PlaceService;
import com.aldatia.ppy.chat.location.ui.base.BaseActivity;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;

import java.util.List;

/**
 * Loads the places around a point for the location screens; a failed request shows no places.
 */
public class PlacePresent extends XPresent<BaseActivity> {
    /**
     * Static, so one service built on the first near call is shared by every presenter.
     */
    private static PlaceService service;

    public void near(double lat, double lng) {
        if (service == null) {
            service = XApi.getInstance().getRetrofit(Api.API_BASE_URL, true).create(PlaceService.class);
        }
        service.near(lat, lng)
                .compose(XApi.<Resonse<List<LocationData>>>getScheduler())
                .compose(getV().<Resonse<List<LocationData>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<LocationData>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The view gets null on a network failure.
                        getV().showPlaces(null);
                    }

                    @Override
                    public void onNext(Resonse<List<LocationData>> data) {
                        // Only code 0 yields the list. Any other code passes null, the same as a
                        // failure, so showPlaces must accept null.
                        getV().showPlaces(data.getCode() == 0 ? data.getObj() : null);
                    }
                });
    }
}

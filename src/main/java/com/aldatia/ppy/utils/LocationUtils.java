/*
 * Gets the device location through the Android LocationManager for one caller at a time.
 * getLngAndLat picks a provider, reports the last known fix at once and then registers for
 * updates. Each update is cached for getLocation and forwarded to the callback, and removeListener
 * stops the updates.
 */
package com.aldatia.ppy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;

public class LocationUtils {

    public static LocationUtils getInstance() {
        if (null == locationUtils) {
            locationUtils = new LocationUtils();
        }
        return locationUtils;
    }

    static LocationUtils locationUtils;
    private LocationManager locationManager;
    private OnLocationResultListener mOnLocationListener;
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Updates are cached and forwarded only while a callback is set; with a null callback,
            // the fix is not stored either.
            if (null != mOnLocationListener) {
                mLocation = location;
                mOnLocationListener.OnLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private Location mLocation;

    public Location getLocation() {
        return mLocation;
    }

    @SuppressLint("MissingPermission")
    public void getLngAndLat(Context context, OnLocationResultListener mOnLocationListener) {
        // Replaces any earlier callback, so only the latest caller receives updates.
        this.mOnLocationListener = mOnLocationListener;
        //获取地理位置管理器
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的地理位置提供器
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        // Network is preferred over GPS when both are enabled. With neither, the system location
        // settings open and nothing is registered.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
            return;
        }
        //获取当前位置信息
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // The last known fix goes to onLocationResult, while later updates arrive through
        // OnLocationChange.
        if (null != location) {
            if (null != mOnLocationListener) {
                mLocation = location;
                mOnLocationListener.onLocationResult(location);

            }
        }
        //请求定位，当定位位置发生移动时会回调locationListener的onLocationChanged方法。
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
    }


    public void removeListener() {
        // locationManager is set on the first getLngAndLat call, even when no provider was found,
        // so this must come after at least one such call.
        locationManager.removeUpdates(locationListener);
    }

    public  interface OnLocationResultListener {
        void OnLocationChange(Location location);
        void onLocationResult(Location location);
    }
}

/*
 * Wraps the Tencent location SDK. initTencentLocationRequest registers a listener that asks for a
 * fix every 30 seconds; each successful fix is cached for getLocation and forwarded to the
 * caller's callback, and other results report a failure. Only one listener is kept registered at a
 * time, and removeListener unregisters it.
 */
package com.aldatia.ppy.utils;

import android.content.Context;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.aldatia.ppy.App;

public class LocationTxUtils {


    public static LocationTxUtils getInstance() {
        if (null == locationUtils) {
            locationUtils = new LocationTxUtils();
        }
        return locationUtils;
    }

    static LocationTxUtils locationUtils;
    private OnLocationResultListener mOnLocationListener;
    private TencentLocationListener tencentLocationListener;
    /**
     * Last successful fix; null until the first one arrives.
     */
    private TencentLocation mLocation;

    public TencentLocation getLocation() {
        return mLocation;
    }


    //定位策略配置。获取定位库中定位参数
    public void initTencentLocationRequest(Context context, OnLocationResultListener mOnLocationListener) {

        //创建一个定位参数对象
        TencentLocationRequest request = TencentLocationRequest.create();
        //设置定位的时间间隔，单位是毫秒
        request.setInterval(30000)
                //设置定位等级
                .setRequestLevel(1);
        //设置定位信息是否允许使用缓存
        request.setAllowCache(true);
        //获取腾讯定位实例。
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(context);


        // Unregistering the previous listener first keeps one listener active; without it, each
        // call would add another stream of updates.
        if (null != tencentLocationListener) {
            mLocationManager.removeUpdates(tencentLocationListener);
        }
        //注册定位信息监听器
        tencentLocationListener = new TencentLocationListener() {

            // The callbacks use the mOnLocationListener passed to this call, not the field of the
            // same name, which this class never assigns.
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, final int i, String s) {
                // Any result other than ERROR_OK goes to OnLacationFailed, while a success with a
                // null location is dropped without a callback.
                if (i == TencentLocation.ERROR_OK) {
                    //定位成功
                    if (null != tencentLocation) {

                        mLocation = tencentLocation;
                        if (null != mOnLocationListener) {
                            mOnLocationListener.OnLocationChange(tencentLocation);
                        }

                    }
                } else {
                    //定位失败
                    if (null != mOnLocationListener) {
                        mOnLocationListener.OnLacationFailed();
                    }
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        //请求腾讯定位
        int error = mLocationManager.requestLocationUpdates(request, tencentLocationListener);
        // A returned code of 0 means registration succeeded. The result is only logged, so callers
        // are not told about a failure.
        if (error == 0) {
            LogUtil.i("注册位置监听器成功！");
        } else {
            LogUtil.i("注册位置监听器失败！");
        }
    }

    //移除监听方法。
    public void removeListener() {
        // Removes the listener from the latest init call only. Calling init again removes the
        // earlier listener before registering a new one.
        TencentLocationManager.getInstance(App.getContext()).removeUpdates(tencentLocationListener);
    }

    public interface OnLocationResultListener {
        void OnLocationChange(TencentLocation location);

        void OnLacationFailed();
    }
}

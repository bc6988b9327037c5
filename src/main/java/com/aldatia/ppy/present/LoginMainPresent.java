/*
 * Presenter for LoginMainActivity covering the two WeChat login requests. wxLoginOne exchanges the
 * code for WxInfo and gives it to the view. wxLoginTwo gathers app, device, network and location
 * details, sends them with the code, and passes the user response to loginResult. The presenter
 * does not chain the steps, so the view decides when wxLoginTwo runs.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;
import android.content.Context;
import android.os.Build;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.tencent.map.geolocation.TencentLocation;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.App;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.LoginMainActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.LocationTxUtils;

public class LoginMainPresent extends XPresent<LoginMainActivity> {

    /**
     * 微信登录第一步
     */
    public void wxLoginOne(final String code) {


        Api.getUserService()
                .wxLoginOne(code)
                .compose(XApi.<Resonse<WxInfo>>getScheduler())
                .compose(getV().<Resonse<WxInfo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<WxInfo>>() {
                    // First-step failures produce no toast and no view callback.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<WxInfo> wxInfoResonse) {
                        getV().wxLoginOne(wxInfoResonse);
                    }
                });

    }

    /**
     * 微信登录第二步
     */
    public void wxLoginTwo(Context context, final String code) {
        // App version, device UUID, IP address and channel come from the given context and
        // singletons before the request is built.
        String versionName = Kits.Package.getVersionName(context);
        String deviceUUID = DeviceInfoUtils.getDeviceUUID(context);
        String iPAddress = DeviceInfoUtils.getIPAddress(context);
        String channel = ChannelIdUtil.getInstence().getChannel();
        // The locals hold Build values under their own names: deviceName is the model, userInfo is
        // the brand and versionCode is the OS release string.
        String deviceName = Build.MODEL;
        String userInfo = Build.BRAND;
        String versionCode = Build.VERSION.RELEASE;
        String deviceMac = DeviceInfoUtils.getMacAddress();

        // Coordinates default to empty strings and are filled only when LocationTxUtils has a
        // location. A latitude of 31.23 is sent as "31.23"; with no location, both go as "".
        String latitude = "";
        String longitude = "";
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
        }
        // All arguments are strings, so a swap would still compile. Brand, model and release go in
        // that order, matching LoginPresent.wxLoginTwo, around the fixed "" and "Android" values.
        Api.getUserService()
                .wxLoginTwo(code, "", versionName, deviceUUID, iPAddress, "Android", channel, "", userInfo, deviceName, versionCode, deviceMac, latitude, longitude)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Second-step failures show the network error message as a short toast.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> listResonse) {
                        getV().loginResult(listResonse);
                    }
                });
    }
}

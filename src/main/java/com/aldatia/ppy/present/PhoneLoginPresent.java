/*
 * Presenter for phone login. It handles login by SMS code and a second-step WeChat login, and
 * requests verification codes. Both login paths collect app version, device UUID, IP, channel and
 * an optional location, and both send the returned user to the same loginResult. Failures are
 * reported to the user as a toast with the error message.
 */
package com.aldatia.ppy.present;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.tencent.map.geolocation.TencentLocation;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.App;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.PhoneLoginActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.LocationTxUtils;

public class PhoneLoginPresent extends XPresent<PhoneLoginActivity> {
    /**
     * context is final because the anonymous subscriber's onFail uses it for the toast.
     */
    public void login(final Context context,String phone,String areaCode, String msgCode) {
        String versionName = Kits.Package.getVersionName(context);
        String deviceUuid = DeviceInfoUtils.getDeviceUUID(context);
        String ipAddress = DeviceInfoUtils.getIPAddress(context);
        // Latitude and longitude start empty and are filled by string concatenation only when a
        // location is cached. For example, a latitude of 31.2 becomes "31.2"; with no location
        // both are sent as empty strings.
        String lat = "";
        String lng = "";
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if (location != null) {
            lat += location.getLatitude();
            lng += location.getLongitude();
        }
        // The channel comes from the ChannelIdUtil singleton.
        String channel = ChannelIdUtil.getInstence().getChannel();
        // Brand, model, OS release and MAC address are added here on top of the fields shared with
        // wxLoginTwo, along with a fixed empty string argument.
        Api.getUserService().userPhoneCodeLogin(phone, msgCode,areaCode, versionName, deviceUuid, ipAddress, "Android", channel, "",
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, DeviceInfoUtils.getMacAddress(), lat, lng)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.e("ss","err");
                        // The message from the NetError is shown directly to the user.
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> data) {
                        getV().loginResult(data);
                    }
                });
    }

    /**
     * The WeChat open and union keys plus the profile name and avatar replace the phone, SMS code
     * and hardware fields. Location and channel are gathered the same way as in login.
     */
    public void wxLoginTwo(final Context context, String openKey, String unionKey, String nickName, String headUrl) {
        String versionName = Kits.Package.getVersionName(context);
        String deviceUuid = DeviceInfoUtils.getDeviceUUID(context);
        String ipAddress = DeviceInfoUtils.getIPAddress(context);
        String lat = "";
        String lng = "";
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if (location != null) {
            lat += location.getLatitude();
            lng += location.getLongitude();
        }
        String channel = ChannelIdUtil.getInstence().getChannel();
        Api.getUserService().wxLoginTwo(openKey, unionKey, versionName, deviceUuid,
                ipAddress, "Android", channel, "", nickName, headUrl, lat, lng)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> data) {
                        getV().loginResult(data);
                    }
                });
    }


    /**
     * codeTyp is passed through unchanged to select the kind of code to send. The toast here uses
     * the application context rather than a caller's context.
     */
    public void getVerifycode(String phone,String codeTyp) {
        Api.getUserService().userMsgSend(phone, codeTyp).compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        getV().getCodeSuccess(data);
                    }
                });
    }
}

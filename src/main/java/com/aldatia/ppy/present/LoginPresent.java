/*
 * Every login request gathers app version, device UUID, IP address, channel, Build brand, model
 * and release, the MAC address and any known coordinates, then hands the user response to
 * loginResult. No state is kept between calls, and each method builds its own chain bound to the
 * activity's lifecycle. None of these chains applies getApiTransformer, so responses of any code
 * reach the view.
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
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.App;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.LoginActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.LocationTxUtils;

import java.util.List;

/**
 * Presenter for LoginActivity: phone + SMS code login, SMS codes, WeChat login and the follow list
 * fetched after a login.
 */
public class LoginPresent extends XPresent<LoginActivity> {



    /**
     * 关注荟乐
     */
    public void menberAttentionFollow(String accessToken) {
        // LoginActivity passes the member's userCode, which is what the follow list is keyed by.
        Api.getService().menberAttentionFollow(accessToken)
                .compose(XApi.<Resonse<List<User>>>getScheduler())
                .compose(getV().<Resonse<List<User>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<User>>>() {
                    // Follow failures are dropped with no callback.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<User>> data) {
                        // The returned user list is ignored; the view is only told that a response
                        // arrived.
                        getV().menberAttentionFollowResult();
                    }
                });
    }

    /**
     * 登录
     */
    public void login(Context context, String phone, String password) {
        // password is the SMS code LoginActivity reads from its code field.
        String versionName = Kits.Package.getVersionName(context);
        // Device UUID and IP address both come from the given context, so the caller must pass a
        // usable Context.
        String deviceUuid = DeviceInfoUtils.getDeviceUUID(context);
        String ipAddress = DeviceInfoUtils.getIPAddress(context);
        // Coordinates start empty and are appended when a location exists, so a longitude of
        // 121.47 becomes "121.47". With no location, the server receives empty strings.
        String lat = "";
        String lng = "";
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if (location != null) {
            lat += location.getLatitude();
            lng += location.getLongitude();
        }
        String channel = ChannelIdUtil.getInstence().getChannel();
        // Every argument is a string, so the compiler cannot catch a swapped position. Keep the
        // order: phone and password, then "", version, UUID, IP, "Android", channel, "", then
        // brand, model, release, MAC and coordinates.
        Api.getUserService().userPhoneCodeLogin(phone, password, "", versionName, deviceUuid, ipAddress, "Android", channel, "",
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, DeviceInfoUtils.getMacAddress(), lat, lng)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Login errors show the network error message as a short toast through the
                        // application context.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> data) {
                        getV().loginResult(data);
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getVerifycode(String phone, String type) {
        // phone and type pass through unchanged, and getCodeSuccess receives the BaseModel
        // whatever its code.
        Api.getUserService().userMsgSend(phone, type).compose(XApi.<BaseModel>getScheduler())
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


    /**
     * 微信登录第一步
     */
    public void wxLoginOne(final String code) {
        // Only the code is sent. The WxInfo goes to the view's wxLoginOne, and this method does
        // not call wxLoginTwo.
        Api.getUserService()
                .wxLoginOne(code)
                .compose(XApi.<Resonse<WxInfo>>getScheduler())
                .compose(getV().<Resonse<WxInfo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<WxInfo>>() {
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
        String versionName = Kits.Package.getVersionName(context);
        String deviceUUID = DeviceInfoUtils.getDeviceUUID(context);
        String iPAddress = DeviceInfoUtils.getIPAddress(context);
        String channel = ChannelIdUtil.getInstence().getChannel();
        // Same coordinate handling as login, written as value + "" instead of +=. Both produce the
        // same string.
        String latitude = "";
        String longitude = "";
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
        }
        // Argument order mirrors LoginMainPresent.wxLoginTwo, with the Build values passed inline
        // instead of through locals.
        Api.getUserService()
                .wxLoginTwo(code, "", versionName, deviceUUID, iPAddress, "Android", channel, "", Build.BRAND, Build.MODEL,
                        Build.VERSION.RELEASE, DeviceInfoUtils.getMacAddress(), latitude, longitude)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> listResonse) {
                        getV().loginResult(listResonse);
                    }
                });
    }


}

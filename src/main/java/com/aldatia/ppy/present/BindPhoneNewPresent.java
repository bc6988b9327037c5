/*
 * Presenter for the new phone-binding screen, making three server calls: binding a phone under the
 * stored access token, the second step of a WeChat login, and requesting an SMS code. Each call is
 * scheduled through XApi, bound to the activity lifecycle, and forwards the response object to a
 * BindPhoneNewActivity callback without checking its code. Only the SMS request reports network
 * failures, as a toast.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import android.content.Context;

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
import com.aldatia.ppy.ui.activity.BindPhoneNewActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.aldatia.ppy.utils.UserInfo;

public class BindPhoneNewPresent extends XPresent<BindPhoneNewActivity> {


    /**
     * Binds the phone to the account behind the stored access token; promotCode is passed through
     * as given, empty or not.
     */
    public void register(String phone,String verifyCode,String promotCode) {
        Api.getUserService().userPhoneBind(phone,verifyCode, UserInfo.getInstance().getAccessToken(), promotCode)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                      getV().registerSuccess(baseModel);

                    }
                });
    }

    /**
     * Version name, device UUID, IP, channel and coordinates are all read at the moment of the
     * call, not cached in the presenter.
     */
    public void wxLoginTwo(Context mContext,String code,String nickname, String headurl) {

        String currentVersion = Kits.Package.getVersionName(mContext);
        String deviceCode = DeviceInfoUtils.getDeviceUUID(mContext);
        String ip  = DeviceInfoUtils.getIPAddress(mContext);

        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        // Latitude and longitude stay empty strings when LocationTxUtils has no location.
        // Otherwise each double is turned into text by string concatenation, so 31.2 becomes
        // "31.2".
        String lat = "";
        String lon = "";
        if (location != null) {
            lat = location.getLatitude() + "";
            lon = location.getLongitude() + "";
        }
        String channelId = ChannelIdUtil.getInstence().getChannel();
        // Two arguments are sent as empty strings and the platform as "Android". All of them are
        // plain Strings, so the order must match the service method's parameters exactly.
        Api.getUserService().wxLoginTwo(code,"",currentVersion,deviceCode,ip,"Android",
                channelId,"",nickname,headurl,lat,lon)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<User> netWorkBaseBean) {
                     getV().loginResult(netWorkBaseBean);
                    }
                });
    }
    public void getVerifycode(String mobile,String type) {
        Api.getUserService().userMsgSend(mobile,type)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The toast uses the application context, so it does not depend on the
                        // activity instance.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                       getV().getCodeSuccess(baseModel);
                    }
                });
    }
}

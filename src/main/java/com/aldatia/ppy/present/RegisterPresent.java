/*
 * Handles the registration screen's two network calls: creating an account and requesting a
 * verification code. Each call gets an observable from the user service and runs it on an IO
 * thread, with results delivered on the main thread. The call is tied to the view's lifecycle, and
 * a successful response goes to the attached RegisterActivity. A failure only shows a short Toast
 * with the error message.
 */
package com.aldatia.ppy.present;

import android.content.Context;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.App;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.RegisterActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;

public class RegisterPresent extends XPresent<RegisterActivity> {
    /**
     * Collects the app version name, a device identifier, the device IP and the distribution
     * channel, then sends them with the credentials. None of these values are checked here, so
     * whatever the helpers return is sent.
     */
    public void register(final Context context, String phone, String pwd, String verifyCode) {
        String version = Kits.Package.getVersionName(context);
        String deciveId = DeviceInfoUtils.getDeviceUUID(context);
        String deciveIp = DeviceInfoUtils.getIPAddress(context);
        String deciveChannel = ChannelIdUtil.getInstence().getChannel();
        // The platform field is the fixed literal "Android" for every request sent by this method.
        String mobileType="Android";

        // Arguments must stay in the service method's order: phone, password, code, version,
        // device id, IP, platform, channel. No API transformer is composed, so any response body
        // reaches onNext, including one that reports a failure.
        Api.getUserService().userRegeister(phone, pwd, verifyCode, version, deciveId, deciveIp,mobileType, deciveChannel)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Uses the Context passed into register. This callback runs on the main
                        // thread because of the scheduler composed above, so showing a Toast here
                        // works.
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> resonse) {
                        // The whole Resonse wrapper is forwarded, so RegisterActivity must decide
                        // whether the result code means success.
                        getV().registerSuccess(resonse);
                    }
                });
    }

    /**
     * useType is forwarded unchanged; this presenter does not check its value.
     */
    public void getVerifycode(String mobilePhone, String useType ) {
        Api.getUserService().userMsgSend(mobilePhone, useType)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Shows the error through the application context, since this method
                        // receives no Context parameter.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel resonse) {
                        getV().getCodeSuccess(resonse);
                    }
                });
    }
}

/*
 * Presenter for the phone-binding screen with two calls: binding a phone number to the account
 * behind the stored access token, and requesting an SMS verification code. Both chains use XApi's
 * scheduler and the activity lifecycle binding, and both pass responses to BindPhoneActivity
 * unchecked. Only the code request surfaces network errors, as a toast.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.App;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.BindPhoneActivity;
import com.aldatia.ppy.utils.UserInfo;

public class BindPhonePresent extends XPresent<BindPhoneActivity> {


    /**
     * Binding failures are dropped, so registerSuccess fires only when a response arrives,
     * whatever code that response carries.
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
     * Carries only mobile and type, with no access token.
     */
    public void getVerifycode(String mobile,String type) {
        Api.getUserService().userMsgSend(mobile,type)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The toast uses the application context rather than the activity, so it
                        // does not rely on the view instance.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                       getV().getCodeSuccess(baseModel);
                    }
                });
    }
}

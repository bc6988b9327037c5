/*
 * Presenter for ForgotPassWordActivity. It requests a verification code for a phone number, then
 * resets the password using that phone, the code and the new password. Neither call sends an
 * access token or applies getApiTransformer, so every response reaches the view through
 * getCodeSuccess or loginResult.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.UserResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.ForgotPassWordActivity;

public class ForgotPassWordPresent extends XPresent<ForgotPassWordActivity> {


    /**
     * 获取验证码
     */
    public void getVerifycode(String phone, String type) {
        Api.getUserService()
                .userMsgSend(phone, type)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The toast uses the activity from getV() as its context, not the
                        // application context the other presenters use.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().getCodeSuccess(model);
                    }
                });
    }

    /**
     * 重置密码
     */
    public void userChangePassword(String phone, String code, String password) {
        // The reset result arrives as UserResults and is handed to the view's loginResult, the
        // same callback name the login presenters use.
        Api.getUserService()
                .userChangePassword(phone, code, password)
                .compose(XApi.<UserResults>getScheduler())
                .compose(getV().<UserResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(UserResults listResonse) {
                        getV().loginResult(listResonse);
                    }
                });

    }
}

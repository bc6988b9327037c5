/*
 * Presenter for the identity-verification screen that sends three requests, each carrying the
 * access token read from UserInfo when the call is made. Each response goes, without a code check,
 * to a matching AuthonActivity callback. Every chain runs through XApi's scheduler and then the
 * view's lifecycle binding before subscribing. No chain reports network failures to the view.
 */
package com.aldatia.ppy.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.AuthonInfoBean;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;

public class AuthonPresent extends XPresent<AuthonActivity> {


    /**
     * Submits the real name, ID number and both image references together with the device UUID and
     * a fixed "1". The response goes to realIdcardResult unchecked, so any server error code must
     * be read by the view.
     */
    public void realIdcard(Context mContext,String realName, String idCard, String frontFile, String behindFile)
    {
        Api.getUserService().realIdcard(UserInfo.getInstance().getAccessToken(),realName,idCard,frontFile,
                behindFile, DeviceInfoUtils.getDeviceUUID(mContext),"1")
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Network failures are swallowed here, so the view gets no callback at all.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().realIdcardResult(baseModel);
                    }
                });
    }

    /**
     * Sends an ID card number under the current token. Its result goes to realIdcardChangeResult,
     * a different callback from the one realIdcard uses.
     */
    public void idCardTomenber( String idcard) {
        Api.getUserService().idCardTomenber(UserInfo.getInstance().getAccessToken(), idcard)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().realIdcardChangeResult(baseModel);
                    }
                });
    }
    /**
     * Fetches the current verification info; the wrapped AuthonInfoBean reaches getAuthonResult
     * whatever its code.
     */
    public void getAuth() {
        Api.getUserService().getAuth(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<AuthonInfoBean>>getScheduler())
                .compose(getV().<Resonse<AuthonInfoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<AuthonInfoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<AuthonInfoBean> resonse) {
                        getV().getAuthonResult(resonse);
                    }
                });
    }

}

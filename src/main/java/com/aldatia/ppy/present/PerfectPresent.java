/*
 * Presenter for the profile-completion screen. It loads the area list for a picker, submits the
 * completed member profile with the device UUID, reads back the current user, and checks an invite
 * code. Each result is forwarded to a matching activity method, and calls needing the user take
 * the token and user code from the UserInfo singleton.
 */
package com.aldatia.ppy.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.StringModel;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.PerfectInfoActivity;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PerfectPresent extends XPresent<PerfectInfoActivity> {
    public void areaList() {
        // This chain sets the io and main-thread schedulers directly instead of through XApi and
        // has no lifecycle binding. The second lambda takes any error so the subscription ends
        // without calling the view.
        Api.getUserService().areaList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> getV().showPickerView(list), throwable -> { });
    }

    public void register(Context context, String nickName, String localPhoto, String birthday, int sex, int type,
                         String code, String cityName) {
        // Despite the method name, the request sent is menberInfoComplete, carrying the profile
        // fields, this device UUID and the fixed platform string.
        String deviceUuid = DeviceInfoUtils.getDeviceUUID(context);
        Api.getUserService().menberInfoComplete(UserInfo.getInstance().getAccessToken(), nickName, localPhoto, birthday,
                sex, type, code, cityName, deviceUuid, "Android")
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        // The BaseModel is passed whole, so the activity judges success from its
                        // contents.
                        getV().completeSuccess(data);
                    }
                });
    }

    public void getUserInfo() {
        // Both identifiers come from UserInfo, so this only makes sense after login has stored
        // them.
        Api.getUserService().menberInfo(UserInfo.getInstance().getAccessToken(), UserInfo.getInstance().getUserCode())
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<User> data) {
                        getV().getUserInfoSuccess(data);
                    }
                });
    }

    public void getInviteCode(String inviteCode){
        // The code is sent as typed; the StringModel result goes unchanged to getInviteCodeResult.
        Api.getUserService().getInviteCode(inviteCode).compose(XApi.<StringModel>getScheduler())
                .compose(getV().<StringModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<StringModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(StringModel data) {
                        getV().getInviteCodeResult(data);
                    }
                });
    }
}

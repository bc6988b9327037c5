/*
 * Presenter for the fans screen. It requests the user list tied to one member code and hands the
 * wrapped result to the activity. Nothing is done with the response here beyond forwarding it.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.MyfansAcitivity;

import java.util.List;

public class MyFansPresent extends XPresent<MyfansAcitivity> {
    public void menberAttentionfans(String menberCode) {
        // XApi's scheduler transformer keeps the request off the main thread and brings results
        // back on it. bindToLifecycle then ties the subscription to the activity, so late
        // responses are not delivered after it is torn down.
        Api.getService().menberAttentionfans(menberCode).compose(XApi.<Resonse<List<User>>>getScheduler())
                .compose(getV().<Resonse<List<User>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<User>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<User>> data) {
                        // The whole Resonse wrapper is passed on as is, so reading its code,
                        // message and list is left to the activity.
                        getV().getListResult(data);
                    }
                });
    }
}

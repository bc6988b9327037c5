/*
 * Presenter for the praises screen. It fetches a member's rewarded-topic list by member code and
 * hands the wrapped list to the activity, following the same request, schedule and bind chain as
 * the other list presenters.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Priase;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.MyPraisesAcitivity;

import java.util.List;

public class MyPriasePresent extends XPresent<MyPraisesAcitivity> {
    public void topicMyrewardedList(String menberCode, int i) {
        // The request is built from menberCode alone. The chain then runs it off the main thread
        // and binds it to the activity's lifecycle before subscribing.
        Api.getService().topicMyrewardedList(menberCode).compose(XApi.<Resonse<List<Priase>>>getScheduler())
                .compose(getV().<Resonse<List<Priase>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<Priase>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<Priase>> data) {
                        // getListResult receives the raw wrapper, so any success-code handling for
                        // this list happens in the activity.
                        getV().getListResult(data);
                    }
                });
    }
}

/*
 * Presenter for the likes screen. It fetches the entries a member has praised, by member code, and
 * forwards the wrapped list to the activity's getListResult on the main thread.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Like;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.MylikesAcitivity;

import java.util.List;

public class MyLikesPresent extends XPresent<MylikesAcitivity> {
    public void topicMyprasedList(String menberCode, int i) {
        // Only menberCode goes into the request. The scheduler step comes before the lifecycle
        // binding, so delivery on the main thread is set up before the subscription is tied to the
        // view.
        Api.getService().topicMyprasedList(menberCode).compose(XApi.<Resonse<List<Like>>>getScheduler())
                .compose(getV().<Resonse<List<Like>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<Like>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<Like>> data) {
                        // The response reaches the view without any check of its code, including
                        // when the list inside is empty.
                        getV().getListResult(data);
                    }
                });

    }
}

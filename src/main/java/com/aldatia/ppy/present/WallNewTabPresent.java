/*
 * Fetches the list of top task titles for the wall tab and hands the response to
 * WallNewTabFragment on the main thread. The request ends with the fragment's lifecycle, and
 * failures are dropped.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskTopTitle;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.fragment.wall.WallNewTabFragment;

import java.util.List;

public class WallNewTabPresent extends XPresent<WallNewTabFragment> {
    public void taskTopshowList() {
        // The argument is the fixed string "1" on every call, so callers cannot pass a different
        // value through this method.
        Api.getUserService()
                .taskTopshowList("1")
                .compose(XApi.<Resonse<List<TaskTopTitle>>>getApiTransformer())
                .compose(XApi.<Resonse<List<TaskTopTitle>>>getScheduler())
                .compose(this.<Resonse<List<TaskTopTitle>>>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<TaskTopTitle>>>() {
                    @Override
                    protected void onFail(NetError netError) {

                    }

                    @Override
                    public void onNext(Resonse<List<TaskTopTitle>> model) {
                        // Calls the view method that shares this method's name. The response is
                        // passed through without a code check, after the transformer has diverted
                        // flagged errors.
                        getV().taskTopshowList(model);
                    }
                });
    }



}

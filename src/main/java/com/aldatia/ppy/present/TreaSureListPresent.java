/*
 * Fetches one page of TreasureBean entries using the stored access token. The whole response goes
 * to TreaSureListAcitvity on the main thread, and the request is tied to the activity's lifecycle.
 * Failures produce no callback.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TreasureBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TreaSureListAcitvity;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;

public class TreaSureListPresent extends XPresent<TreaSureListAcitvity> {

    /**
     * page is sent as given. This presenter keeps no paging state, so the activity decides which
     * page to request next.
     */
    public void  stakeActivity(int page ){
        Api.getUserService()
                .stakeAcitvityList(UserInfo.getInstance().getAccessToken(),page)
                .compose(XApi.<Resonse<List<TreasureBean>>>getScheduler())
                .compose(this.<Resonse<List<TreasureBean>>>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<TreasureBean>>>() {
                    @Override
                    protected void onFail(NetError netError) {

                    }

                    @Override
                    public void onNext(Resonse<List<TreasureBean>> model) {
                        // The Resonse is not checked here, so the activity must handle a
                        // non-success code or a null list.
                        getV().getListResult(model);
                    }
                });
    }
}

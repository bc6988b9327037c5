/*
 * Fetches one page of topic-region items for TikTokActivity and hands the list, with pageSize, to
 * its showData. The request shape matches TikTokHPresent: the access token, a fixed 1, then page
 * and pageSize. It goes through the same API and scheduler transformers and is bound to the
 * activity's lifecycle, so results only reach this screen's view.
 */
package com.aldatia.ppy.tiktok;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.UserInfo;

public class TikTokPresent extends XPresent<TikTokActivity> {
    public void getTopicRegion(int page,int pageSize){
        Api.getVideoService().getTopicRegion(UserInfo.getInstance().getAccessToken(),1,page,pageSize)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<TopicRegionResults>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(TopicRegionResults baseResults) {
                        getV().showData(pageSize,baseResults.getObj());
                    }
                });
    }

}

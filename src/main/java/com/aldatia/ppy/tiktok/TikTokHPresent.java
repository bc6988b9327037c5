/*
 * Requests one page of topic-region items for TikTokHActivity and hands the result list, with the
 * requested pageSize, to its showData. The call sends the current user's access token and a fixed
 * 1 ahead of page and pageSize. It passes through the library's API and scheduler transformers and
 * is bound to the activity's lifecycle, so the subscription is tied to that screen.
 */
package com.aldatia.ppy.tiktok;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.UserInfo;

public class TikTokHPresent extends XPresent<TikTokHActivity> {
    public void getTopicRegion(int page,int pageSize) {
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

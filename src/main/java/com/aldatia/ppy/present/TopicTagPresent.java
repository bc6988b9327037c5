/*
 * Loads a page of topics that carry a given tag and passes the results to TopicTagListActivity. It
 * uses the same region topic endpoint as the location list, but with a tagId key instead of
 * coordinates. The stored access token and region code are added to every request, and failures
 * are ignored.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TopicTagListActivity;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;

public class TopicTagPresent extends XPresent<TopicTagListActivity> {

    /**
     * pageNo is passed separately from the map, and the caller chooses which page to request.
     */
    public void loadTagTopic(String tagId, int pageNo) {
        HashMap<String, String> option = new HashMap<>();
        option.put("accessToken", UserInfo.getInstance().getAccessToken());
        option.put("regionCode", "" + UserInfo.getInstance().getRegionCode());
        // tagId is added without "" concatenation, so a null tag id is stored as a null map value
        // rather than the text "null".
        option.put("tagId", tagId);
        Api.getService()
                .getTopicRegion(option, pageNo)
                .compose(XApi.<TopicRegionResults>getApiTransformer())
                .compose(XApi.<TopicRegionResults>getScheduler())
                .compose(this.<TopicRegionResults>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<TopicRegionResults>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(TopicRegionResults topicRegionResults) {
                        // The results are passed on without a code check; error-flagged responses
                        // were already diverted to onFail by the transformer.
                        getV().getTopicListResult(topicRegionResults);
                    }
                });
    }

}

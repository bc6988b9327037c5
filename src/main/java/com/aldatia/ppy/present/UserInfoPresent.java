/*
 * Loads a user's profile and that user's topics for the user detail screen. Both requests add the
 * stored access token and go through the API transformer, the scheduler and the lifecycle binding,
 * then pass their results to UserDetailInfoActivity. A failed profile load shows a Toast, while a
 * failed topic load is ignored.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.UserDetailInfoActivity;
import com.aldatia.ppy.utils.UserInfo;

import android.widget.Toast;

import java.util.HashMap;

public class UserInfoPresent extends XPresent<UserDetailInfoActivity> {

    /**
     * id selects the user whose profile is fetched; the stored token is sent alongside it.
     */
    public void getUserInfo(String id) {
        Api.getUserService()
                .getUserInfo(UserInfo.getInstance().getAccessToken(), id)
                .compose(XApi.<Resonse<User>>getApiTransformer())
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(this.<Resonse<User>>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError netError) {
                        // The activity itself is the Context for the Toast. The error may come
                        // from the network or from a response the transformer flagged.
                        Toast.makeText(getV(), netError.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(Resonse<User> model) {
                        getV().getUserInfoResult(model);
                    }
                });
    }


    /**
     * Builds the same token and region code map as the region topic lists, adds userCode, and
     * pages with pageNo.
     */
    public void loadTopic(String userCode, int pageNo) {
        HashMap<String, String> option = new HashMap<>();
        option.put("accessToken", UserInfo.getInstance().getAccessToken());
        // The "" concatenation turns the region code into text, so a null object is sent as
        // "null".
        option.put("regionCode", "" + UserInfo.getInstance().getRegionCode());
        option.put("userCode", userCode);
        // Calls getTopicUserList rather than getTopicRegion, although the result type is the same
        // TopicRegionResults.
        Api.getService()
                .getTopicUserList(option, pageNo)
                .compose(XApi.<TopicRegionResults>getApiTransformer())
                .compose(XApi.<TopicRegionResults>getScheduler())
                .compose(this.<TopicRegionResults>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<TopicRegionResults>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(TopicRegionResults topicRegionResults) {
                        // Reuses the view method name used by the other topic list screens.
                        getV().getTopicListResult(topicRegionResults);
                    }
                });
    }

}

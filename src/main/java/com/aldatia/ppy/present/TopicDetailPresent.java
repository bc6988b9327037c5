/*
 * Loads one page of comments for an article and passes the CommitListResults to
 * TopicDetailActivity on the main thread. The request ends with the activity's lifecycle, and
 * failures are ignored.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TopicDetailActivity;

public class TopicDetailPresent extends XPresent<TopicDetailActivity> {


    /**
     * page is forwarded as given, so the caller keeps track of which page to load. The middle
     * argument is always 0.
     */
    public void commentList(int articleid, int page) {
        Api.getService()
                .topicCommentList(articleid,0, page)
                .compose(XApi.<CommitListResults>getScheduler())
                .compose(this.<CommitListResults>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CommitListResults>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(CommitListResults model) {
                        // No API transformer is composed, so every response body reaches the view,
                        // which must check it.
                        getV().getCommitsResult(model);
                    }
                });
    }

}

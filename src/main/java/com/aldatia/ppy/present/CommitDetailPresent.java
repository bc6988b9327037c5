/*
 * Presenter for CommitActivity that loads one page of comments for a topic and passes the
 * CommitListResults to the view's getCommitsResult.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.CommitActivity;

public class CommitDetailPresent extends XPresent<CommitActivity> {

    /**
     * 加载更多评论
     */
    public void topicCommentListMore(int page, int pageSize, int topicId) {
        // Uses getService rather than getUserService and sends no access token. page, pageSize and
        // topicId pass through unchanged, and failures produce no view callback.
        Api.getService().topicCommentListMore(page, pageSize, topicId)
                .compose(XApi.<CommitListResults>getScheduler())
                .compose(getV().<CommitListResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<CommitListResults>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(CommitListResults commitResults) {
                        getV().getCommitsResult(commitResults);
                    }
                });
    }
}

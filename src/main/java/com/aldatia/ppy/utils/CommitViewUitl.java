/*
 * Keeps one shared instance that copies a topic item's like, comment and share counts onto the
 * matching buttons of its list view holder.
 */
package com.aldatia.ppy.utils;

import com.aldatia.ppy.adapter.TopicRegionAdapter;
import com.aldatia.ppy.model.TopicRegionResults;

public class CommitViewUitl {
    private static CommitViewUitl commitViewUitl;
    private TopicRegionAdapter.ViewHolder mViewHolder;

    public static CommitViewUitl getInstance() {
        if (commitViewUitl == null) {
            commitViewUitl = new CommitViewUitl();
        }
        return commitViewUitl;
    }



    // 设置评论列表某条Item的评论，点赞，分享等状态
    public void setViewHolder(TopicRegionAdapter.ViewHolder viewHolder, TopicRegionResults.ObjEntity recordsBean) {
        mViewHolder = viewHolder;
        int favorCount=recordsBean.getFavorCount();
        int commentCount=recordsBean.getCommentCount();
        String shareCount=recordsBean.getShareCount();
        // The two int counts become text through string concatenation; the share count is already
        // a string and is set as is.
        mViewHolder.btn_like.setText(favorCount+"");
        mViewHolder.btn_comment.setText(commentCount+"");
        mViewHolder.btn_forward.setText(shareCount);
    }

}

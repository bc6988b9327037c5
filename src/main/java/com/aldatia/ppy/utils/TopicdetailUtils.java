/*
 * Keeps one lazily created instance that holds the last adapter ViewHolder and topic entry given
 * to setTopicCommitHander, so other code can read both back through the getters. Both are replaced
 * together and stay until the next call.
 */
package com.aldatia.ppy.utils;

import com.aldatia.ppy.adapter.TopicRegionAdapter;
import com.aldatia.ppy.model.TopicRegionResults;

public class TopicdetailUtils {
    private static TopicdetailUtils topicdetailUtils;
    private TopicRegionAdapter.ViewHolder viewHolder;
    private TopicRegionResults.ObjEntity item;

    public static TopicdetailUtils getInstance() {
        if (topicdetailUtils == null) {
            topicdetailUtils = new TopicdetailUtils();
        }
        return topicdetailUtils;
    }

    public TopicRegionAdapter.ViewHolder getTopicCommitHander() {
        return viewHolder;
    }

    public void setTopicCommitHander(TopicRegionAdapter.ViewHolder viewHolder, TopicRegionResults.ObjEntity item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    public TopicRegionResults.ObjEntity getItem() {
        return item;
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.feedsytle;

import android.content.Context;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.ui.video.VideoPlayerContract;
import com.yilan.sdk.ui.video.normal.VideoPresenter;

/** Stand-in for the Yilan video SDK (not served): the feed-style video page: the video first, then its related ones, in one list. */
public class VideoFeedPresenter extends VideoPresenter {
    public VideoFeedPresenter(Context context, VideoPlayerContract.View view) {
        super(context, view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void fill(MediaInfo media) {
        super.fill(media);
        mRelation.add(0, media);
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.normal;

import android.content.Context;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.net.YLContent;
import com.yilan.sdk.player.entity.PlayData;
import com.yilan.sdk.ui.video.VideoPlayerContract;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yilan video SDK (not served): loads a video by its id from the stand-in's table
 * and its related list (the other videos of its channel). An unknown video shows the no-data state.
 */
public class VideoPresenter implements VideoPlayerContract.Presenter {
    protected final VideoPlayerContract.View mView;
    protected final List mRelation = new ArrayList();
    protected MediaInfo mMediaInfo;

    public VideoPresenter(Context context, VideoPlayerContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        mMediaInfo = mediaInfo;
    }

    @Override
    public void requestData(boolean showLoading, boolean refresh) {
        YLContent.answer(() -> {
            MediaInfo full = mMediaInfo == null ? null : YLContent.find(mMediaInfo.getVideo_id());
            if (full == null) {
                mView.showError(LoadingView.Type.NODATA);
                return;
            }
            mMediaInfo = full;
            fill(full);
            mView.updateCpViews(full);
            mView.notifyDataSetChanged();
        });
    }

    @SuppressWarnings("unchecked")
    protected void fill(MediaInfo media) {
        mRelation.clear();
        mRelation.addAll(YLContent.related(media.getVideo_id()));
    }

    @Override
    public List getRelationList() {
        return mRelation;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    @Override
    public List<PlayData> getRelate() {
        List<PlayData> list = new ArrayList<>();
        for (Object o : mRelation) if (o instanceof MediaInfo) list.add(new PlayData(((MediaInfo) o).getVideo_id(), 0));
        return list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void onDestroy() {
    }
}

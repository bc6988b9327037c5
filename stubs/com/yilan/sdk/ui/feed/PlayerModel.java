// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.feed;

import android.view.View;
import android.view.ViewGroup;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.PlayerView;
import com.yilan.sdk.player.UserCallback;

/** Stand-in for the Yilan video SDK (not served): plays a video in a row's player area, over its still. */
public class PlayerModel {
    private final ViewGroup mPlayer;
    private final ViewGroup mStill;
    private PlayerView mPlayerView;
    private MediaInfo mMediaInfo;

    public PlayerModel(ViewGroup player, ViewGroup still) {
        mPlayer = player;
        mStill = still;
    }

    public void play(MediaInfo mediaInfo, UserCallback callback) {
        release();
        mMediaInfo = mediaInfo;
        mPlayerView = new PlayerView(mPlayer.getContext());
        mPlayerView.setUserCallback(callback);
        mPlayer.addView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayer.setVisibility(View.VISIBLE);
        mStill.setVisibility(View.GONE);
        mPlayerView.play(mediaInfo);
    }

    public void release() {
        if (mPlayerView != null) mPlayerView.release();
        mPlayerView = null;
        mMediaInfo = null;
        mPlayer.removeAllViews();
        mPlayer.setVisibility(View.GONE);
        mStill.setVisibility(View.VISIBLE);
    }

    public void pause() {
        if (mPlayerView != null) mPlayerView.pause();
    }

    public void resume() {
        if (mPlayerView != null) mPlayerView.resume();
    }

    public boolean canBack() {
        return mPlayerView == null || mPlayerView.canBack();
    }

    public boolean checkPlaying(String videoId) {
        return mMediaInfo != null && mMediaInfo.getVideo_id().equals(videoId);
    }
}

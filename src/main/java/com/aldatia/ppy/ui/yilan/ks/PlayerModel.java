/*
 * Keeps one PlayerView at a time inside the given container. play releases any previous player,
 * creates and attaches a new PlayerView and starts the short video. pause, resume and isPlaying
 * act on the current player. release shows the still layout again and empties the player
 * container. The stored mobile-network listener is applied to each new PlayerView.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yilan.sdk.common.util.FSLogcat;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.PlayerView;

public class PlayerModel {
    private PlayerView mPlayerView;
    private final ViewGroup mPlayerContainer;
    private final ViewGroup mViewStub;
    private final Context mContext;
    private MediaInfo mLastMediaInfo;

    public PlayerModel(ViewGroup player, ViewGroup stillContainer) {
        // Only the player container is null-checked. The still container is used later by release.
        if (player == null) throw new RuntimeException("player must have a container");
        this.mPlayerContainer = player;
        this.mViewStub = stillContainer;
        this.mContext = mPlayerContainer.getContext();
    }

    public MediaInfo getmLastMediaInfo() {
        return this.mLastMediaInfo;
    }

    PlayerView.OnMobileListener onMobileListener;
    public void setOnMobileListener(PlayerView.OnMobileListener onMobileListener) {
        this.onMobileListener = onMobileListener;
        // Applied to the current player now, and to each new player created by play.
        if (mPlayerView != null) mPlayerView.setOnMobileListener(onMobileListener);
    }

    public void play(MediaInfo mediaInfo, LittleVideoFragment.InnerUserCallback userCallback) {
        if (mediaInfo == null) return;

        // Releasing first means the container never holds more than one PlayerView.
        release();
        mLastMediaInfo = mediaInfo;
        mPlayerView = new PlayerView(mContext);
        if (onMobileListener != null) mPlayerView.setOnMobileListener(onMobileListener);
        mPlayerView.setUserCallback(userCallback);
        mPlayerView.setControllerStyle(1);
        mPlayerContainer.addView(mPlayerView);
        mPlayerView.playShortVideo(mLastMediaInfo, true);

    }

    public void pause() {
        if (mPlayerView != null) {
            FSLogcat.e("LittleVideoFragment", "pause player2");
            mPlayerView.pause();
        }
    }

    public void resume() {
        if (mPlayerView != null) mPlayerView.resume();
    }

    public void release() {
        // The still layout is shown again while no player is attached.
        mViewStub.setVisibility(View.VISIBLE);
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        mPlayerContainer.removeAllViews();
    }

    public boolean isPlaying() {
        return mPlayerView == null ? false : mPlayerView.isPlaying();
    }

    public void replay() {
        // Must follow a play call, because mPlayerView is created only in play. It replays the
        // last item in the existing player.
        mPlayerView.playShortVideo(mLastMediaInfo, true);
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.yilan.sdk.common.BaseApp;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.net.YLContent;
import com.yilan.sdk.player.controller.IBusiness;
import com.yilan.sdk.player.entity.PlayData;

/**
 * Stand-in for the Yilan video SDK's player (not served): a VideoView that plays a video's address
 * from the stand-in's table. Events to the UserCallback: 1 start asked, 2 playing, 11 an info
 * (what), 6 completed, 401 a video with no address.
 */
public class PlayerView extends FrameLayout {
    private final VideoView mVideoView;
    private UserCallback mUserCallback;
    private IBusiness.RelateListener mRelateListener;
    private OnMobileListener mOnMobileListener;
    private int mControllerStyle;
    private String mVideoId;

    public interface OnMobileListener {
        void isMobileShow(boolean isShow);
    }

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BaseApp.set(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(mp -> {
            mVideoView.start();
            event(2, 0);
        });
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            event(11, what);
            return false;
        });
        mVideoView.setOnCompletionListener(mp -> event(6, 0));
    }

    private void event(int code, int what) {
        if (mUserCallback != null) mUserCallback.event(code, new PlayData(mVideoId, what), 0);
    }

    public void play(MediaInfo mediaInfo) {
        if (mediaInfo == null) return;
        mVideoId = mediaInfo.getVideo_id();
        String url = YLContent.playUrl(mVideoId);
        if (url == null) {
            event(401, 0);
            return;
        }
        event(1, 0);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void playShortVideo(MediaInfo mediaInfo, boolean loop) {
        play(mediaInfo);
    }

    /** The address being played, or null. */
    public String getPlayingUrl() {
        return mVideoId == null ? null : YLContent.playUrl(mVideoId);
    }

    public void pause() {
        mVideoView.pause();
    }

    public void resume() {
        if (mVideoId != null) mVideoView.start();
    }

    public void release() {
        mVideoView.stopPlayback();
        mVideoId = null;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /** No full-screen mode here, so back always leaves. */
    public boolean canBack() {
        return true;
    }

    public void setUserCallback(UserCallback userCallback) {
        mUserCallback = userCallback;
    }

    public void setRelateListener(IBusiness.RelateListener relateListener) {
        mRelateListener = relateListener;
    }

    /** The stand-in checks no mobile network, so the mobile-data notice never shows. */
    public void setOnMobileListener(OnMobileListener onMobileListener) {
        mOnMobileListener = onMobileListener;
    }

    public void setControllerStyle(int style) {
        mControllerStyle = style;
    }
}

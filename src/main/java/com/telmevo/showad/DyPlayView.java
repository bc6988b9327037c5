/*
 * Plays an ad video in place of a given FrameLayout through one shared instance, which holds at
 * most one AdVideoView at a time. show tears down any previous player and inserts a new view via
 * ReplaceViewHelper. Playback starts two seconds after the video is prepared and restarts on
 * completion. onDestroy cancels the pending start, suspends the view and removes it.
 */
package com.telmevo.showad;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.telmevo.util.ReplaceViewHelper;
import com.telmevo.view.AdVideoView;

public class DyPlayView {
    private static DyPlayView dyPlayView;
    private AdVideoView videoView;
    private String mVideoPath;
    private Context context;
    private ReplaceViewHelper replaceViewHelper;
    private PlayListener playListener;


    Handler mHandler = new Handler();
    /**
     * Delayed start posted from onPrepared. It reads videoView, so onDestroy removes it before
     * nulling the view.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            videoView.start();
            if (playListener != null) {
                playListener.onStart();
            }

        }
    };

    /**
     * Created lazily on the first call; every later call returns the same instance.
     */
    public static DyPlayView getInstance() {
        if (dyPlayView == null) {
            dyPlayView = new DyPlayView();
        }
        return dyPlayView;
    }

    public void show(Context context, String url, FrameLayout frameLayout, final int type, PlayListener playListener) {
        mVideoPath = url;
        // onDestroy clears playListener, so the new listener is assigned only after it.
        onDestroy();
        this.playListener = playListener;
        videoView = new AdVideoView(context, type);
        videoView.setBackgroundColor(0);
        videoView.setLayerType(View.LAYER_TYPE_NONE, null);
        videoView.setVideoURI(Uri.parse(url));
        replaceViewHelper = new ReplaceViewHelper(context);
        replaceViewHelper.toReplaceView(frameLayout, videoView, "");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // 准备完成后延迟开始播放
                mHandler.postDelayed(r, 2000);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looping works by resetting the URI from mVideoPath and starting again. The null
                // check covers a completion that arrives after onDestroy.
                if (videoView != null) {
                    videoView.pause();
                    videoView.stopPlayback();
                    videoView.setVideoURI(Uri.parse(mVideoPath));
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves errors to VideoView's default handling.
                return false;
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Players of type 2 ignore taps; players of any other type close when tapped.
                if (type != 2) {
                    onDestroy();
                }
            }
        });

    }

    /**
     * Only a player that is currently playing is stopped; a paused one keeps its state.
     */
    public void onStop() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                videoView.stopPlayback();
            }
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }


    public void onDestroy() {
        mHandler.removeCallbacks(r);
        if (videoView != null) {
            videoView.suspend();
            videoView = null;
        }
        if (replaceViewHelper != null) {
            replaceViewHelper.removeView();
            replaceViewHelper = null;
        }
        playListener = null;

    }

    public interface PlayListener {
        void onStart();

    }


}

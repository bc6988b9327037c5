// Stand-in for the Tencent tmsecure dksdk rewarded-video ad SDK (not served; an ad service).
// Plain: there is no ad to show, so a "video" is a wait of VIDEO_MILLIS, reported shown at its
// start and closed, watched to the end or not, to the listener the app set.
package com.tencent.tmsecure.dksdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the listener of the next rewarded video and plays it.
 */
public final class DownloadListenerManage {
    /** How long a video runs. */
    public static final long VIDEO_MILLIS = 15_000;
    private static final DownloadListenerManage INSTANCE = new DownloadListenerManage();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DkAppDownloadListener listener;
    private final Runnable end = () -> close(true);
    private DkAppDownloadListener playing;
    private String adId;
    private Runnable closed;
    private int played;

    public static DownloadListenerManage getInstance() {
        return INSTANCE;
    }

    public void setDownStateListener(DkAppDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Plays one rewarded video: the listener hears it shown, then closed as completed when it has
     * run to its end; {@code closed} runs after that.
     */
    public void play(Runnable closed) {
        playing = listener;
        adId = "video" + (++played);
        this.closed = closed;
        if (playing != null) playing.onPlayed(adId);
        handler.postDelayed(end, VIDEO_MILLIS);
    }

    /** Closes the video playing before its end: the listener hears it was not completed. */
    public void stop() {
        if (closed == null) return;
        handler.removeCallbacks(end);
        close(false);
    }

    private void close(boolean completed) {
        Runnable after = closed;
        closed = null;
        if (playing != null) playing.onClosed(adId, completed, 0, "", "", 0);
        after.run();
    }
}

// Stand-in for the Tencent tmsecure dksdk rewarded-video ad SDK (not served; an ad service).
// Plain: there is no ad to show, so a "video" is played at once and reported shown and completed
// to the listener the app set.
package com.tencent.tmsecure.dksdk.util;

/**
 * Holds the listener of the next rewarded video.
 */
public final class DownloadListenerManage {
    private static final DownloadListenerManage INSTANCE = new DownloadListenerManage();
    private DkAppDownloadListener listener;
    private int played;

    public static DownloadListenerManage getInstance() {
        return INSTANCE;
    }

    public void setDownStateListener(DkAppDownloadListener listener) {
        this.listener = listener;
    }

    /** Plays one rewarded video: the listener hears it shown, then closed after it completed. */
    public void play() {
        DkAppDownloadListener l = listener;
        if (l == null) return;
        String adId = "video" + (++played);
        l.onPlayed(adId);
        l.onClosed(adId, true, 0, "", "", 0);
    }
}

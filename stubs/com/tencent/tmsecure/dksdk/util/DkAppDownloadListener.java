// Stand-in for the Tencent tmsecure dksdk rewarded-video ad SDK (not served): the listener the
// app hands the SDK for one video.
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {
    void onDownloadFinished(String adId, String info);

    void onLoadFail(String adId, String info, int code);

    void onClosed(String adId, boolean completed, int type, String info, String extra, int code);

    void onAdClick(String adId, String info);

    void onInstalled(String adId, String info, int code);

    void onPlayed(String adId);
}

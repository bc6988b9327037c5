// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.configs;

import com.yilan.sdk.entity.MediaInfo;

/** Stand-in for the Yilan video SDK (not served): the app's share hook for a video. */
public interface ShareCallback {
    void onShare(MediaInfo mediaInfo);
}

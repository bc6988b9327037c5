// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.configs;

import android.content.Context;

import com.aldatia.ppy.ui.yilan.VideoActivity;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.uibase.ui.web.WebActivity;

/**
 * Stand-in for the Yilan video SDK (not served): the feed's settings. Player style 2: a video in
 * the feed opens its detail page (1 would play it in the row, 3 opens the feed-style detail, 4 the
 * H5 page). No app click hook is set, so onClick leaves each click to the feed; jump, the SDK's own
 * way to a video, follows the style: the detail page (the app's VideoActivity) or, for 4, the H5 page.
 */
public class FeedConfig {
    private static final FeedConfig INSTANCE = new FeedConfig();

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public int getPlayerStyle() {
        return 2;
    }

    public boolean onClick(Context context, MediaInfo mediaInfo) {
        return false;
    }

    public static void jump(Context context, MediaInfo mediaInfo) {
        if (getInstance().onClick(context, mediaInfo)) return;
        if (getInstance().getPlayerStyle() != 4) VideoActivity.start(context, mediaInfo);
        else WebActivity.start(context, mediaInfo.getH5_url(), mediaInfo.getTitle());
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.feedsytle;

import android.view.ViewGroup;

/** Stand-in for the Yilan video SDK (not served): plays a video of the feed-style page in its row. */
public class PlayerModel extends com.yilan.sdk.ui.feed.PlayerModel {
    public PlayerModel(ViewGroup player, ViewGroup still) {
        super(player, still);
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player.utils;

import com.yilan.sdk.entity.PlayUrlList;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Yilan video SDK (not served): play-URL lists by video id. */
public class PlayUrlCache {
    private static final PlayUrlCache INSTANCE = new PlayUrlCache();
    private final Map<String, PlayUrlList> map = new HashMap<>();

    public static PlayUrlCache getInstance() {
        return INSTANCE;
    }

    public PlayUrlList get(String videoId) {
        return map.get(videoId);
    }

    public void put(String videoId, PlayUrlList list) {
        map.put(videoId, list);
    }
}

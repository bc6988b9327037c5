// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.report;

import com.yilan.sdk.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Yilan video SDK (not served): its report service can't be had; the ids of the videos shown are kept here. */
public class YLReport {
    private static final YLReport INSTANCE = new YLReport();
    private final List<String> shown = new ArrayList<>();

    public static YLReport instance() {
        return INSTANCE;
    }

    public void reportVideoShow(MediaInfo mediaInfo) {
        if (mediaInfo != null) shown.add(mediaInfo.getVideo_id());
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): one page of videos. */
public class MediaList extends BaseEntity {
    private final List<MediaInfo> data;

    public MediaList(List<MediaInfo> data) {
        this.data = data;
    }

    public List<MediaInfo> getData() { return data; }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player.entity;

/** Stand-in for the Yilan video SDK (not served): the video an event is about, and for an info event its what code. */
public class PlayData {
    private final String videoId;
    private final int what;

    public PlayData(String videoId, int what) {
        this.videoId = videoId;
        this.what = what;
    }

    public String getVideoId() { return videoId; }
    public int getWhat() { return what; }
}

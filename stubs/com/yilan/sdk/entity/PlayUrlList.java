// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the bitrates of a video. */
public class PlayUrlList {
    private List<Play> bitrates;

    public List getBitrates() { return bitrates; }
}

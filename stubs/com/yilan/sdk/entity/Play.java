// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

/** Stand-in for the Yilan video SDK (not served): one bitrate of a video and its address. */
public class Play {
    private String uri;

    public String getUri() { return uri; }
}

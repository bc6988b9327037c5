// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player.core;

/** Stand-in for the Yilan video SDK (not served): the player's caching proxy; the stand-in player streams its address directly, so a preload caches nothing. */
public class HttpProxy {
    private static final HttpProxy INSTANCE = new HttpProxy();

    public static HttpProxy getInstance() {
        return INSTANCE;
    }

    public void preload(String url) {
    }
}

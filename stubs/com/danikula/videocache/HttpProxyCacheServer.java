// Stand-in for AndroidVideoCache (com.danikula:videocache, not served by any registry), written from this app's calls.
package com.danikula.videocache;

import android.content.Context;

/**
 * The video cache's local proxy. This stand-in caches nothing: the player is handed the video's
 * own address, which it plays directly.
 */
public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}

// Stand-in for the Tencent location SDK (a device service whose native library can't load here), written from this app's calls.
package com.tencent.map.geolocation;

/** How often and how precisely positions are wanted. */
public final class TencentLocationRequest {
    long interval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }
}

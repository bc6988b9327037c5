// Stand-in for the Tencent location SDK (a device service whose native library can't load here), written from this app's calls.
package com.tencent.map.geolocation;

/** A position fix. */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();
}

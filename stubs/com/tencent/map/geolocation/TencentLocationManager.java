// Stand-in for the Tencent location SDK (a device service whose native library can't load here), written from this app's calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device's position to its listeners on the main thread, at once and then every
 * interval. There is no positioning hardware here: the position is the one a run sets with the
 * system properties location.lat and location.lng (default: the centre of Shenzhen).
 */
public final class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    /** Returns 0: the listener is registered. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) return;
                final double lat = Double.parseDouble(System.getProperty("location.lat", "22.543099"));
                final double lng = Double.parseDouble(System.getProperty("location.lng", "114.057868"));
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return lat;
                    }

                    @Override
                    public double getLongitude() {
                        return lng;
                    }
                }, TencentLocation.ERROR_OK, "ok");
                handler.postDelayed(this, request.interval);
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/** Stand-in for the Yilan video SDK (not served): device and network facts from the system. */
public class FSDevice {
    public static class Network {
        /** A network kind: 0 none, 1 wifi, 2 mobile, 3 other. */
        public static class Type {
            private final int id;

            Type(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        }

        public static Type getDetailType(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return new Type(0);
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return new Type(1);
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) return new Type(2);
            return new Type(3);
        }

        /** The carrier: 0 unknown (no SIM reading here). */
        public static int getTelecom() {
            return 0;
        }
    }

    public static class OS {
        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static String getVersion() {
            return Build.VERSION.RELEASE;
        }
    }
}

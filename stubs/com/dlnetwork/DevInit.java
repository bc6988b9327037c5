// Stand-in for the DianLe offerwall SDK (com.dlnetwork; not served by any registry). Plain: the
// offerwall's own server can't be had here, so every list or download request reports that it failed.
package com.dlnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's entry point, with the members the app calls. The answers come later on the main
 * thread, as the SDK's network answers do.
 */
public final class DevInit {
    static final String UNAVAILABLE = "积分墙服务暂不可用";

    private DevInit() {
    }

    /** A page of the offerwall's apps. */
    public static void getList(Context context, int page, int size, GetAdListListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.getAdListFailed(UNAVAILABLE));
    }

    /** The deep (follow-up) tasks of the apps the user tried. */
    public static void getTaskAdList(Context context, GetAdTaskListListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.getAdListFailed(UNAVAILABLE));
    }

    /** Downloads an offer's app; the points for it would be added by the offerwall's server. */
    public static void download(Context context, String id, AdType type, OnAddPointsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.addPointsFailed(UNAVAILABLE));
    }
}

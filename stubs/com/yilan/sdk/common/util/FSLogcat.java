// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.common.util;

import android.util.Log;

/** Stand-in for the Yilan video SDK (not served): its logger. */
public class FSLogcat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

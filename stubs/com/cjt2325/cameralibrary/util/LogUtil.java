// Stand-in for the cameralibrary's logger (not served by any registry), written from this app's calls.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("CJT", msg);
    }
}

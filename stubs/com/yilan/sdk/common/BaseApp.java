// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.common;

import android.content.Context;

/** Stand-in for the Yilan video SDK (not served): the application context the SDK keeps; set when an SDK fragment or view is attached. */
public class BaseApp {
    private static Context sContext;

    public static void set(Context context) {
        if (sContext == null && context != null) sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}

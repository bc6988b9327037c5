/*
 * Reads values from the app's own manifest through the package manager.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * A meta-data value of the application from its manifest, or null.
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Without GET_META_DATA, metaData would be null. Non-string values such as a number come
        // back through String.valueOf, so a number 100 gives "100".
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) return null;
            Object value = ai.metaData.get(metaKey);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

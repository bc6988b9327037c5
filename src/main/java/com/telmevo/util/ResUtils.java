package com.telmevo.util;

import android.content.Context;

/**
 * Looks the app's resources up by name.
 */
public class ResUtils {

    /** The id of the style of that name, or 0 when the app has none. */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}

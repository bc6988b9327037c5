// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the Yilan video SDK (not served): short toasts. */
public class ToastUtil {
    public static void show(Context context, String text) {
        if (context != null) Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) show(context, context.getString(resId));
    }
}

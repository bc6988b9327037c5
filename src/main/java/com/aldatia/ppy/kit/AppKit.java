/*
 * Static helpers: one puts plain text on the system clipboard, the other formats an amount for
 * display.
 */
package com.aldatia.ppy.kit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.DecimalFormat;

public class AppKit {

    public static void copyToClipBoard(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Always two decimals: 2 becomes "2.00" and 3.456 becomes "3.46".
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }
}

/*
 * Returns the width in physical pixels from the context's display metrics.
 */
package com.aldatia.ppy.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class UIHelper {
    public static int getScreenWidthPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

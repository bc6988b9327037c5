/*
 * Reads the display size once from the context's metrics and scales design pixel sizes to it.
 */
package com.telmevo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen sizes, and design sizes (drawn for a screen 720 px across its short side) in pixels.
 */
public class ScreenUtils {
    private static final float DESIGN_WIDTH = 720f;
    private final DisplayMetrics metrics;

    public ScreenUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     * Scales by the shorter side, so the result is the same in either orientation; e.g. 100 on a
     * 1080 x 1920 screen gives 100 * 1080 / 720 = 150, truncated.
     */
    public int getSizeByScale(float size) {
        return (int) (size * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH);
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}

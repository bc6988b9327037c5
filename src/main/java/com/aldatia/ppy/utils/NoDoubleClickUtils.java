package com.aldatia.ppy.utils;

/**
 * Tells a second tap within a second of the last one apart, so it can be ignored.
 */
public class NoDoubleClickUtils {
    private static final long SPAN = 1000;
    private static long lastClick;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean twice = now - lastClick < SPAN;
        lastClick = now;
        return twice;
    }
}

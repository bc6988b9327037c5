package com.aldatia.ppy.utils;

/**
 * The app's taps share the ad module's double-tap filter.
 */
public class NoDoubleClickUtils extends com.telmevo.util.NoDoubleClickUtils {
}

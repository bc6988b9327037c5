// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.player.utils;

/** Stand-in for the Yilan video SDK (not served): fits a picture into a box, keeping its aspect ratio. */
public class Utils {
    public static int[] getFinalSize(int width, int height, int boxWidth, int boxHeight) {
        if (width <= 0 || height <= 0 || boxWidth <= 0 || boxHeight <= 0) return new int[]{boxWidth, boxHeight};
        float scale = Math.min(boxWidth / (float) width, boxHeight / (float) height);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.common.util;

/**
 * Stand-in for the Yilan video SDK (not served): the request signature. The SDK's signing scheme
 * can't be had; the stand-in's server checks no signature, so this is the plain time stamp.
 */
public class FFCheck {
    public static String ss(long time) {
        return String.valueOf(time);
    }
}

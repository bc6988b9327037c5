// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.common.util;

/**
 * Stand-in for the Yilan video SDK (not served): the play-URL decoder. The SDK's server and its key
 * can't be had, so this decodes nothing: it answers an empty result.
 */
public class AESUtil {
    public AESUtil(String key) {
    }

    public byte[] decrypt(byte[] data) {
        return new byte[0];
    }
}

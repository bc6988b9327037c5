/*
 * Forwards a WeChat callback intent to the app-wide API with the given handler; a null intent
 * returns false without being forwarded.
 */
package com.aldatia.ppy.utils;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.aldatia.ppy.App;

public class LoginTools {

    public static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {

        if (intent == null) {
            return false;
        }

        return App.mWxApi.handleIntent(intent, handler);
    }

}

package com.telmevo.util;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.telmevo.TelmeVo;

/**
 * The ad module's key-value store: the app's own preferences.
 */
public class SharedPreferences {

    public static SharedPref getInstance() {
        return SharedPref.getInstance(TelmeVo.mContext);
    }
}

package com.aldatia.ppy.utils;

import android.content.Context;

import com.telmevo.util.THDDeviceInfoUtils;

/**
 * The phone's IMEI, as the ad module's THDDeviceInfoUtils reads it.
 */
public class DoubleSimUtil {

    public static String getImei(Context context) {
        return THDDeviceInfoUtils.getDeviceIMEI(context);
    }
}

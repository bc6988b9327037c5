package com.telmevo.util;

import com.telmevo.TelmeVo;

/**
 * The ad module's app identity: the app id sent to the ad server is the host app's package name.
 * The signing keys of the encrypted request form are not part of this app (the requests go out
 * unsigned), so they are unset.
 */
public class CommonUtils {
    private static CommonUtils commonUtils;
    private String publickey;
    private String secretkey;

    public static CommonUtils getInstence() {
        if (commonUtils == null) {
            commonUtils = new CommonUtils();
        }
        return commonUtils;
    }

    public String getAppId() {
        return TelmeVo.mContext.getPackageName();
    }

    public String getPublickey() {
        return publickey;
    }

    public String getSecretkey() {
        return secretkey;
    }
}

// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.user;

/** Stand-in for the Yilan video SDK (not served): the SDK's own user account; its sign-in service can't be had, so no one is signed in. */
public class YLUser {
    private static final YLUser INSTANCE = new YLUser();

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public String getUserHash() {
        return "";
    }
}

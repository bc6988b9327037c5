// Stand-in for CheckVersionLib (com.allenliu.versionchecklib, not served by any registry), written from this app's calls.
package com.allenliu.versionchecklib.v2.builder;

/** Accepted for the app's calls; this stand-in posts no download notification. */
public class NotificationBuilder {
    private int icon;

    private NotificationBuilder() {
    }

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }
}

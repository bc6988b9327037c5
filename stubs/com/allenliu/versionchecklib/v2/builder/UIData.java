// Stand-in for CheckVersionLib (com.allenliu.versionchecklib, not served by any registry), written from this app's calls.
package com.allenliu.versionchecklib.v2.builder;

/** Texts for the version dialog and the APK download URL. */
public class UIData {
    String downloadUrl;
    String title;
    String content;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}

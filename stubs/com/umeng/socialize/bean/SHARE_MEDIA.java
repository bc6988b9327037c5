// Stand-in for the UMeng share SDK (a share service, not served by any registry), written from this app's calls.
package com.umeng.socialize.bean;

/** The platforms a share goes to, with the package of the app that takes it. */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}

package com.aldatia.ppy.model;

/**
 * Latest version from /version/last.api. An update is offered when versionNum is greater than the
 * local versionCode; enforce == 1 makes it mandatory.
 */
public class VersionBean {

    private int versionNum;
    private int enforce;
    private String pkgUrl;
    private String updateNotice;

    public int getVersionNum() {
        return versionNum;
    }

    public int getEnforce() {
        return enforce;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getUpdateNotice() {
        return updateNotice;
    }
}

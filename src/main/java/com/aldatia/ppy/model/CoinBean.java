package com.aldatia.ppy.model;

import java.io.Serializable;

/**
 * One coin-log entry from /member/account/coinlog.api. Serializable because it is handed to
 * RecountDetailActivity as the "CoinBean" extra.
 */
public class CoinBean implements Serializable {

    private String msg;
    /**
     * Signed amount kept as text; callers run Double.parseDouble on it (a negative value is a
     * spend).
     */
    private String coinnum;
    private String addtime;
    private String relatedname;
    private String relatedavatar;

    public String getMsg() {
        return msg;
    }

    public String getCoinnum() {
        return coinnum;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getRelatedname() {
        return relatedname;
    }

    public String getRelatedavatar() {
        return relatedavatar;
    }
}

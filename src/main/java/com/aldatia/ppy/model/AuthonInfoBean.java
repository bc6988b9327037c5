package com.aldatia.ppy.model;

/**
 * Stored real-name data from /member/auth/real/getauth.api. The two photo fields are image URLs.
 */
public class AuthonInfoBean {

    private String name;
    private String idCardNum;
    private String idCardFront;
    private String idCardBack;

    public String getName() {
        return name;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }
}

/*
 * Groups six String values, including groupCashToken and qrCode, behind plain getters and setters
 * with no checks, so any of them reads back null until set.
 */
package com.aldatia.ppy.model;

public class ChangeGoodBean {

    /**
     * ishasgood is a String rather than a boolean or int, so callers testing it must compare text,
     * and an unset value is null rather than false.
     */
    private String ishasgood;
    private String nickname;
    private String avatar;
    private String leadercode;
    private String groupCashToken;
    private String qrCode;

    public String getGroupCashToken() {
        return groupCashToken;
    }

    public void setGroupCashToken(String groupCashToken) {
        this.groupCashToken = groupCashToken;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getIshasgood() {
        return ishasgood;
    }

    public void setIshasgood(String ishasgood) {
        this.ishasgood = ishasgood;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLeadercode() {
        return leadercode;
    }

    public void setLeadercode(String leadercode) {
        this.leadercode = leadercode;
    }


}

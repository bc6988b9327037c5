package com.aldatia.ppy.model;

/**
 * Entry of /task/leadercoinlog/list.api (team earnings of a city partner).
 */
public class GroupTaskCoinBean {

    private String nickname;
    private String avatar;
    /**
     * Only displayed ("+" + coin); kept as text so a number or a numeric string both fit.
     */
    private String coin;
    private String addtime;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoin() {
        return coin;
    }

    public String getAddtime() {
        return addtime;
    }
}

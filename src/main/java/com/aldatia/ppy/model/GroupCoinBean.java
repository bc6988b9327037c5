package com.aldatia.ppy.model;

/**
 * Entry of /group/cash/group/cashlog.api (gift exchanges paid to a city partner), shown by
 * CityRecountAdapter.
 */
public class GroupCoinBean {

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

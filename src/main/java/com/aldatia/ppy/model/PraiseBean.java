package com.aldatia.ppy.model;

/**
 * Gift offered for rewarding a topic, from /global/gifts.api.
 */
public class PraiseBean {

    /** Sent as giftId when the gift is given. */
    private int id;
    private String name;
    private String icon;
    /**
     * Price in coins; only displayed, so kept as text.
     */
    private String coin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCoin() {
        return coin;
    }
}

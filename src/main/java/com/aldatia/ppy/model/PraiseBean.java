package com.aldatia.ppy.model;

/**
 * Gift offered for rewarding a topic, from /global/gifts.api.
 */
public class PraiseBean {

    private String name;
    private String icon;
    /**
     * Price in coins; only displayed, so kept as text.
     */
    private String coin;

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

/*
 * Read-only record of one reward. The sender and gift are text fields, and the count and unit
 * price are ints.
 */
package com.aldatia.ppy.model;

/**
 * A reward received, from /topic/myrewardedlist.api. giftAmount * giftCoin is the number of coins
 * given.
 */
public class Priase {

    private String memberName;
    private String memberAvatar;
    private String giftIcon;
    /**
     * An absent count or price reads 0, which makes the product 0. For example, 3 gifts of 10
     * coins each give 30 coins.
     */
    private int giftAmount;
    private int giftCoin;
    private String addTime;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public String getAddTime() {
        return addTime;
    }
}

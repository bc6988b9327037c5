/*
 * Boxed gold-coin holder; getGoldCoin returns null until set, so unboxing can throw.
 */
package com.aldatia.ppy.model;

public class UserAccount {

    private Integer goldCoin;

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }
}

package com.aldatia.ppy.model;

/**
 * Amount option from /pay/recharge/list.api (recharge or cash-out).
 */
public class PaySizeBean {

    /**
     * Sent back as rechargeId on cash-out.
     */
    private int id;
    private int coin;
    /**
     * Yuan; only displayed and sent on as text, so it is kept as text (fits "6" as well as 0.5).
     */
    private String money;

    public int getId() {
        return id;
    }

    public int getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }
}

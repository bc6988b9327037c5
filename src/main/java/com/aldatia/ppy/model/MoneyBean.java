package com.aldatia.ppy.model;

/**
 * Account summary from /member/account.api.
 */
public class MoneyBean {

    /**
     * Balance as text; CoinActivity runs Double.parseDouble on it. A JSON number is read as its
     * text too.
     */
    private String goldCoin;
    /**
     * The coin totals below are only displayed; kept as text like goldCoin.
     */
    private String allCoin;
    private String todayCoin;
    /**
     * Coins per 1 yuan; CoinActivity divides by it, so 0 gives Infinity/NaN there.
     */
    private int rate;
    /**
     * 1 when a pay password is set, 0 otherwise.
     */
    private int hasPayWord;
    /**
     * 0 when no default payout method is set.
     */
    private int payDefault;
    private String leaderTaskcoin;
    private String leaderExchangecoin;

    public String getGoldCoin() {
        return goldCoin;
    }

    public String getAllCoin() {
        return allCoin;
    }

    public String getTodayCoin() {
        return todayCoin;
    }

    public int getRate() {
        return rate;
    }

    public int getHasPayWord() {
        return hasPayWord;
    }

    public int getPayDefault() {
        return payDefault;
    }

    public String getLeaderTaskcoin() {
        return leaderTaskcoin;
    }

    public String getLeaderExchangecoin() {
        return leaderExchangecoin;
    }
}

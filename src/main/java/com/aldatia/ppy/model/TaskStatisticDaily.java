/*
 * Holds one dated row of expected and actual counts and coin totals, all as Strings that are set
 * and read unchanged.
 */
package com.aldatia.ppy.model;

public class TaskStatisticDaily {
    /**
     * Every value, including stattime, is text, so totals or date ordering need parsing first, and
     * a value never set stays null.
     */
    private String expectnum;//预计领取
    private String truenum;//实际完成
    private String expectcoinnum;//预计赚币
    private String truecoinnum;//收入
    private String stattime;//时间

    public String getExpectnum() {
        return expectnum;
    }

    public void setExpectnum(String expectnum) {
        this.expectnum = expectnum;
    }

    public String getTruenum() {
        return truenum;
    }

    public void setTruenum(String truenum) {
        this.truenum = truenum;
    }

    public String getExpectcoinnum() {
        return expectcoinnum;
    }

    public void setExpectcoinnum(String expectcoinnum) {
        this.expectcoinnum = expectcoinnum;
    }

    public String getTruecoinnum() {
        return truecoinnum;
    }

    public void setTruecoinnum(String truecoinnum) {
        this.truecoinnum = truecoinnum;
    }

    public String getStattime() {
        return stattime;
    }

    public void setStattime(String stattime) {
        this.stattime = stattime;
    }
}

/*
 * Carries one row of per-member activity values: nine int fields and the String stattime, each
 * with a plain getter and setter and no validation or derived values. Because every numeric field
 * is a primitive int, a value never set reads back as 0, so callers cannot tell an unset field
 * from an explicit zero.
 */
package com.aldatia.ppy.model;

public class ActiveToday {
    /**
     * actid and id are separate ints; nothing here links them or keeps either unique.
     */
    private int actid;
    private int id;
    private int isarticlesshare;
    private int isdiscuss;
    private int isrelease;
    private int isreward;
    private int issign;
    private int istaskshare;
    private int memberid;
    private int stat;
    /**
     * Kept as a raw String and returned exactly as stored; no date parsing or format check happens
     * here, and it is null until set.
     */
    private String stattime;


    public int getActid() {
        return actid;
    }

    public void setActid(int actid) {
        this.actid = actid;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getStattime() {
        return stattime;
    }

    public void setStattime(String stattime) {
        this.stattime = stattime;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public int getIsrelease() {
        return isrelease;
    }

    public void setIsrelease(int isrelease) {
        this.isrelease = isrelease;
    }

    public int getIsdiscuss() {
        return isdiscuss;
    }

    public void setIsdiscuss(int isdiscuss) {
        this.isdiscuss = isdiscuss;
    }

    public int getIsarticlesshare() {
        return isarticlesshare;
    }

    public void setIsarticlesshare(int isarticlesshare) {
        this.isarticlesshare = isarticlesshare;
    }

    public int getIstaskshare() {
        return istaskshare;
    }

    public void setIstaskshare(int istaskshare) {
        this.istaskshare = istaskshare;
    }

    public int getIsreward() {
        return isreward;
    }

    public void setIsreward(int isreward) {
        this.isreward = isreward;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}

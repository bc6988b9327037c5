package com.aldatia.ppy.model;

import java.util.List;

/**
 * Coin-lottery activity from /stake/activity.api (list) and /stake/detail.api (detail).
 */
public class TreasureBean {

    private int id;
    private String icon;
    private String name;
    /**
     * The values below are only displayed, so they are kept as text (numbers fit too).
     */
    private String price;
    private String coin;
    private String totalnum;
    private String usernum;
    private String stakenum;
    /**
     * 1 open, 2-5 ended, 9 won (prize can be claimed).
     */
    private int status;
    /**
     * Times as "yyyy-MM-dd HH:mm:ss".
     */
    private String stime;
    private String etime;
    private String ptime;
    /**
     * JSON object text {memberName, memberAvatar} of the winner; empty when nobody has won.
     */
    private String prizeinfo;
    private List<PartinListBean> partinList;
    /**
     * JSON array text of image URLs; parsed with Gson by TreasureActivity.
     */
    private String detail;
    private String ruleurl;
    private String shareurl;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCoin() {
        return coin;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getStakenum() {
        return stakenum;
    }

    public int getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getPtime() {
        return ptime;
    }

    public String getPrizeinfo() {
        return prizeinfo;
    }

    public List<PartinListBean> getPartinList() {
        return partinList;
    }

    public String getDetail() {
        return detail;
    }

    public String getRuleurl() {
        return ruleurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public static class PartinListBean {
        private String memberAvatar;

        public String getMemberAvatar() {
            return memberAvatar;
        }
    }
}

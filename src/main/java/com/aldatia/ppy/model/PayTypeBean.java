package com.aldatia.ppy.model;

/**
 * Local payout option built by CashOutAcitvity (not from JSON). icon is a drawable resource id;
 * type is "WEIXIN" or "ALIPAY".
 */
public class PayTypeBean {

    private String name;
    private int icon;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

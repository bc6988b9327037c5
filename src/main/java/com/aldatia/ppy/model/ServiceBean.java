package com.aldatia.ppy.model;

/**
 * Local wallet tile built by CoinActivity (not from JSON). icon is a drawable resource id; type
 * ("pay", "getmoney", "changegoods", "count") picks the screen to open.
 */
public class ServiceBean {

    private String name;
    private int icon;
    private String type;

    public ServiceBean(String name, int icon, String type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }
}

package com.aldatia.ppy.model;

/**
 * Task-wall tab from /task/topshowlist.api. Only isshow == 1 entries become tabs; isown == 1 means
 * an own-server task list, otherwise the offerwall.
 */
public class TaskTopTitle {

    private int id;
    private String name;
    private int isshow;
    private int isown;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsshow() {
        return isshow;
    }

    public int getIsown() {
        return isown;
    }
}

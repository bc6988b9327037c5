package com.aldatia.ppy.model;

/**
 * One name/value pair of /sys/config.api; every value is text.
 */
public class SysConfigBean {

    private String paramname;
    private String paramvalue;

    public String getParamname() {
        return paramname;
    }

    public String getParamvalue() {
        return paramvalue;
    }
}

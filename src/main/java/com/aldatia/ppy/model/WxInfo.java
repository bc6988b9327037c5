/*
 * Mutable holder of four public String fields, all null until assigned.
 */
package com.aldatia.ppy.model;

public class WxInfo {

    public String wxlogin ;
    public String wxcode ;
    public String wxopennikename ;
    public String wxopenavatar ;
}

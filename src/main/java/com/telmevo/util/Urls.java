package com.telmevo.util;

public class Urls {

    // the system property ppy.server points the ad requests at another server (e.g. the stand-in)
    public static final String SERVER = System.getProperty("ppy.server", "http://ads.example/");

    public static final String URL_GET_AD = SERVER + "advert/query.api";//请求广告位
}

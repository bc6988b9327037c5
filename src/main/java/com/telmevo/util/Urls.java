package com.telmevo.util;

public class Urls {

    public static final String SERVER = "http://ads.example/";

    public static final String URL_GET_AD = SERVER + "advert/query.api";//请求广告位
}

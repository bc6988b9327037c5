package com.aldatia.ppy;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.telmevo.TelmeVo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: hands its context to the rest of the app.
 */
public class App extends Application {
    // the app's id at WeChat's open platform
    public static final String WX_APP_ID = "wx5d1a6b3c7e9f0a21";
    // the app's id at the news service (channels and article streams)
    public static final String appKey = "ppynews5c2e81";
    private static Context context;
    public static IWXAPI mWxApi;
    /** The game SSP's app id and key (H5 game task sign); set by the build or a run. */
    public static String appID_ssp = System.getProperty("ssp.appid", "");
    public static String appkey_ssp = System.getProperty("ssp.appkey", "");

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // the ad module's helpers (its plain HTTP calls, e.g. the news ads' tracking) read the app's context
        TelmeVo.mContext = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    private static HttpProxyCacheServer proxy;

    /** The video cache; a player plays the address it hands out for a video. */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}

package com.telmevo.util;

import android.content.Context;

import com.telmevo.network.INetWorkCallBack;
import com.telmevo.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad module's requests to its ad server.
 */
public class RequestHelper {

    /** Asks the ad server (POST advert/query.api) for the ads of a position code. */
    public static void getAD(Context context, String code, String chmsg, INetWorkCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("positioncode", code);
        params.put("chmsg", chmsg);
        NetworkUtils.postReq(Urls.URL_GET_AD, params, callBack);
    }
}

package com.dayu.dianqu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldatia.ppy.rxbus.WxLogin;
import com.aldatia.ppy.utils.LoginTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback: hands the answer to a sign-in request to the screen that asked for it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static WxLogin wxLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginTools.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LoginTools.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (wxLogin != null) wxLogin.onLogin(resp);
        finish();
    }
}

package com.dayu.dianqu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldatia.ppy.App;
import com.aldatia.ppy.ui.activity.PayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback for WeChat Pay: hands the payment's result to the recharge screen that asked
 * for it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PayActivity.wxPay != null) PayActivity.wxPay.onPayResult(resp);
        finish();
    }
}

/*
 * Callback contract passing the imported open SDK's BaseResp to onPayResult.
 */
package com.aldatia.ppy.rxbus;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxPay {
    void onPayResult(BaseResp code);
}

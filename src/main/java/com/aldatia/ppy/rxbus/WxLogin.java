/*
 * Callback contract passing the imported open SDK's BaseResp to onLogin.
 */
package com.aldatia.ppy.rxbus;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxLogin {
    void onLogin(BaseResp code);
}

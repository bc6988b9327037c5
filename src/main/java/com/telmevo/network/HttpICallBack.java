/*
 * Adapts ICallBackListener to a Handler. Each result is packed into a Bundle under the interface's
 * key constants and sent as a message with what 1, the value NetWorkHandler's handler checks for.
 */
package com.telmevo.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HttpICallBack implements ICallBackListener {
    private Handler handler;

    public HttpICallBack(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void httpCallBack(int code, Object response) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATE_CODE_KEY, code);
        // A null response leaves the data key out of the Bundle, so the reader gets null for it.
        if (null != response)
            bundle.putString(RESPONSE_DATA_KEY, String.valueOf(response));
        sendMsg(bundle, handler);
    }


    private static void sendMsg(Bundle bundle, Handler handler) {
        Message message = new Message();
        message.what = 1;
        message.setData(bundle);
        handler.sendMessage(message);
    }
}

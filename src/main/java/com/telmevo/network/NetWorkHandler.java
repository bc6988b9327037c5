/*
 * Runs one network request on a worker thread and delivers the outcome to an INetWorkCallBack on
 * the main thread. The constructor builds a main-looper Handler and a Thread whose body calls the
 * subclass's startCallBack with an HttpICallBack bound to that Handler. start() launches that
 * thread and callBack() decodes the message it sends back. The thread is created once, so a second
 * start throws IllegalThreadStateException, and after resetThread start does nothing.
 */
package com.telmevo.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetWorkHandler {

    private INetWorkCallBack mCallBack;//网络请求接口

    private Handler mHandler;//异步发送消息

    private Thread mThread;//异步调用子线程访问网络数据

    public static final int NET_HANDLER_MSG_WHAT = 1;// 接口调用返回值

    /**
     * 网络请求handle
     *
     * @param callBack 网络请求接口
     **/
    public NetWorkHandler(INetWorkCallBack callBack) {
        this.mCallBack = callBack;
        configReq();
    }

    /**
     * 发起网络请求地方 开启子线程
     **/
    public void start() {
        if (null != mThread)
            mThread.start();
    }

    /**
     * 重置Thread
     **/
    public void resetThread() {
        mThread = null;
    }

    private void configReq() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NET_HANDLER_MSG_WHAT)
                    callBack(msg);
            }
        };

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                startCallBack(mThread, new HttpICallBack(mHandler));
            }
        });
    }

    private void callBack(Message msg) {
        Bundle data = msg.getData();
        int stateCode = data.getInt(ICallBackListener.STATE_CODE_KEY);
        String respoinseString = data
                .getString(ICallBackListener.RESPONSE_DATA_KEY);

        // onFinish runs before onSuccess or onFailure, so a DialogCallback's spinner is dismissed
        // before the result is handled.
        if (null != mCallBack)
            mCallBack.onFinish();

        // Code 0 counts as success only if the body parses as a JSONObject; otherwise onFailure
        // receives code 0 and the raw text. Every other code goes straight to onFailure with
        // whatever text came with it.
        if (stateCode == 0) {
            try {
                JSONObject respoinseJson = new JSONObject(respoinseString);
                if (null != mCallBack)
                    mCallBack.onSuccess(stateCode, respoinseJson);
            } catch (JSONException e) {
                if (null != mCallBack)
                    mCallBack.onFailure(stateCode, respoinseString);
                e.printStackTrace();
            }
        } else {
            if (null != mCallBack)
                mCallBack.onFailure(stateCode, respoinseString);
        }
    }

    /**
     * 在子类实现的访问网络请求方法
     *
     * @param thread ,callBack
     **/
    public abstract void startCallBack(Thread thread, ICallBackListener callBack);
}

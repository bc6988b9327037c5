package com.telmevo.network;

import org.json.JSONObject;

/**
 * 网络请求回调接口
 **/
public interface INetWorkCallBack {

    /**
     * 网络请求成功
     *
     * @param statusCode 状态码
     * @param response   返回数据
     **/
    public abstract void onSuccess(int statusCode, JSONObject response);

    /**
     * 网络请求失败
     *
     * @param statusCode  状态码
     * @param errorString 错误内容
     **/
    public abstract void onFailure(int statusCode, String errorString);

    /**
     * 网络请求结束后调用
     */
    public abstract void onFinish();
}

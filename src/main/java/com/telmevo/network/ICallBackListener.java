package com.telmevo.network;

/**
 * 网络请求回调接口
 **/
public interface ICallBackListener {

    /**
     * Bundle keys shared by HttpICallBack, which writes them, and NetWorkHandler, which reads
     * them.
     */
    public static final String STATE_CODE_KEY = "STATE_CODE_KEY";//网络请求状态码key

    public static final String RESPONSE_DATA_KEY = "RESPONSE_DATA_KEY";//网络返回数据key

    /**
     * 网络请求回调
     *
     * @param code 请求状态码
     * @param data 网络返回数据
     **/
    public void httpCallBack(int code, Object data);
}

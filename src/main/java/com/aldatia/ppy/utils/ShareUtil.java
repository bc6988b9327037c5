/*
 * Sends three kinds of usage reports (a topic share, a task share and a task click) to the server,
 * each with the current access token and a code. Every call runs on XApi's scheduler, and its
 * response and any network failure are ignored, so callers get no result or error back. taskClick
 * also sends the device UUID read from the given Context.
 */
package com.aldatia.ppy.utils;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.net.Api;

public class ShareUtil {

    private static ShareUtil shareUtil;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ShareUtil getInstante() {
        if (shareUtil == null)
            shareUtil = new ShareUtil();
        return shareUtil;
    }

    /**
     * Reports that a topic was shared, using the topic id as the code; the result is ignored.
     */
    public void topicShare(Context context, String code) {
        Api.getService().topicShare(UserInfo.getInstance().getAccessToken(), code)
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void taskShare(String taskCode) {
        Api.getService().taskShare(UserInfo.getInstance().getAccessToken(), taskCode)
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void taskClick(Context context, String taskCode) {
        // Unlike the other two reports, this also sends the device UUID and a fixed "1" argument.
        Api.getService().taskClick(UserInfo.getInstance().getAccessToken(), taskCode, DeviceInfoUtils.getDeviceUUID(context), "1")
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

}

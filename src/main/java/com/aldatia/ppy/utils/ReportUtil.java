/*
 * Submits a report about a target through Api.getService().reportSubmit. It sends the user's
 * access token, the target id, the source and data types, a message and the platform string
 * "Android". The request runs on XApi's scheduler, and the outcome is shown as a Toast on the
 * given context.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.net.Api;

public class ReportUtil {

    private static ReportUtil reportUtil;

    public static ReportUtil getInstante() {
        if(reportUtil == null) reportUtil = new ReportUtil();
        return reportUtil;
    }

    public void initRepote(Context context, String targetId, int sourceType, int dataType, String msg) {
        Api.getService().reportSubmit(UserInfo.getInstance().getAccessToken(), targetId
                , sourceType, dataType, msg, "Android")
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // A code of 0 counts as success; any other code shows the server's own
                        // message, while network failures reach onFail and show nothing.
                        if(baseModel.getCode() == 0) Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                        else Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

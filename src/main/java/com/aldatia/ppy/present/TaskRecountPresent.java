/*
 * Loads daily statistics for one task over a date range, for the task statistics screen. It builds
 * a query map from the stored token, the task id and the start and end strings, shows the shared
 * loading dialog, then sends the request. Both the success and failure callbacks dismiss the
 * dialog, and on success the results go to TaskRecountAcitvity.
 */
package com.aldatia.ppy.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskStatisticDaily;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TaskRecountAcitvity;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务统计
 */

public class TaskRecountPresent extends XPresent<TaskRecountAcitvity> {

    /**
     * start and end are sent unparsed as starttime and endtime, so their format must be one the
     * endpoint accepts. context is used only to show the dialog.
     */
    public void loadTaskStatic(int taskid, String start, String end, Context context) {
        String token = UserInfo.getInstance().getAccessToken();
        // The map keys are the query parameter names the request sends. taskid is turned into its
        // decimal text; for example, 42 becomes "42".
        Map<String, String> options = new HashMap<>();
        options.put("accessToken", token);
        options.put("taskid", String.valueOf(taskid));
        options.put("starttime", start);
        options.put("endtime", end);

        // The dialog is shown before subscribing so it covers the whole request. Each callback
        // below must dismiss it, or it stays on screen.
        LoadingDialogUtils.getInstance().show(context);
        // The second argument to getStatisticList is fixed at 0 for every call made from here.
        Api.getTaskService()
                .getStatisticList(options,0)
                .compose(XApi.<Resonse<List<TaskStatisticDaily>>>getApiTransformer())
                .compose(XApi.<Resonse<List<TaskStatisticDaily>>>getScheduler())
                .compose(this.<Resonse<List<TaskStatisticDaily>>>getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<TaskStatisticDaily>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed or error-flagged response only closes the dialog; the view
                        // receives no data.
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onNext(Resonse<List<TaskStatisticDaily>> resonse) {
                        // The dialog is dismissed before the data is handed over, so the view
                        // updates with the dialog already gone.
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showStatisticData(resonse);
                    }
                });
    }
}

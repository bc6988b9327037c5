/*
 * Presenter for TaskActivity that makes two authenticated task-service requests: one loads the
 * receive records for a task id and one claims a task. Each method builds a parameter map from the
 * stored access token and the task id, then shows the shared loading dialog. It then passes the
 * request through the API transformer, the scheduler and the view's lifecycle binding before
 * subscribing. Every success and failure callback closes the dialog first, and success results go
 * to the view's showData or receiveTaskResult.
 */
package com.aldatia.ppy.ui.task;

import android.content.Context;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务
 */

public class DetailPresent extends XPresent<TaskActivity> {
    /**
     * The context shows the loading dialog and, on failure, the toast. The map is String-typed, so
     * the task id is converted to text here.
     */
    public void loadTask(int taskid, final Context context) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", accessToken);
        params.put("taskid", String.valueOf(taskid));
        LoadingDialogUtils.getInstance().show(context);

        // The transformer is applied to the raw response before the scheduler and lifecycle steps;
        // binding to the view's lifecycle ends the subscription when the activity goes away.
        Api.getTaskService().getMyTaskList(params, 0).compose(XApi.<Resonse<List<TaskReceive>>>getApiTransformer())
                .compose(XApi.<Resonse<List<TaskReceive>>>getScheduler())
                .compose(getV().<Resonse<List<TaskReceive>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<TaskReceive>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the dialog is closed and the error message is shown.
                        LoadingDialogUtils.getInstance().dismiss();
                        // String.valueOf turns a null message into the text "null" rather than
                        // throwing.
                        Toast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<List<TaskReceive>> listResonse) {
                        // The dialog is closed before the data reaches the view, so showData runs
                        // with the loading state already cleared.
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showData(listResonse);
                    }
                });
    }

    private Task item;

    /**
     * Unlike loadTask, the task id goes into an Object map as an int rather than as text.
     */
    public void receiveTask(int taskid, Context context) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", accessToken);
        params.put("taskid", taskid);
        LoadingDialogUtils.getInstance().show(context);
        Api.getTaskService().receiveTask(params).compose(XApi.<Resonse<TaskReceive>>getApiTransformer())
                .compose(XApi.<Resonse<TaskReceive>>getScheduler())
                .compose(getV().<Resonse<TaskReceive>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<TaskReceive>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the dialog is closed; the view is not told and no
                        // message is shown.
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onNext(Resonse<TaskReceive> resonse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        // The whole response, not just its payload, is handed to the view to
                        // interpret.
                        getV().receiveTaskResult(resonse);
                    }
                });
    }
}

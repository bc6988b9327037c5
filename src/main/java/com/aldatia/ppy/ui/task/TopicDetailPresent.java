/*
 * Runs the two network requests of the topic task screen and hands their results back to a
 * TopicTaskActivity view. Each request reads the access token from UserInfo and shows the shared
 * loading dialog. It then passes the observable through the API error transformer, the thread
 * scheduler and the view's lifecycle binding before subscribing. Success and failure both dismiss
 * the dialog; only successful emissions reach the view, through showData or receiveTaskResult.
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

public class TopicDetailPresent extends XPresent<TopicTaskActivity> {

    private Task item;

    /**
     * Sends accessToken and taskid. On success the response goes to showData; on failure the
     * dialog is dismissed and the error message is shown.
     */
    public void loadTask(int taskid, final Context context) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        // taskid is sent as a string here, because this map is typed Map<String, String>;
        // receiveTask puts the int into an Object map instead.
        map.put("taskid", String.valueOf(taskid));


        LoadingDialogUtils.getInstance().show(context);
        // Asks the task-list endpoint about this taskid; the view treats a non-empty result as the
        // user already holding the task.
        Api.getTaskService().getMyTaskList(map, 0)
                //配置应用层的错误过滤和错误信息提示
                .compose(XApi.<Resonse<List<TaskReceive>>>getApiTransformer())
                //配置线程调度
                .compose(XApi.<Resonse<List<TaskReceive>>>getScheduler())
                //v 自动绑定指定的View的生命周期
                .compose(getV().<Resonse<List<TaskReceive>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<TaskReceive>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialogUtils.getInstance().dismiss();
                        // String.valueOf turns a null message into the text "null" rather than
                        // passing null to the toast.
                        Toast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<List<TaskReceive>> resonse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        // The response is forwarded whatever its code; showData checks the code
                        // itself and toasts the message when it is not 0.
                        getV().showData(resonse);
                    }
                });
    }

    public void receiveTask(int taskid, Context context) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        // Boxed as an Integer, unlike the string taskid in loadTask.
        map.put("taskid", taskid);

        LoadingDialogUtils.getInstance().show(context);
        Api.getTaskService().receiveTask(map)
                //配置应用层的错误过滤和错误信息提示
                .compose(XApi.<Resonse<TaskReceive>>getApiTransformer())
                //配置线程调度
                .compose(XApi.<Resonse<TaskReceive>>getScheduler())
                //v 自动绑定指定的View的生命周期
                .compose(getV().<Resonse<TaskReceive>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<TaskReceive>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the dialog is closed; no message is shown and the view
                        // is not called, so the button is left as it was.
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onNext(Resonse<TaskReceive> resonse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        // receiveTaskResult checks the code and, on success, reuses showData to
                        // update and disable the button.
                        getV().receiveTaskResult(resonse);
                    }
                });
    }
}

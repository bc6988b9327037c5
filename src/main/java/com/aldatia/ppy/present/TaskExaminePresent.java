/*
 * Loads the task list for the task review screen and passes the response to TaskExamineAcitvity.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TaskExamineAcitvity;

import java.util.List;

/**
 * 任务审核
 */

public class TaskExaminePresent extends XPresent<TaskExamineAcitvity> {


    /**
     * Takes no arguments. The API transformer sends responses that the model flags as errors to
     * onFail, where they are ignored. As a result, showTaskList only receives responses that
     * passed that check.
     */
    public void getTaskList() {
        Api.getTaskService().getTaskList()
                .compose(XApi.<Resonse<List<Task>>>getApiTransformer())
                .compose(XApi.<Resonse<List<Task>>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<Task>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<Task>> resonse) {
                        // Called on the main thread because of the scheduler composed above.
                        getV().showTaskList(resonse);
                    }
                });

    }
}

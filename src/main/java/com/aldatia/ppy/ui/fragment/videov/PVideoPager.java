/*
 * Presenter that loads one page of list data for a BasePagerFragment and picks the endpoint by
 * request type. Type 1 asks the video service for topic-region results, and type 2 asks the task
 * service for a task list. Both requests pass through XApi's API transformer and scheduler, then
 * hand the results or failures back to the attached view. That view must be a BasePagerFragment,
 * because each callback casts getV() to it. Any other type sends no request.
 */
package com.aldatia.ppy.ui.fragment.videov;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskList;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PVideoPager extends PBasePager {

    @Override
    public void loadData(int type, Map<String,String> map, int offset) {
        switch (type) {
            case 1:
                Api.getVideoService().getTopicRegion(map, offset)
                        .compose(XApi.<TopicRegionResults>getApiTransformer())
                        .compose(XApi.<TopicRegionResults>getScheduler())
                        .subscribe(new ApiSubscriber<TopicRegionResults>() {

                            @Override
                            protected void onFail(NetError error) {
                                (((BasePagerFragment)getV())).showError(error);
                            }

                            // Hands the result's obj list straight to showData with the same
                            // offset.
                            @Override
                            public void onNext(TopicRegionResults results) {
                                (((BasePagerFragment)getV())).showData(offset,results.getObj());
                            }
                        });
                break;
            case 2:
                Api.getTaskService().
                        getTaskList(map, offset).
                        compose(XApi.<Resonse<List<TaskList>>>getApiTransformer()).
                        compose(XApi.<Resonse<List<TaskList>>>getScheduler()).
                        subscribe(new ApiSubscriber<Resonse<List<TaskList>>>() {
                            // Errors on the task list reach the view through the same showError
                            // path as the video list.
                            @Override
                            protected void onFail(NetError error) {
                                (((BasePagerFragment)getV())).showError(error);
                            }

                            @Override
                            public void onNext(Resonse<List<TaskList>> resonse) {
                              // Only a page with offset 1 or lower shows the returned tasks. For
                              // example, offset 2 shows an empty list whatever the service
                              // returned.
                              if(offset>1){
                                (((BasePagerFragment)getV())).showDataPageNum(offset,new ArrayList<>());
                              }else {
                                (((BasePagerFragment)getV())).showDataPageNum(offset, resonse.getObj());
                              }
                            }
                        });
                break;
        }
    }
}

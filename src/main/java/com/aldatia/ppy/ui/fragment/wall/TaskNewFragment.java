/*
 * Shows the same paged task list as TaskFragment, with two differences: a GitGiftHander header
 * above the rows, and requests keyed by the device UUID instead of a tab id. While its view
 * exists, it puts a listener in the static taskListListener so other code can trigger a list
 * refresh. It removes that listener when the view is destroyed. Each reChildfresh also repeats the
 * header's redenvelopeQuery after the base refresh.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.rxbus.TaskListListener;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.GitGiftHander;

import java.util.HashMap;
import java.util.Map;

public class TaskNewFragment extends BasePagerFragment {
    NewTaskListAdapter adapter;
    private GitGiftHander gitGiftHander;
    private TaskListListener ownTaskListListener;
    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter==null){
            adapter=new NewTaskListAdapter(context);
        }
        return adapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        gitGiftHander=new GitGiftHander(context);
        // The header is added on each initData, so the rows render below it.
        contentLayout.getRecyclerView().addHeaderView(gitGiftHander);
        // Keeping the lambda in a field lets onDestroyView check whether the static slot still
        // holds this instance's listener.
        ownTaskListListener=()->refresh();
        taskListListener=ownTaskListListener;
    }

    @Override
    public void onDestroyView() {
        // Clears the static slot only if no other instance has replaced it since, so a newer
        // TaskNewFragment keeps its listener. Clearing it also stops the static field from holding
        // a lambda that refers to this destroyed view.
        if (taskListListener==ownTaskListListener){
            taskListListener=null;
        }
        ownTaskListListener=null;
        super.onDestroyView();
    }


    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
    }

    @Override
    public PBasePager newP() {
        return new PWallPager();
    }


    @Override
    public void reChildfresh() {
        super.reChildfresh();
        // gitGiftHander is set in initData, so this relies on initData having run first.
        gitGiftHander.redenvelopeQuery();
    }

    @Override
    public Map getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", UserInfo.getInstance().getAccessToken());
        map.put("platform", 1);
        map.put("imei2", DeviceInfoUtils.getDeviceUUID(context));
        return map;
    }
    @Override
    public int getType() {
        return 2;
    }
    /**
     * Static, so only one listener is held at a time across all instances; the last instance to
     * run initData owns it.
     */
    public static TaskListListener taskListListener;
}

/*
 * Shows a paged vertical task list through a NewTaskListAdapter, with a PWallPager presenter. The
 * base pager sends the map from getMap as request parameters. The tab id comes from the arguments
 * Bundle that newInstance fills.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class TaskFragment extends BasePagerFragment {
    NewTaskListAdapter adapter;
    @Override
    public SimpleRecAdapter getAdapter() {
        // The adapter is created once and then reused, so later calls return the same instance
        // with the rows already loaded.
        if (adapter==null){
            adapter=new NewTaskListAdapter(context);
        }
        return adapter;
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
    public Map getMap() {
        // Falls back to 0 when the fragment has no arguments, for example when it was built with
        // the plain constructor instead of newInstance.
        int id=getArguments()!=null?getArguments().getInt("id"):0;
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", UserInfo.getInstance().getAccessToken());
        map.put("platform", 1);
        map.put("id", id);
        return map;
    }
    public static TaskFragment newInstance(int id){
        TaskFragment taskFragment=
                new TaskFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("id",id);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }

    @Override
    public int getType() {
        // Fixed type 2, the same value TaskNewFragment returns.
        return 2;
    }
}

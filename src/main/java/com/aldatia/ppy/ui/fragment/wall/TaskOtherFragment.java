/*
 * Shows the tabs that are not the app's own task lists, using a TaskOtherListAdapter. It picks its
 * type from the tab id stored in its arguments and supplies no request map.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;

import java.util.Map;

public class TaskOtherFragment extends BasePagerFragment {
    TaskOtherListAdapter  adapter;
    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter==null){
            // The tab id is passed on to the adapter, which uses it to decide what a row click
            // does.
            adapter=new TaskOtherListAdapter(context
                    ,getArguments()!=null?getArguments().getInt("id"):0);
        }
        return adapter;
    }
    @Override
    public int getType() {
        int id=getArguments()!=null?getArguments().getInt("id"):0;
        // Tab id 3 gives type 5; any other id, including the default 0, gives 4.
        if (id==3){
            return 5;
        }
        return 4;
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
        return null;
    }
    public static TaskOtherFragment newInstance(int id){
        TaskOtherFragment taskFragment=
                new TaskOtherFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("id",id);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }
}

/*
 * Gives the paging fragment a vertical list shown by TaskItemRecAdapter, with PWallPager as
 * presenter, type 3, and the user's access token as the only request parameter.
 */
package com.aldatia.ppy.ui.fragment.wall;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.adapter.TaskItemRecAdapter;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 我参与的: the tasks the user received, page by page (PWallPager type 3).
 */
public class MyTaskFragment extends BasePagerFragment {
    TaskItemRecAdapter adapter;

    @Override
    public SimpleRecAdapter getAdapter() {
        // Built on the first call and reused afterwards.
        if (adapter == null) {
            adapter = new TaskItemRecAdapter(context);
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
        Map<String, String> map = new HashMap<>();
        // The token is read from UserInfo each time getMap runs rather than being kept in this
        // fragment.
        map.put("accessToken", UserInfo.getInstance().getAccessToken());
        return map;
    }

    @Override
    public int getType() {
        return 3;
    }
}

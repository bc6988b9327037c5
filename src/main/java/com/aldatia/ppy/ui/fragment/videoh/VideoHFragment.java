/*
 * Pager page that lists the videos of category 9 in a two-column grid and fetches its pages
 * through PVideoPager with request type 1. The base fragment asks this class for the adapter, the
 * layout manager, the request parameters and the request type. The adapter is created on the first
 * request and then reused.
 */
package com.aldatia.ppy.ui.fragment.videoh;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.ui.fragment.videov.PVideoPager;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class VideoHFragment extends BasePagerFragment {

    VideoHAdapter adapter;

    /**
     * Fixed at 9. It is used both as the request's categoryId and as the id passed on to tapped
     * videos.
     */
    private int id = 9;

    @Override
    public RecyclerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new VideoHAdapter(context,getChildFragmentManager(),id);
        }
        return adapter;
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        // Two cells per row.
        recyclerView.gridLayoutManager(context,2);
    }

    @Override
    public PBasePager newP() {
        return new PVideoPager();
    }

    @Override
    public Map getMap() {
        Map<String, Object> map = new HashMap<>();
        // The token is read on each call, so a changed login is used on the next page request.
        map.put("accessToken", UserInfo.getInstance().getAccessToken());
        map.put("platform", 1);
        map.put("categoryId", id);
        return map;
    }

    public static VideoHFragment newInstance(int id) {
        VideoHFragment fragment = new VideoHFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getType() {
        // Selects the topic-region branch of PVideoPager.loadData.
        return 1;
    }

}

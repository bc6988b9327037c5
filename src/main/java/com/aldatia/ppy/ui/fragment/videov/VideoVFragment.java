/*
 * Pager page that lists one category's videos in a vertical list with a 10-pixel gap under each
 * row, fetched through PVideoPager with request type 1. The category id comes from the "id"
 * argument. It is read only when the adapter is first requested, so getMap sends categoryId 0 if
 * it runs before getAdapter. The adapter is created once and reused.
 */
package com.aldatia.ppy.ui.fragment.videov;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class VideoVFragment extends BasePagerFragment {

    VideoVAdapter adapter;

    /**
     * Stays 0 until getAdapter has run once.
     */
    private int id;

    @Override
    public RecyclerAdapter getAdapter() {
        if (adapter == null) {
            // Missing arguments give an id of 0.
            id = getArguments() != null ? getArguments().getInt("id") : 0;
            adapter = new VideoVAdapter(context,getChildFragmentManager(),id);
        }
        return adapter;
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Sets only the bottom offset, in pixels, and does so for every row, including the
                // last.
                outRect.bottom=10;
            }
        });
    }

    @Override
    public PBasePager newP() {
        return new PVideoPager();
    }

    @Override
    public Map getMap() {
        // The token is read on each call, so every page request carries the current login.
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", UserInfo.getInstance().getAccessToken());
        map.put("platform", 1);
        map.put("categoryId", id);
        return map;
    }

    /**
     * Stores the id under "id", which getAdapter reads back.
     */
    public static VideoVFragment newInstance(int id) {
        VideoVFragment fragment = new VideoVFragment();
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

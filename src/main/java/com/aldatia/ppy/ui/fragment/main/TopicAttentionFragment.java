/*
 * Follow feed page. Gives BasePagerFragment a vertical list, a TopicRegionAdapter, the
 * TOPIDATTTION type, and request parameters that hold only the access token.
 */
package com.aldatia.ppy.ui.fragment.main;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.adapter.TopicRegionAdapter;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class TopicAttentionFragment extends BasePagerFragment {
    TopicRegionAdapter adapter;
    @Override
    public RecyclerAdapter getAdapter() {
        // Created on first call and reused after that, so a notifyDataSetChanged issued from
        // MainTabFragment reaches this same adapter instance.
        if (adapter == null) {
            adapter = new TopicRegionAdapter(context,getChildFragmentManager());
        }
        return adapter;
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);

    }

    @Override
    public int getType() {
        return PBasePager.TOPIDATTTION;
    }

    @Override
    public Map getMap() {
        Map param = new HashMap();
        param.put("accessToken", UserInfo.getInstance().getAccessToken());
        return param;
    }


    public static TopicAttentionFragment newInstance(){
        TopicAttentionFragment fragment= new TopicAttentionFragment();
        return fragment;
    }
}

/*
 * Nearby feed page. It is like the follow page but adds bottom spacing under each item and sends
 * the last known coordinates with the access token, using the TOPIDDISTANCE type.
 */
package com.aldatia.ppy.ui.fragment.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.tencent.map.geolocation.TencentLocation;
import com.aldatia.ppy.adapter.TopicRegionAdapter;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class  TopicDistanceFragment extends BasePagerFragment {
    TopicRegionAdapter adapter;

    @Override
    public RecyclerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new TopicRegionAdapter(context,getChildFragmentManager());
        }
        return adapter;
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
        // Adds a gap under each item; outRect.bottom is in raw pixels, not dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom=10;

            }
        });
    }

    @Override
    public int getType() {
        return PBasePager.TOPIDDISTANCE;
    }

    @Override
    public Map getMap() {
        String pointx="";
        String pointy="";
        // Reads the location kept by LocationTxUtils. If no fix has arrived, for example after a
        // failed attempt, location is null and both coordinates go out as empty strings.
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if(location!=null){
             // pointx holds latitude and pointy longitude. For example, latitude 31.2 and
             // longitude 121.5 give pointx "31.2" and pointy "121.5".
             pointx=""+location.getLatitude();
             pointy=""+location.getLongitude();
        }
        Map param = new HashMap();
        param.put("accessToken", UserInfo.getInstance().getAccessToken());
        param.put("pointx", ""+pointx);   //纬度
        param.put("pointy", ""+pointy);   //经度
        return param;
    }

    public static TopicDistanceFragment newInstance() {
        TopicDistanceFragment topicDistanceFragment = new TopicDistanceFragment();
        return topicDistanceFragment;
    }
}

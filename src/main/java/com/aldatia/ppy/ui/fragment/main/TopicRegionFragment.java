/*
 * City or recommended feed page, shown as the third tab. It uses the TOPIDREGION type, a vertical
 * list and a lazily created TopicRegionAdapter. Each request carries the access token, the user's
 * region code and the last known coordinates.
 */
package com.aldatia.ppy.ui.fragment.main;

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

public class TopicRegionFragment extends BasePagerFragment {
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
    }

    @Override
    public int getType() {
        return PBasePager.TOPIDREGION;
    }

    @Override
    public Map getMap() {
        String pointx="";
        String pointy="";
        // With no fix yet, both coordinates stay empty strings, the same as in the nearby page.
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if(location!=null){
            pointx=""+location.getLatitude();
            pointy=""+location.getLongitude();
        }
        Map param = new HashMap();
        param.put("accessToken", UserInfo.getInstance().getAccessToken());
        // The region code is turned into text by string concatenation before it goes into the map.
        param.put("regionCode", ""+UserInfo.getInstance().getRegionCode());
        param.put("pointx", ""+pointx);   //纬度
        param.put("pointy", ""+pointy);   //经度
        return param;
    }

    public static TopicRegionFragment newInstance(){
        TopicRegionFragment fragment= new TopicRegionFragment();
        return fragment;
    }


}

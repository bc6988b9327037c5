/*
 * Shows one news channel as a paged vertical list, supplying the hooks that BasePagerFragment
 * calls. It creates the adapter once, sets a vertical layout, and returns PNewsPager as the
 * presenter together with type 1. It also builds the query map sent with each page request. That
 * map carries the app key, this fragment's channel id and device and network details, plus
 * latitude and longitude when a location fix exists. `newInstance` stores the channel id under the
 * argument key "id", which `getMap` reads back.
 */
package com.aldatia.ppy.ui.fragment.news;

import android.os.Build;
import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.telmevo.util.FSScreen;
import com.telmevo.util.Kits;
import com.telmevo.util.THDDeviceInfoUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.aldatia.ppy.App;
import com.aldatia.ppy.adapter.NewsAdapter;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.DoubleSimUtil;
import com.aldatia.ppy.utils.LocationTxUtils;

import java.util.HashMap;
import java.util.Map;

public class NewsFragment extends BasePagerFragment {

    /**
     * Created lazily on first `getAdapter` call and reused afterwards, so repeated calls return
     * the same adapter and its loaded items.
     */
    NewsAdapter adapter;

    @Override
    public RecyclerAdapter getAdapter() {
        if (adapter == null)
            adapter = new NewsAdapter(context);
        return adapter;
    }

    @Override
    public void setLayoutManager(XRecyclerView rv) {
        rv.verticalLayoutManager(context);
    }

    @Override
    public PBasePager newP() {
        return new PNewsPager();
    }

    @Override
    public Map getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", App.appKey);
        // Without arguments the channel id falls back to "0". With arguments but no "id" key,
        // `getString` returns null and null is put in the map.
        map.put("channelid", getArguments() != null ? getArguments().getString("id") : "0");
        map.put("imei", DoubleSimUtil.getImei(context));//imei
        map.put("androidid", DeviceInfoUtils.getDeviceID(context));//androidid
        map.put("net", Kits.NetWork.getNetworkState(context));//net,联网类型
        map.put("isp", THDDeviceInfoUtils.getOperations(context));//网络运营商
        map.put("osversion", Build.VERSION.RELEASE);//操作系统版本
        map.put("device_type", "1");
        map.put("device_brand", Build.BRAND);//品牌
        map.put("device_model", Build.MODEL);//机型
        // Height comes first, so a 1080-wide, 1920-tall screen gives "1920*1080".
        map.put("resolution", FSScreen.getScreenHeight(context) + "*" + FSScreen.getScreenWidth(context));//分辨率
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        // `lat` and `lgt` are only added when a location is available. With no fix the keys are
        // absent, not empty.
        if (location != null) {
            map.put("lat", "" + location.getLatitude());
            map.put("lgt", "" + location.getLongitude());
        }
        return map;
    }

    /**
     * Stores `refer` as the channel id that `getMap` sends as `channelid`.
     */
    public static NewsFragment newInstance(String refer) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", refer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getType() {
        // Returns type 1, the only type for which PNewsPager.loadData issues a request.
        return 1;
    }

}

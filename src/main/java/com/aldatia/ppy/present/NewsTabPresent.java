/*
 * Presenter for the news tab fragment. It asks the user service for the article channel list,
 * identifying the device and network, and returns the wrapped list to the fragment's
 * articleChannel for building its tabs.
 */
package com.aldatia.ppy.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.telmevo.util.Kits;
import com.aldatia.ppy.App;
import com.aldatia.ppy.model.NewsTabBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.fragment.news.NewsTabFragment;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.DoubleSimUtil;

import java.util.List;

public class NewsTabPresent extends XPresent<NewsTabFragment> {
    public void articleChannel(Context context) {
        // The context is only used to read the device identifiers and the current network state at
        // call time. Unlike the plain list presenters, the chain also applies XApi's API
        // transformer, so a rejected response goes to onFail rather than onNext.
        Api.getUserService().articleChannel(App.appKey, DoubleSimUtil.getImei(context),
                Kits.NetWork.getNetworkState(context), DeviceInfoUtils.getDeviceID(context)).compose(XApi.getApiTransformer())
                .compose(XApi.<Resonse<List<NewsTabBean>>>getScheduler())
                .compose(getV().<Resonse<List<NewsTabBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<NewsTabBean>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<NewsTabBean>> listResonse) {
                        // The wrapped list is passed straight through; the fragment decides what
                        // to do with its code and contents.
                        getV().articleChannel(listResonse);
                    }
                });
    }
}

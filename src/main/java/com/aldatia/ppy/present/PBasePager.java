/*
 * Presenter behind the paged topic fragment. One entry point, selected by a numeric tag, picks
 * among three topic queries: attention, distance or region. It then feeds either the result list
 * or the error back to the fragment, together with the load type that started the call.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;

import java.util.Map;

public class PBasePager extends XPresent<BasePagerFragment> {
    /**
     * These values equal the case labels in loadData, so callers can pass them as the tag.
     */
    public static int TOPIDATTTION = 1;
    public static int TOPIDDISTANCE = 2;
    public static int TOPIDREGION = 3;

    /**
     * loadType is final so the anonymous subscribers can read it. It is sent with the request and
     * echoed back to showData, which lets the view tell which kind of load a result answers. A tag
     * other than 1, 2 or 3 matches no case and starts no request.
     */
    public void loadData(int tag, Map<String, String> maps, final int loadType) {
        switch (tag) {
            case 1:
                Api.getService().getTopicAttention(maps, loadType).compose(XApi.<TopicRegionResults>getApiTransformer())
                        .compose(XApi.<TopicRegionResults>getScheduler())
                        .subscribe(new ApiSubscriber<TopicRegionResults>() {
                            @Override
                            protected void onFail(NetError error) {
                                // Errors are surfaced to the fragment in this presenter, so the
                                // view can leave any loading state.
                                getV().showError(error);
                            }

                            @Override
                            public void onNext(TopicRegionResults data) {
                                // Only the obj payload of the result goes to the view, keyed by
                                // the same loadType.
                                getV().showData(loadType, data.getObj());
                            }
                        });
                break;
            case 2:
                Api.getService().getTopicDistance(maps, loadType).compose(XApi.<TopicRegionResults>getApiTransformer())
                        .compose(XApi.<TopicRegionResults>getScheduler())
                        .subscribe(new ApiSubscriber<TopicRegionResults>() {
                            @Override
                            protected void onFail(NetError error) {
                                getV().showError(error);
                            }

                            @Override
                            public void onNext(TopicRegionResults data) {
                                getV().showData(loadType, data.getObj());
                            }
                        });
                break;
            case 3:
                Api.getService().getTopicRegion(maps, loadType).compose(XApi.<TopicRegionResults>getApiTransformer())
                        .compose(XApi.<TopicRegionResults>getScheduler())
                        .subscribe(new ApiSubscriber<TopicRegionResults>() {
                            @Override
                            protected void onFail(NetError error) {
                                getV().showError(error);
                            }

                            @Override
                            public void onNext(TopicRegionResults data) {
                                getV().showData(loadType, data.getObj());
                            }
                        });
                // Each case ends with break so that exactly one query runs per call.
                break;
        }
    }
}

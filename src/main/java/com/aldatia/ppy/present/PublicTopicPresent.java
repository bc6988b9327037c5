/*
 * Presenter for the topic publishing screen. It loads the global tag list for the view to show and
 * publishes a topic with its text, media, place fields and current coordinates, then reports the
 * outcome to the activity's publicComplate.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.tencent.map.geolocation.TencentLocation;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.PublicTopicActiivty;
import com.aldatia.ppy.utils.LocationTxUtils;

import java.util.List;

public class PublicTopicPresent extends XPresent<PublicTopicActiivty> {
    public void globalTag() {
        // The tags go to showTag inside their Resonse wrapper, with no check of its code here.
        Api.getService().globalTag().compose(XApi.<Resonse<List<TopicTagBean>>>getScheduler())
                .compose(getV().<Resonse<List<TopicTagBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<TopicTagBean>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<TopicTagBean>> data) {
                        getV().showTag(data);
                    }
                });
    }

    public void topicCommentPublic(String valueOf, String finalContent,
                                   String tag, String images, String videos,
                                   String regionCode, String cityCode, String address, String locationName,
                                   String type, String activityCode) {
        // Coordinates are taken from the cached location at publish time and turned into strings
        // by concatenation. When no location exists they stay empty, and the topic is still
        // published.
        String lat = "";
        String lng = "";
        TencentLocation location = LocationTxUtils.getInstance().getLocation();
        if (location != null) {
            lat += location.getLatitude();
            lng += location.getLongitude();
        }

        // The argument order here must match the service method, with lat and lng inserted after
        // locationName and before type and activityCode.
        Api.getService().topicPublic(valueOf, finalContent, tag, images,videos,regionCode, cityCode,address,
                locationName,lat,lng,type,activityCode)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel data) {
                        getV().publicComplate(data);
                    }
                });
    }
}

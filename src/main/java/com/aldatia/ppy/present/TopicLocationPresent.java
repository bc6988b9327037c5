/*
 * Loads a page of topics near a given point for the location topic list. It fills a query map with
 * the stored token, the region code and the x and y coordinates, then sends it with the page
 * number. The TopicRegionResults go to TopicLocationListActivity, and errors are dropped.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TopicLocationListActivity;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;

public class TopicLocationPresent  extends XPresent<TopicLocationListActivity> {



     /**
      * x and y are strings supplied by the caller and are not parsed or validated here.
      */
     public void loadLocationTopic(String x,String y, int pageNo) {
          HashMap<String,String> option=new HashMap<>();
          option.put("accessToken", UserInfo.getInstance().getAccessToken());
          // Concatenating with "" turns the region code into text whatever its type. A null object
          // becomes the text "null".
          option.put("regionCode",""+UserInfo.getInstance().getRegionCode());
          // The same concatenation applies to x and y, so a null coordinate is sent as "null"
          // rather than being left out.
          option.put("pointx",""+x);
          option.put("pointy",""+y);
          Api.getService()
                  .getTopicRegion(option, pageNo)
                  .compose(XApi.<TopicRegionResults>getApiTransformer())
                  .compose(XApi.<TopicRegionResults>getScheduler())
                  .compose(this.<TopicRegionResults>getV().bindToLifecycle())
                  .subscribe(new ApiSubscriber<TopicRegionResults>() {
                      @Override
                      protected void onFail(NetError error) {

                      }

                      @Override
                      public void onNext(TopicRegionResults topicRegionResults) {
                          // Uses the same getTopicRegion endpoint as the tag topic list; the two
                          // requests differ only in their map keys.
                          getV().getTopicListResult(topicRegionResults);
                      }
                  });
     }

}

/*
 * Loads tag data for the tag search screen. One request fetches the global tag list and the other
 * searches tags by a query string. Both run on the IO scheduler, deliver on the main thread, end
 * with the view's lifecycle and pass the raw Resonse to SearchTagActivity. Failures are dropped
 * with no callback to the view.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicTagBean;
import com.aldatia.ppy.model.TopicTagListBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.SearchTagActivity;

import java.util.List;

public class SearchTagPresent extends XPresent<SearchTagActivity> {


     /**
      * The request carries no paging, token or other arguments.
      */
     public void globalTag102() {
          Api.getService()
                  .globalTag102()
                  .compose(XApi.<Resonse<List<TopicTagListBean>>>getScheduler())
                  .compose(this.<Resonse<List<TopicTagListBean>>>getV().bindToLifecycle())
                  .subscribe(new ApiSubscriber<Resonse<List<TopicTagListBean>>>() {
                      @Override
                      protected void onFail(NetError netError) {
                      }

                      @Override
                      public void onNext(Resonse<List<TopicTagListBean>> model) {
                          // No result code is checked, so showTag receives the wrapper whether or
                          // not the server reported success.
                          getV().showTag(model);
                      }
                  });
     }

     /**
      * The query string is sent as given; nothing here filters out an empty or null query.
      */
     public void searchTags(String s) {
          Api.getService().searchTags(s)
                  .compose(XApi.<Resonse<List<TopicTagBean>>>getScheduler())
                  .compose(this.<Resonse<List<TopicTagBean>>>getV().bindToLifecycle())
                  .subscribe(new ApiSubscriber<Resonse<List<TopicTagBean>>>() {
                      @Override
                      protected void onFail(NetError netError) {
                      }

                      @Override
                      public void onNext(Resonse<List<TopicTagBean>> model) {
                          // Search results go to a different view method than the global list, so
                          // the activity can render the two separately.
                          getV().showSearchTag(model);
                      }
                  });
     }

}

/*
 * Fetches the global tag list for the tag selection screen and hands it to TagSelectActivity on
 * the main thread. The request is tied to the activity's lifecycle. Errors are swallowed, so the
 * view gets nothing when the call fails.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicTagListBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TagSelectActivity;

import java.util.List;

public class TagSelectPresent extends XPresent<TagSelectActivity> {


     /**
      * Issues the same globalTag102 request used on the search screen, with no arguments, paging
      * or token.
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
                          // The raw wrapper is passed on unchecked, so the activity must handle a
                          // non-success code itself.
                          getV().showTag(model);
                      }
                  });
     }



}

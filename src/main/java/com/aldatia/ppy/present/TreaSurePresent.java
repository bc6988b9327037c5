/*
 * Serves the detail screen for one entry: one request loads the entry by id and another buys it by
 * id. Both carry the stored access token. Results go unchecked to TreasureActivity on the main
 * thread, the requests end with the activity's lifecycle, and failures are ignored.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TreasureBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.TreasureActivity;
import com.aldatia.ppy.utils.UserInfo;

public class TreaSurePresent extends XPresent<TreasureActivity> {

     /**
      * Loads the single entry with this id.
      */
     public void  stakeActivity(int id){
          Api.getUserService()
                  .stakeAcitvity(UserInfo.getInstance().getAccessToken(),id)
                  .compose(XApi.<Resonse<TreasureBean>>getScheduler())
                  .compose(this.<Resonse<TreasureBean>>getV().bindToLifecycle())
                  .subscribe(new ApiSubscriber<Resonse<TreasureBean>>() {
                      @Override
                      protected void onFail(NetError netError) {

                      }

                      @Override
                      public void onNext(Resonse<TreasureBean> model) {
                          // No API transformer is composed, so the view receives the wrapper even
                          // when it reports an error.
                          getV().getResult(model);
                      }
                  });
     }

     /**
      * Sends the purchase for the given id. Its reply goes to getBuyResult, separate from
      * getResult, so the view can tell the two replies apart.
      */
     public void  stakeBuy(int id){
          Api.getUserService()
                  .stakeBuy(UserInfo.getInstance().getAccessToken(),id)
                  .compose(XApi.<BaseModel>getScheduler())
                  .compose(this.<BaseModel>getV().bindToLifecycle())
                  .subscribe(new ApiSubscriber<BaseModel>() {
                      @Override
                      protected void onFail(NetError netError) {

                      }

                      @Override
                      public void onNext(BaseModel model) {
                          // No code check is done here, so a refused purchase still reaches
                          // getBuyResult as a BaseModel.
                          getV().getBuyResult(model);
                      }
                  });
     }
}

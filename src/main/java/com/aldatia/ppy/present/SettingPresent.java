/*
 * Reads and saves the user's topic notification settings. Both requests carry the stored access
 * token and pass through the API transformer, the scheduler and the lifecycle binding. The
 * response code is then checked: 0 forwards the result to SettingActivity, and any other code
 * shows the server's message in a Toast. Network failures produce no feedback.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicSettingBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.SettingActivity;
import com.aldatia.ppy.utils.UserInfo;

public class SettingPresent extends XPresent<SettingActivity> {

     /**
      * Fetches the current settings. The overload below, which takes five int arguments, submits
      * changes instead.
      */
     public void topicSettingMessage() {
          // In XDroidMvp, the API transformer turns a response that the model reports as empty, an
          // auth error or a business error into a NetError. Such responses reach onFail, where
          // they are ignored, rather than onNext.
          Api.getUserService()
                  .topicSettingMessage(UserInfo.getInstance().getAccessToken())
                  .compose(XApi.<Resonse<TopicSettingBean>>getApiTransformer())
                  .compose(XApi.<Resonse<TopicSettingBean>>getScheduler())
                  .compose(this.<Resonse<TopicSettingBean>>getV().bindToLifecycle())
                  .subscribe(new ApiSubscriber<Resonse<TopicSettingBean>>() {
                      @Override
                      protected void onFail(NetError netError) {
                      }

                      @Override
                      public void onNext(Resonse<TopicSettingBean> model) {
                          // Only code 0 reaches the view. Any other code, even one that comes with
                          // a body, is shown to the user as a Toast message instead.
                          if (model.getCode()==0) {
                              getV().topicSettingResult(model);
                          }else {
                              Toast.makeText(App.getContext(),model.getMsg(),Toast.LENGTH_SHORT).show();
                          }
                      }
                  });
     }





     /**
      * Each int is sent as given. The presenter does not restrict their values, so the caller must
      * pass values the endpoint accepts.
      */
     public void  topicSettingMessage(int type,int upvotedTopic,int notice,int disturb,int hide){
         // Argument order is token, type, upvotedTopic, notice, disturb, hide; keep it in step
         // with the service method's parameters.
         Api.getUserService()
                 .topicSettingSubmit(UserInfo.getInstance().getAccessToken(),type,upvotedTopic,notice,disturb,hide)
                 .compose(XApi.<BaseModel>getApiTransformer())
                 .compose(XApi.<BaseModel>getScheduler())
                 .compose(this.<BaseModel>getV().bindToLifecycle())
                 .subscribe(new ApiSubscriber<BaseModel>() {
                     @Override
                     protected void onFail(NetError netError) {

                     }

                     @Override
                     public void onNext(BaseModel model) {
                         // Same rule as the fetch: only code 0 reaches topicSettingSubResult, and
                         // any other code shows the server's message.
                         if (model.getCode()==0) {
                             getV().topicSettingSubResult(model);
                         }else {
                             Toast.makeText(App.getContext(),model.getMsg(),Toast.LENGTH_SHORT).show();
                         }
                     }
                 });
     }

}

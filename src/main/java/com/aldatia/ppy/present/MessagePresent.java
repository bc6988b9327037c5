/*
 * Presenter for MyMessageListActivity that loads the signed-in user's message list and hands it to
 * the view's getListResult. The request carries the access token from UserInfo and goes through
 * getApiTransformer, the scheduler and the activity's lifecycle binding. A response reaches the
 * view only when its code is 0.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.MessageBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.MyMessageListActivity;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;

public class MessagePresent extends XPresent<MyMessageListActivity> {


    public void transfersList() {
        Api.getUserService()
                .memberMessageList(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<MessageBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<MessageBean>>>getScheduler())
                .compose(getV().<Resonse<List<MessageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<MessageBean>>>() {
                    // Failures show the error message as a short toast.
                    @Override
                    protected void onFail(NetError error) {
                        // String.valueOf turns a null error message into the text "null" instead
                        // of passing null to makeText.
                        Toast.makeText(App.getContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<List<MessageBean>> listResonse) {
                        // Any non-zero code shows the server's msg instead of updating the list,
                        // so getListResult only ever sees code 0.
                        if (listResonse.getCode() == 0) {
                            getV().getListResult(listResonse);
                        } else {
                            Toast.makeText(App.getContext(), listResonse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

/*
 * Issues the profile screen's four network requests and hands each result back to the bound
 * MineFragment view. The methods share one pattern: take the access token from the `UserInfo`
 * singleton where one is needed, then call the user service. Each then passes the call through the
 * API transformer, the scheduler transformer and the view's lifecycle binding before subscribing.
 * `loadMine`, `getTaskTodayActive` and `versionLast` forward the whole response to a view
 * callback, and send network failures to `showError`. `userAccount` checks the result code itself
 * and ignores failures.
 */
package com.aldatia.ppy.ui.fragment.mine;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.ActiveToday;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.VersionBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.UserInfo;

public class MinePresent extends XPresent<MineFragment> {

    /**
     * Sends both the token and the user code, and passes the user response unchanged to
     * `showMine`.
     */
    public void loadMine() {
        String token = UserInfo.getInstance().getAccessToken();
        String userCode = UserInfo.getInstance().getUserCode();
        // The lifecycle transformer comes last so it wraps the fully prepared stream. When the
        // fragment's lifecycle ends, the subscription is disposed and neither callback reaches the
        // view.
        Api.getUserService()
                .getUserInfo(token, userCode)
                .compose(XApi.<Resonse<User>>getApiTransformer())
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<User> userResonse) {
                        // The response's code is not checked here. `showMine` gets success and
                        // server-side error responses alike and must inspect them itself.
                        getV().showMine(userResonse);
                    }
                });
    }

    // get task today active
    public void getTaskTodayActive() {
        // Needs only the access token. The result goes to `showTodayActive`, and errors go to the
        // shared `showError` handler.
        String token = UserInfo.getInstance().getAccessToken();
        Api.getUserService().getTaskTodayActive(token)
                .compose(XApi.<Resonse<ActiveToday>>getApiTransformer())
                .compose(XApi.<Resonse<ActiveToday>>getScheduler())
                .compose(getV().<Resonse<ActiveToday>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<ActiveToday>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<ActiveToday> activeTodayResonse) {
                        getV().showTodayActive(activeTodayResonse);
                    }
                });
    }

    // get last updated version
    public void versionLast() {
        // No token is sent. The request names the platform as the fixed string "Android" plus the
        // install channel from `ChannelIdUtil`, and the reply goes to `versionLastResult`.
        Api.getUserService()
                .versionLast("Android", ChannelIdUtil.getInstence().getChannel())
                .compose(XApi.<Resonse<VersionBean>>getApiTransformer())
                .compose(XApi.<Resonse<VersionBean>>getScheduler())
                .compose(getV().<Resonse<VersionBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<VersionBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<VersionBean> versionBeanResonse) {
                        getV().versionLastResult(versionBeanResonse);
                    }
                });
    }

    // get coin Information
    public void userAccount() {
        // Fetches the coin and cash totals for the signed-in user.
        String token = UserInfo.getInstance().getAccessToken();
        Api.getUserService()
                .userAccount(token)
                .compose(XApi.<Resonse<MoneyBean>>getApiTransformer())
                .compose(XApi.<Resonse<MoneyBean>>getScheduler())
                .compose(getV().<Resonse<MoneyBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<MoneyBean>>() {
                               @Override
                               public void onNext(Resonse<MoneyBean> response) {
                                   // Code 0 is the success case, and only then is the view
                                   // updated. Any other code shows the server's `msg` in a short
                                   // toast.
                                   if (response.getCode() == 0) {
                                       getV().updateCoin(response);
                                   } else {
                                       // Uses the application context, so the toast does not
                                       // depend on the fragment still being attached.
                                       Toast.makeText(App.getContext(), response.getMsg(),Toast.LENGTH_SHORT).show();
                                   }
                               }

                               // A network failure here produces no view callback and no message.
                               @Override
                               protected void onFail(NetError error) {

                               }
                           }
                );
    }

}

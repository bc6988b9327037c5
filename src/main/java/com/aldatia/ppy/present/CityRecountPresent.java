/*
 * Presenter for CityRecountAcitvity that loads two account logs for the signed-in user: one of
 * GroupTaskCoinBean items and one of GroupCoinBean items. Both methods send the access token from
 * UserInfo through getApiTransformer, the scheduler and the view's lifecycle binding. Each
 * forwards its list to its own view callback only when the response code is 0. The two requests
 * are independent and can be made in either order.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.GroupCoinBean;
import com.aldatia.ppy.model.GroupTaskCoinBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.CityRecountAcitvity;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;

public class CityRecountPresent extends XPresent<CityRecountAcitvity> {

    /**
     * 获取城主,合伙人账户金额收益列表
     */
    public void leaderCoinLog() {
        Api.getUserService()
                .leaderCoinLog(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<GroupTaskCoinBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<GroupTaskCoinBean>>>getScheduler())
                .compose(getV().<Resonse<List<GroupTaskCoinBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<GroupTaskCoinBean>>>() {
                    // Failures are dropped without a callback, so getListResult is not called.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<GroupTaskCoinBean>> listResonse) {
                        // Code 0 delivers the list to getListResult. Any other code shows the
                        // server's msg instead, so the view never receives a non-zero response
                        // from this method.
                        if (listResonse.getCode() == 0) {
                            getV().getListResult(listResonse);
                        } else {
                            Toast.makeText(App.getContext(), listResonse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Same pattern as leaderCoinLog, with its own endpoint, element type and view callback
     * getCoinListResult.
     */
    public void groupCashlog () {
        Api.getUserService()
                .groupCashlog(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<GroupCoinBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<GroupCoinBean>>>getScheduler())
                .compose(getV().<Resonse<List<GroupCoinBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<GroupCoinBean>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<GroupCoinBean>> listResonse) {
                        // As above, a list reaches the view only on code 0, and any other code
                        // becomes a toast of msg.
                        if (listResonse.getCode() == 0) {
                            getV().getCoinListResult(listResonse);
                        } else {
                            Toast.makeText(App.getContext(), listResonse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

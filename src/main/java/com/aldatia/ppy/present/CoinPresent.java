/*
 * Presenter for CoinActivity. Each call of userAccount fetches the signed-in user's wallet and
 * hands it to the view's updateCoin. The request carries the access token from UserInfo and runs
 * through getApiTransformer, the scheduler and the activity's lifecycle binding.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.CoinActivity;
import com.aldatia.ppy.utils.UserInfo;

public class CoinPresent extends XPresent<CoinActivity> {

    /**
     * 获取用户账户钱包
     */
    public void userAccount() {
        Api.getUserService()
                .userAccount(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<MoneyBean>>getApiTransformer())
                .compose(XApi.<Resonse<MoneyBean>>getScheduler())
                .compose(getV().<Resonse<MoneyBean>>bindToLifecycle())

                .subscribe(new ApiSubscriber<Resonse<MoneyBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<MoneyBean> listResonse) {
                        // Only code 0 updates the coins. Any other code shows the server's msg as
                        // a short toast, and failures in onFail show nothing.
                        if (listResonse.getCode() == 0) {
                            getV().updateCoin(listResonse);
                        } else {
                            Toast.makeText(App.getContext(), listResonse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

/*
 * Presenter for the account records screen. It loads two lists for the logged-in user, transfer
 * records and coin log entries, each with the stored access token. Each list goes to its own
 * activity method only when the response code is 0; otherwise the server message is shown as a
 * toast.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.CoinBean;
import com.aldatia.ppy.model.RecourdBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.RecountAcitvity;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;

public class RecountPresent extends XPresent<RecountAcitvity> {
    public void transfersList() {
        // Both requests read the access token at call time from UserInfo, and both pass through
        // XApi's API transformer before the code check below.
        Api.getUserService().transfersList(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<RecourdBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<RecourdBean>>>getScheduler())
                .compose(getV().<Resonse<List<RecourdBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<RecourdBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<RecourdBean>> data) {
                        // Code 0 delivers the list, even an empty one; any other code only shows
                        // getMsg, so the screen keeps its previous contents.
                        if (data.getCode() == 0) {
                            getV().getListResult(data);
                        } else {
                            Toast.makeText(App.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Same pattern as transfersList, with a different endpoint and a separate view callback,
     * getCoinListResult, so the two lists never overwrite each other.
     */
    public void accountCoinLog() {
        Api.getUserService().accountCoinLog(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<CoinBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<CoinBean>>>getScheduler())
                .compose(getV().<Resonse<List<CoinBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<CoinBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<CoinBean>> data) {
                        if (data.getCode() == 0) {
                            getV().getCoinListResult(data);
                        } else {
                            Toast.makeText(App.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

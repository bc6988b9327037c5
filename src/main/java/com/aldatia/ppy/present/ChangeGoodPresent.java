/*
 * Presenter for the goods-exchange screen: it loads the first item of a group, submits an exchange
 * order, and refreshes the coin balance. All three send the stored access token and are bound to
 * the activity lifecycle. Only the balance call adds XApi's API transformer and a code-0 check;
 * the group calls pass the raw response to the view. Submission failures are toasted, while load
 * and balance failures are ignored.
 */
package com.aldatia.ppy.present;

import android.content.Context;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.ChangeGoodBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.ChangeGoodsAcitvity;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;

public class ChangeGoodPresent extends XPresent<ChangeGoodsAcitvity> {



    /**
     * groupId is forwarded unchanged, and the whole wrapper reaches showPayInfo whatever its code.
     */
    public void groupFirst(String groupId) {
        Api.getUserService().groupFirst(UserInfo.getInstance().getAccessToken(), groupId)
                .compose(XApi.<Resonse<ChangeGoodBean>>getScheduler())
                .compose(getV().<Resonse<ChangeGoodBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<ChangeGoodBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<ChangeGoodBean> context) {
                      getV().showPayInfo(context);
                    }

                });
    }


    /**
     * The device UUID and IP are read on each call and a fixed "1" is sent between them. All
     * arguments are Strings, so the order (ip, then "1", then the device number last) must match
     * the service method or values would be silently swapped.
     */
    public void groupSubmit(Context mContext,String groupId,String goodsId,String userId,String addressId,String remark) {
        String deviceNumber = DeviceInfoUtils.getDeviceUUID(mContext);
        String ip= DeviceInfoUtils.getIPAddress(mContext);
        Api.getUserService().groupSubmit(UserInfo.getInstance().getAccessToken(),groupId,goodsId,userId,addressId,remark,ip,"1",deviceNumber)
                .compose(XApi.<Resonse<ChangeGoodBean>>getScheduler())
                .compose(getV().<Resonse<ChangeGoodBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<ChangeGoodBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<ChangeGoodBean> context) {
                        // showPayResult receives the response even when its code reports a
                        // business error, so that check falls to the view.
                        getV().showPayResult(context);
                    }

                });
    }


    public void userAccount() {
        Api.getUserService().userAccount(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<MoneyBean>>getApiTransformer())
                .compose(XApi.<Resonse<MoneyBean>>getScheduler())
                .compose(getV().<Resonse<MoneyBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<MoneyBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<MoneyBean> netWorkBaseBean) {
                        // Code 0 updates the balance; any other code only toasts the server
                        // message, and updateCoin is not called.
                        if (netWorkBaseBean.getCode() == 0) {
                            getV().updateCoin(netWorkBaseBean);
                        } else {
                            Toast.makeText(App.getContext(), netWorkBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}

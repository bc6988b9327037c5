/*
 * Presenter for the payment screen. It loads the account balance and the recharge amount options,
 * then requests WeChat or Alipay order payment data. Each request uses the stored access token
 * where the call needs the user. Each success callback checks the response code: 0 goes to the
 * matching activity method, and any other code shows the server message as a short toast.
 */
package com.aldatia.ppy.present;

import android.content.Context;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.AliPayBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.PaySizeBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.WXPayBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.PayActivity;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.DoubleSimUtil;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;

public class PayPresent extends XPresent<PayActivity> {
    public void userAccount() {
        // The access token is read from the UserInfo singleton at call time, so this must run
        // after a login has stored one.
        Api.getUserService().userAccount(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<MoneyBean>>getApiTransformer())
                .compose(XApi.<Resonse<MoneyBean>>getScheduler())
                .compose(getV().<Resonse<MoneyBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<MoneyBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<MoneyBean> data) {
                        // A code of 0 means success here; for example, code 0 calls updateCoin
                        // while code 1 only toasts getMsg and leaves the display unchanged.
                        if (data.getCode() == 0) {
                            getV().updateCoin(data);
                        } else {
                            // App.getContext is used for the toast so it does not depend on the
                            // activity being in front.
                            Toast.makeText(App.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 查询充值金额列表
     */
    public void recChangeList() {
        // The platform string and the number 1 are fixed arguments, so every call asks for the
        // same list.
        Api.getUserService().recChangeList("Android", 1).compose(XApi.<Resonse<List<PaySizeBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<PaySizeBean>>>getScheduler())
                .compose(getV().<Resonse<List<PaySizeBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<PaySizeBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<PaySizeBean>> data) {
                        if (data.getCode() == 0) {
                            getV().initPaySizeDate(data);
                        } else {
                            Toast.makeText(App.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void orderPaymentWx(Context context, String orderId, String payMoney) {
        // The IMEI and IP address are read before the request is built, so they reflect the device
        // state at the moment payment is requested.
        String phoneImei = DoubleSimUtil.getImei(context);
        String ip = DeviceInfoUtils.getIPAddress(context);
        // orderId and payMoney are passed through as given, along with the fixed "APP" value and
        // the device details gathered above.
        Api.getUserService().orderPaymentWx(UserInfo.getInstance().getAccessToken(), orderId,
                phoneImei, payMoney, "APP", ip)
                .compose(XApi.<Resonse<WXPayBean>>getApiTransformer())
                .compose(XApi.<Resonse<WXPayBean>>getScheduler())
                .compose(getV().<Resonse<WXPayBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<WXPayBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<WXPayBean> data) {
                        if (data.getCode() == 0) {
                            // Only a code-0 response reaches payWxCollBack, which gets the whole
                            // wrapper with the WeChat payment bean.
                            getV().payWxCollBack(data);
                        } else {
                            Toast.makeText(App.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same flow as the WeChat call, with the same arguments, but the result type is AliPayBean and
     * success goes to payAliCollBack.
     */
    public void orderPaymentAli(Context context, String orderId, String payMoney) {
        String phoneImei = DoubleSimUtil.getImei(context);
        String ip = DeviceInfoUtils.getIPAddress(context);
        Api.getUserService().orderPaymentAli(UserInfo.getInstance().getAccessToken(), orderId,
                phoneImei, payMoney, "APP", ip)
                .compose(XApi.<Resonse<AliPayBean>>getApiTransformer())
                .compose(XApi.<Resonse<AliPayBean>>getScheduler())
                .compose(getV().<Resonse<AliPayBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<AliPayBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<AliPayBean> data) {
                        if (data.getCode() == 0) {
                            getV().payAliCollBack(data);
                        } else {
                            Toast.makeText(App.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

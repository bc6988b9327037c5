/*
 * Presenter for CouponActivity that sends two requests, each carrying the stored access token: one
 * fetches the user's claims of a coupon, the other claims it. Each request runs through the
 * library's API transformer and scheduler and is bound to the activity's lifecycle. It then
 * reports back by calling the activity's show methods.
 */
package com.aldatia.ppy.ui.coupon;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.CouponReceive;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPresent extends XPresent<CouponActivity> {
    private Coupon item;

    public void loadReceiveCoupon(Integer couponid) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        // Here couponid goes in as text, while receiveCoupon puts the int itself into an Object
        // map.
        map.put("couponid", String.valueOf(couponid));
        Api.getTaskService()
                .getMyReceiveCouponList(map)
                .compose(XApi.<Resonse<List<CouponReceive>>>getApiTransformer())
                .compose(XApi.<Resonse<List<CouponReceive>>>getScheduler())
                .compose(getV().<Resonse<List<CouponReceive>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<CouponReceive>>>() {
                    // Network failures reach the same showError as server refusals, carrying the
                    // error's message text.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(Resonse<List<CouponReceive>> result) {
                        // Only code 0 passes the list on to showData. Any other code is shown as
                        // an error with the server's message.
                        if (result.getCode() == 0) {
                            getV().showData(result.getObj());
                        } else {
                            getV().showError(result.getMsg());
                        }
                    }
                });
    }

    public void receiveCoupon(int couponid) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("couponid", couponid);
        Api.getTaskService()
                .receiveCoupon(map)
                .compose(XApi.<Resonse<CouponReceive>>getApiTransformer())
                .compose(XApi.<Resonse<CouponReceive>>getScheduler())
                .compose(getV().<Resonse<CouponReceive>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<CouponReceive>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error.getMessage());
                    }

                    @Override
                    public void onNext(Resonse<CouponReceive> result) {
                        // Unlike the lookup, every reply is handed over as is, and the activity
                        // decides by its code.
                        getV().receiveCouponResult(result);
                    }
                });
    }

}

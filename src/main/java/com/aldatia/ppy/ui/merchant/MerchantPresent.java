/*
 * Presenter for MerchantFragment. It loads pages of the merchant's coupons for the paged base and
 * fetches the merchant certificate. Both requests pass through the API transformer and scheduler,
 * dismiss the shared loading dialog when they end, and send errors to the view's showError.
 */
package com.aldatia.ppy.ui.merchant;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.MerchantCert;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;
import java.util.Map;

public class MerchantPresent extends PBasePager {


    /**
     * The offset is passed back to showData unchanged, so the view can tell which page a response
     * belongs to. The list in getObj may be null if the server sends none.
     */
    @Override
    public void loadData(final int loadType, Map<String, String> map, final int offset) {
        Api.getTaskService().getMyCouponList(map, offset)
                .compose(XApi.<Resonse<List<Coupon>>>getApiTransformer())
                .compose(XApi.<Resonse<List<Coupon>>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<Coupon>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<List<Coupon>> taskResponse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showData(offset, taskResponse.getObj());
                    }
                });
    }

    /*
    * 获取商户认证信息
    */
    public void getMerchantCert(Context context){

        String accessToken = UserInfo.getInstance().getAccessToken();

        // This dialog is shown before the request and closed in either callback below.
        LoadingDialogUtils.getInstance().show(context);

        Api.getUserService().getMerchantInfo(accessToken)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<MerchantCert>>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<MerchantCert> m) {
                        // The view is cast to MerchantFragment to reach pullMerchantCertResult, so
                        // this presenter must be attached to a MerchantFragment; any other view
                        // type fails here with a ClassCastException.
                        LoadingDialogUtils.getInstance().dismiss();
                        ((MerchantFragment)getV()).pullMerchantCertResult(m);
                    }
                });
    }
}

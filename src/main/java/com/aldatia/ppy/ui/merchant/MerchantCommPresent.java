/*
 * Presenter for the merchant certification and coupon screens: it sends a request, then hands the
 * response or error back to the attached MerchantCommFragment. Every call reads the access token,
 * and the two submit calls also read the user code, from the UserInfo singleton. All three
 * requests pass through the API transformer and scheduler and are bound to the view's lifecycle.
 * The two submit methods add fields into the caller's map before sending it.
 */
package com.aldatia.ppy.ui.merchant;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.MerchantCert;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.Map;

public class MerchantCommPresent extends XPresent<MerchantCommFragment> {

    /*
    * 获取商户认证信息
    */
    public void getMerchantCert(Context context){
        // Only the token is sent for this lookup; the server identifies the merchant from it.
        String accessToken = UserInfo.getInstance().getAccessToken();

        // The shared loading dialog shown here is dismissed in both onFail and onNext, so it
        // closes whether the request succeeds or fails.
        LoadingDialogUtils.getInstance().show(context);

        Api.getUserService().getMerchantInfo(accessToken)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<MerchantCert>>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<MerchantCert> m) {
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().pullMerchantCertResult(m);
                    }
                });
    }

    /*
    * 提交商户认证信息
    */
    public void submitMerchantCert(Map<String,Object> map, Context context){
        String accessToken = UserInfo.getInstance().getAccessToken();
        String userCode = UserInfo.getInstance().getUserCode();

        // The caller's map is changed in place: these keys overwrite any values the caller already
        // put under the same names.
        map.put("accessToken" ,accessToken);
        map.put("userCode" ,userCode);

        // Concatenating with an empty string turns whatever getRegionCode returns into its text
        // form, for example 12 becomes "12".
        String regionCode = "" + UserInfo.getInstance().getRegionCode();

        map.put("regionCode" ,regionCode);
        // Both coordinates are always sent as the fixed value 1.
        map.put("pointx" ,1);
        map.put("pointy" ,1);


        // Unlike the other two methods, this request neither shows nor dismisses the loading
        // dialog.
        Api.getUserService().submitMerchantInfo(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<Object>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<Object> m) {
                        getV().submitMerchantCertResult(m);
                    }
                });
    }

    /*
    * 发布商户券
    */
    public void submitCoupon(Map<String,Object> map, Context context){
        String accessToken = UserInfo.getInstance().getAccessToken();
        String userCode = UserInfo.getInstance().getUserCode();
        map.put("accessToken" ,accessToken);
        map.put("userCode" , userCode);

        String regionCode = "" + UserInfo.getInstance().getRegionCode();
        // This endpoint receives the region under the lowercase key regioncode, while
        // submitMerchantCert sends it as regionCode.
        map.put("regioncode" ,regionCode);

        map.put("pointx" ,1);
        map.put("pointy" ,1);

        Api.getTaskService().couponPublish(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<Long>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The loading dialog is dismissed on both outcomes, even though this
                        // method does not show it itself.
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Resonse<Long> taskResponse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        getV().addCouponResult(taskResponse);
                    }
                });
    }

}

/*
 * Presenter for CityPartnerAcitvity. It sends user-service requests for the wallet, the profile, a
 * member list, WeChat and Alipay binding, the first WeChat login request and the default payment
 * setting. Each response goes to a matching view method. Each chain calls the service, applies the
 * scheduler transformer, binds to the view's lifecycle and subscribes an ApiSubscriber. Every
 * request except wxLoginOne sends the access token read from the UserInfo singleton at call time.
 * The class keeps no fields, and only the wallet, profile and member-list chains also apply
 * XApi.getApiTransformer.
 */
package com.aldatia.ppy.present;

import android.content.Context;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.MemberListBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.CityPartnerAcitvity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;

public class CityPartnerPresent extends XPresent<CityPartnerAcitvity> {

    /**
     * 获取用户账户钱包
     */
    public void userAccount() {
        // The token is read when the call is made, so a later sign-in is picked up on the next
        // call. bindToLifecycle ends the subscription with the activity's lifecycle, so these
        // callbacks stop once the view is gone.
        Api.getUserService()
                .userAccount(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<MoneyBean>>getApiTransformer())
                .compose(XApi.<Resonse<MoneyBean>>getScheduler())
                .compose(getV().<Resonse<MoneyBean>>bindToLifecycle())

                .subscribe(new ApiSubscriber<Resonse<MoneyBean>>() {
                    // Errors end here with no toast and no view callback, so updateCoin is not
                    // called for a failed request.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<MoneyBean> listResonse) {
                        // Only code 0 counts as success. Code 0 calls updateCoin; any other code,
                        // say 1, shows the server's msg as a short toast and leaves the view
                        // untouched.
                        if (listResonse.getCode() == 0) {
                            getV().updateCoin(listResonse);
                        } else {
                            Toast.makeText(App.getContext(), listResonse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 我的信息
     */
    public void loadMine() {
        // Token and user code both come from the UserInfo singleton, so the profile fetched is the
        // one for whoever is signed in at this moment.
        String accessToken = UserInfo.getInstance().getAccessToken();
        String userCode = UserInfo.getInstance().getUserCode();
        Api.getUserService()
                .getUserInfo(accessToken, userCode)
                .compose(XApi.<Resonse<User>>getApiTransformer())
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<User> listResonse) {
                        // Unlike userAccount, the response goes on without a code check, so
                        // showMine receives non-zero codes too.
                        getV().showMine(listResonse);
                    }
                });
    }

    /**
     * 获取城市合伙人
     */
    public void memberLeaderMemberList() {
        String accessToken = UserInfo.getInstance().getAccessToken();
        // The fixed arguments 1 and 200 are sent on every call. This presenter makes no follow-up
        // request, so the view gets only what this single response holds.
        Api.getUserService()
                .memberLeaderMemberList(accessToken, 1, 200)
                .compose(XApi.<Resonse<MemberListBean>>getApiTransformer())
                .compose(XApi.<Resonse<MemberListBean>>getScheduler())
                .compose(getV().<Resonse<MemberListBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<MemberListBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<MemberListBean> memberListBeanResonse) {
                        // The member list is handed to the view's getMemberList callback with no
                        // code check.
                        getV().getMemberList(memberListBeanResonse);
                    }
                });

    }

    /**
     * 绑定微信
     */
    public void wxBind(Context context, String code) {
        // Version name, device UUID, IP address and channel are gathered from the given context
        // before the request is built, so context must be usable at call time.
        String versionName = Kits.Package.getVersionName(context);
        String deviceUUID = DeviceInfoUtils.getDeviceUUID(context);
        String iPAddress = DeviceInfoUtils.getIPAddress(context);
        String channel = ChannelIdUtil.getInstence().getChannel();

        // This chain skips getApiTransformer, so responses of any code reach wxBindResult. The
        // platform is sent as the literal "Android".
        Api.getUserService()
                .wxBind(UserInfo.getInstance().getAccessToken(), code, versionName, deviceUUID, iPAddress, "Android", channel)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Bind errors, unlike the wallet and profile requests, show the network
                        // error message as a short toast through the application context.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> userResonse) {
                        getV().wxBindResult(userResonse);
                    }
                });

    }

    /**
     * 支付宝绑定
     */
    public void aliBind(String aliAccount, String aliNickName) {

        // Account and nickname are passed through unchanged, and the response reaches
        // aliBindResult whatever its code.
        Api.getUserService()
                .aliBind(UserInfo.getInstance().getAccessToken(), aliAccount, aliNickName)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Alipay bind errors are shown the same way as WeChat bind errors.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> userResonse) {
                        getV().aliBindResult(userResonse);
                    }
                });

    }

    /**
     * 微信登录第一步
     */
    public void wxLoginOne(final String code) {


        // Only the code is sent, with no access token. This class has no second WeChat step, so
        // the WxInfo goes only to the view's wxLoginOne.
        Api.getUserService()
                .wxLoginOne(code)
                .compose(XApi.<Resonse<WxInfo>>getScheduler())
                .compose(getV().<Resonse<WxInfo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<WxInfo>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<WxInfo> wxInfoResonse) {
                        getV().wxLoginOne(wxInfoResonse);
                    }
                });

    }

    /**
     * 设置默认支付方式
     */
    public void payDefaultSet(String payDefault) {

        // BaseModel is the whole response type here. It is handed to payDefaultSetRes unchecked,
        // and failures in onFail produce no view callback.
        Api.getUserService()
                .payDefaultSet(UserInfo.getInstance().getAccessToken(), payDefault)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {


                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().payDefaultSetRes(baseModel);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }

                });

    }


}

/*
 * Presenter for MyDetailInfoActivity. It loads the user's profile, binds or unbinds WeChat, runs
 * the first WeChat login request, and sends single-field profile edits for avatar, nickname,
 * inviter, sex, birthday and signature. Every request except wxLoginOne sends the access token
 * read from UserInfo at call time. Each chain uses the scheduler and the activity's lifecycle
 * binding, and only loadMine also applies getApiTransformer. All profile edits report through the
 * one callback upDateViewResult, so the callback alone does not say which field changed. Binding
 * and unbinding both report through wxBindResult.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;
import android.content.Context;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.App;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.MyDetailInfoActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;

public class MineInfoPresent extends XPresent<MyDetailInfoActivity> {

    /**
     * 我的信息
     */
    public void loadMine() {
        // Token and user code both come from the UserInfo singleton, so the profile shown belongs
        // to whoever is signed in when the call is made.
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
                        // The profile response goes on without a code check, leaving that to
                        // showMine.
                        getV().showMine(listResonse);
                    }
                });
    }

    /**
     * 绑定微信
     */
    public void wxBind(Context context, String code) {
        // Version name, UUID, IP address and channel are gathered from context before the bind
        // request is built.
        String versionName = Kits.Package.getVersionName(context);
        String deviceUUID = DeviceInfoUtils.getDeviceUUID(context);
        String iPAddress = DeviceInfoUtils.getIPAddress(context);
        String channel = ChannelIdUtil.getInstence().getChannel();

        Api.getUserService()
                .wxBind(UserInfo.getInstance().getAccessToken(), code, versionName, deviceUUID, iPAddress, "Android", channel)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only the bind call shows errors. Unbind, wxLoginOne and the profile
                        // edits produce no callback on failure.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> userResonse) {
                        getV().wxBindResult(userResonse);
                    }
                });

    }

    /**
     * 解绑定微信
     */
    public void wxUnBind() {

        // Unbinding sends only the token and reuses wxBindResult, so that callback handles both
        // bind and unbind results.
        Api.getUserService()
                .wxUnBind(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<User> userResonse) {
                        getV().wxBindResult(userResonse);
                    }
                });

    }

    /**
     * 微信登录第一步
     */
    public void wxLoginOne(final String code) {


        // The code is sent without a token. This class has no second WeChat step, so WxInfo goes
        // only to the view's wxLoginOne.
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
     * 个人资料 头像修改
     */
    public void menberAvatarchange(String avatar) {

        // Here the avatar comes first and the token second, the reverse of the other edits. Keep
        // this order when changing the call, since both are strings.
        Api.getUserService()
                .menberAvatarchange(avatar, UserInfo.getInstance().getAccessToken())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Failures of the profile edits are dropped, so upDateViewResult is not called
                    // for them.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModels) {
                        getV().upDateViewResult(baseModels);
                    }
                });
    }

    /**
     * 个人资料 昵称修改
     */
    public void menberNicknamechange(String nickname) {
        // The nickname is sent as given; empty or unchanged values are not filtered here.
        Api.getUserService()
                .menberNicknamechange(UserInfo.getInstance().getAccessToken(), nickname)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModels) {
                        getV().upDateViewResult(baseModels);
                    }
                });
    }

    /**
     * 个人资料 邀请人修改
     */
    public void menberInviteChange(Context context, String inviterCode) {
        // Unlike the other edits, the inviter change also sends the device UUID from context and
        // the literal "Android".
        String deviceUUID = DeviceInfoUtils.getDeviceUUID(context);
        Api.getUserService()
                .menberInviteChange(UserInfo.getInstance().getAccessToken(), inviterCode, deviceUUID, "Android")
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().upDateViewResult(baseModel);
                    }
                });
    }

    /**
     * 个人资料 性别修改
     */
    public void menberSexchange(String sex) {
        // sex is passed as a string, exactly as the view supplies it, and the response goes to
        // upDateViewResult unchecked.
        Api.getUserService()
                .menberSexchange(UserInfo.getInstance().getAccessToken(), sex)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().upDateViewResult(baseModel);
                    }
                });
    }

    /**
     * 个人资料 生日修改
     */
    public void menberBirthDaychange(String birthday) {
        // The birthday is sent with a fixed third argument "0" on every call.
        Api.getUserService()
                .menberBirthDaychange(UserInfo.getInstance().getAccessToken(), birthday, "0")
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().upDateViewResult(baseModel);
                    }
                });
    }

    /**
     * 个人资料 签名修改
     */
    public void menbeSignaturechange(String signature) {
        // Same single-field pattern: token first, then the new signature, with the response sent
        // to upDateViewResult unchecked.
        Api.getUserService()
                .menbeSignaturechange(UserInfo.getInstance().getAccessToken(), signature)
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().upDateViewResult(baseModel);
                    }
                });
    }

}

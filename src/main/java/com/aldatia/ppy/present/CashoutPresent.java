/*
 * Presenter for the cash-out screen, gathering balance, transfer, payout-option, profile,
 * account-binding and WeChat-login calls behind one activity. The balance, transfer, option-list
 * and profile calls add XApi's API transformer before the scheduler. All but the profile call then
 * also branch on code 0: success goes to a view callback, and any other code shows the server
 * message as a toast. The binding and WeChat-login calls skip the transformer and pass the raw
 * response on. Identity comes from the UserInfo token read at call time, except that the option
 * lists and wxLoginOne send none.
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
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.PaySizeBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.CashOutAcitvity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;

public class CashoutPresent extends XPresent<CashOutAcitvity> {

    /**
     * Fetches the coin balance for the stored token; a network failure is ignored, so the view
     * keeps whatever it last showed.
     */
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
                        // Code 0 counts as success. A response with code 1 and msg "x" never
                        // reaches updateCoin; it only toasts "x".
                        if (netWorkBaseBean.getCode() == 0) {
                            getV().updateCoin(netWorkBaseBean);
                        }else{
                            Toast.makeText(App.getContext(), netWorkBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * The amounts, pay type and bank id are forwarded unchanged with no range or zero check here.
     * A fixed 1 is sent between the device number and the point amount. The device UUID and IP are
     * read fresh on each submit.
     */
    public void transfersSubmit(Context mContext,int rmbAmount,int pointbAmount,int payType,int bankId) {
        String deviceNumber = DeviceInfoUtils.getDeviceUUID(mContext);
        String ip= DeviceInfoUtils.getIPAddress(mContext);
        Api.getUserService().transfersSubmit(UserInfo.getInstance().getAccessToken(),rmbAmount,deviceNumber,1,pointbAmount,ip,payType,bankId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Unlike the balance call, a transfer failure reaches the user as a toast
                        // of the NetError message.
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel context) {
                        // Only a code-0 response goes to submitBack; any other code only toasts
                        // msg, so the view never receives a failed submission.
                        if (context.getCode() == 0) {
                            getV().submitBack(context);
                        }else{
                            Toast.makeText(App.getContext(), context.getMsg(), Toast.LENGTH_SHORT).show();

                        }

                    }



                });
    }



    /**
     * Requests payout options for "Android" with 3 as the second argument. recChangeCommonList is
     * the same request with 2, and the two feed different view methods.
     */
    public void recChangeList() {
        Api.getUserService().recChangeList("Android",3)
                .compose(XApi.<Resonse<List<PaySizeBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<PaySizeBean>>>getScheduler())
                .compose(getV().<Resonse<List<PaySizeBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<PaySizeBean>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<PaySizeBean>> context) {
                        if(context.getCode()== 0)
                        {
                            // The whole wrapper goes to initPaySizeDate, while the variant below
                            // hands over only getObj().
                            getV().initPaySizeDate(context);
                        }else{
                            Toast.makeText(App.getContext(),context.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    public void recChangeCommonList() {
        Api.getUserService().recChangeList("Android",2)
                .compose(XApi.<Resonse<List<PaySizeBean>>>getApiTransformer())
                .compose(XApi.<Resonse<List<PaySizeBean>>>getScheduler())
                .compose(getV().<Resonse<List<PaySizeBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<List<PaySizeBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<List<PaySizeBean>> netWorkBaseBean) {
                        if(netWorkBaseBean.getCode()== 0)
                        {
                            // Only the unwrapped list from getObj() is passed, not the response
                            // wrapper.
                            getV().setCoinSizeCommonAadpter(netWorkBaseBean.getObj());
                        }else{
                            Toast.makeText(App.getContext(),netWorkBaseBean.getMsg(),Toast.LENGTH_SHORT).show();

                        }

                    }
                });
    }
    /**
     * Loads the profile for the stored token and user code. showMine receives the wrapper without
     * a code check, and failures are silent.
     */
    public void loadMine(){
        String token = UserInfo.getInstance().getAccessToken();
        String userCode = UserInfo.getInstance().getUserCode();
        Api.getUserService().getUserInfo(token,userCode)
                .compose(XApi.<Resonse<User>>getApiTransformer())
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {


                    }

                    @Override
                    public void onNext(Resonse<User> context) {
                        getV().showMine(context);

                    }
                });


    }
    /**
     * Binds a WeChat account using the given code plus the version, device UUID, IP and channel
     * read at call time. The raw response goes to wxBindResult, and failures are toasted.
     */
    public void wxBind(Context mContext, String code) {

        String currentVersion = Kits.Package.getVersionName(mContext);
        String deviceCode = DeviceInfoUtils.getDeviceUUID(mContext);
        String ip  = DeviceInfoUtils.getIPAddress(mContext);
        String channelId = ChannelIdUtil.getInstence().getChannel();
        Api.getUserService().wxBind(UserInfo.getInstance().getAccessToken(),code,currentVersion,
                deviceCode,ip,"Android",channelId)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> netWorkBaseBean) {
                       getV().wxBindResult(netWorkBaseBean);
                    }
                });
    }

    /**
     * Sends the account name and real name under the current token exactly as given. The raw
     * response goes to aliBindResult.
     */
    public void aliBind(String accountName, String realName) {

        Api.getUserService().aliBind(UserInfo.getInstance().getAccessToken(),accountName,realName)
                .compose(XApi.<Resonse<User>>getScheduler())
                .compose(getV().<Resonse<User>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<User>>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Resonse<User> netWorkBaseBean) {
                       getV().aliBindResult(netWorkBaseBean);
                    }
                });
    }

    /**
     * Sends only the code, with no token, and passes the WxInfo wrapper to the view's wxLoginOne.
     * Failures are dropped.
     */
    public void wxLoginOne(String code) {
        Api.getUserService().wxLoginOne(code)
                .compose(XApi.<Resonse<WxInfo>>getScheduler())
                .compose(getV().<Resonse<WxInfo>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<WxInfo>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Resonse<WxInfo> res) {
                        getV().wxLoginOne(res);
                    }
                });
    }


}

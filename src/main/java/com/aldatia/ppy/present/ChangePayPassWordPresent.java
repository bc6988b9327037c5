/*
 * Presenter for changing the payment password: it requests an SMS code for the logged-in account,
 * submits the new password with that code, and reloads the user profile. Each call reads the
 * access token from UserInfo when invoked and is bound to the activity lifecycle. The code request
 * and the password change toast network errors, using the activity itself as the context. The
 * profile load ignores them.
 */
package com.aldatia.ppy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.UserResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.ChangePayPassWordActivity;
import com.aldatia.ppy.utils.UserInfo;

public class ChangePayPassWordPresent extends XPresent<ChangePayPassWordActivity> {



    /**
     * Asks for a code using only the access token, with no mobile number. The chain is bound
     * to the lifecycle.
     */
    public void getVerifycode() {
        Api.getUserService().userMsgSendToken(UserInfo.getInstance().getAccessToken())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // getV() is passed as the toast's Context, which works because the view
                        // here is the activity itself.
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                       getV().getCodeSuccess(baseModel);
                    }
                });
    }


    /**
     * The code and new password are sent as given. Every UserResults response goes to loginResult,
     * so success and server-side errors arrive through the same callback.
     */
    public void userChangePayPassword(String verifyCode,String passWord){
        Api.getUserService().
                userChangePayPassword(UserInfo.getInstance().getAccessToken(),verifyCode,passWord)
                .compose(XApi.<UserResults>getScheduler())
                .compose(getV().<UserResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(UserResults results) {

                        getV().loginResult(results);
                    }
                });
    }


    /**
     * Sends the token plus the stored user code through the API transformer and hands the result
     * to showMine unchecked. Network failures are silent.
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

}

/*
 * Logs a user in with a phone number and SMS verification code, or through WeChat authorization,
 * and opens MainActivity on success. Requests go through the LoginPresent from getP().
 * loginResult, getCodeSuccess and wxLoginOne handle the responses, and a response code of 0 means
 * success. initData skips the screen when a stored access token and a nonzero region code exist.
 * The WeChat path runs in stages: wxLoginNew installs a static callback on WXEntryActivity, and
 * the callback stores the auth code in code and asks for account info. wxDialog then either
 * completes login or sends the user to bind a phone, using that stored code.
 */
package com.aldatia.ppy.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.dayu.dianqu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.present.LoginPresent;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.utils.FriendUtil;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.aldatia.ppy.utils.TimerUtils;
import com.aldatia.ppy.utils.UserInfo;

public class LoginActivity extends XActivity<LoginPresent> {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.tv_forgotpossword)
    TextView tv_forgotpossword;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.get_verificationcode_btn)
    Button get_verificationcode_btn;
    @BindView(R.id.user_verificationcode_edit)
    EditText userVerificationcodeEdit;
    private AlertDialog dialog;
    /**
     * WeChat auth code from the last successful authorization. wxDialog's confirm button passes it
     * to wxLoginTwo or to BindPhoneNewActivity, so it must be set before that dialog opens.
     */
    public String code;
    /**
     * Number shown on the code button. onTimerRun shows it and then decrements it, so successive
     * ticks read "60 S", "59 S" and so on. resetCodeBtn puts it back to 60.
     */
    private int mCodeCount = 60;
    private TimerUtils mTimerUtils;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 已经登录
        if (!TextUtils.isEmpty(UserInfo.getInstance().getAccessToken())
                && UserInfo.getInstance().getRegionCode() != 0) {
            Router.newIntent(context).to(MainActivity.class).launch();
            LoginActivity.this.finish();
        } else {
            //定位
            LocationTxUtils.getInstance().initTencentLocationRequest(context, null);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    /**
     * 登录返回
     *
     * @param loginResonse
     */
    public void loginResult(Resonse<User> loginResonse) {
        // On code 0, MainActivity opens even when no access token came back. Storing the user, the
        // follow request and friend loading happen only when a token is present.
        if (loginResonse.getCode() == 0) {
            getvDelegate().toastShort("登录成功");
            if (loginResonse.getObj().getAccessToken() != null) {
                UserInfo.getInstance().setUser(loginResonse.getObj());
                getP().menberAttentionFollow(loginResonse.getObj().getUserCode());
                FriendUtil.getInstante().getAllMyFriend();
            }
            Router.newIntent(context).to(MainActivity.class).launch();
            LoginActivity.this.finish();
        } else {
            getvDelegate().toastShort(loginResonse.getMsg());
        }
    }

    /**
     * Left empty, so the outcome of the follow request has no effect on the login flow.
     */
    public void menberAttentionFollowResult() {

    }

    public void getCodeSuccess(BaseModel baseModel) {
        if (baseModel.getCode() == 0) {
            getvDelegate().toastShort("获取成功");
        } else {
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }

    @OnClick({R.id.btn_commit, R.id.tv_forgotpossword, R.id.tv_register, R.id.iv_wx, R.id.get_verificationcode_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String username;
                String verificationCode;
                username = et_name.getText().toString();
                verificationCode=userVerificationcodeEdit.getText().toString();
                // Checks run in order: empty phone, length other than 11, empty code. The first
                // failing check toasts and returns before any request. Only the length is checked,
                // so "1381234567" (10 characters) stops at the second check.
                if (TextUtils.isEmpty(username)) {
                    getvDelegate().toastShort("请输入手机号");
                    return;
                }
                if (username.length() != 11) {
                    getvDelegate().toastShort("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    getvDelegate().toastShort("请输入验证码");
                    return;
                }
                getP().login(context, username,verificationCode);
                break;
            case R.id.tv_forgotpossword:
                Router.newIntent(context).to(ForgotPassWordActivity.class).launch();
                break;
            case R.id.tv_register:
                Router.newIntent(context).to(RegisterActivity.class).launch();
                break;
            case R.id.iv_wx:
                wxLoginNew(context);
                break;
            case R.id.get_verificationcode_btn:
                String phone = et_name.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                } else if (phone.length() != 11) {
                    Toast.makeText(this,"手机号格式错误",Toast.LENGTH_SHORT).show();

                } else {
                    // The countdown starts as soon as the request is issued, regardless of what
                    // getCodeSuccess later reports.
                    getP().getVerifycode(phone, "UPDATE_PASSWORD");
                    runTime();
                    userVerificationcodeEdit.setFocusable(true);
                    userVerificationcodeEdit.requestFocus();
                }

                break;
        }

    }



    /**
     * The callback lives in a static field on WXEntryActivity, so it is installed before sendReq.
     * onDestroy clears it, so the field stops referring to this activity.
     */
    public void wxLoginNew(Context context) {
        final IWXAPI api = App.mWxApi;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "你还没有安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }

        WXEntryActivity.wxLogin = resp -> {
            // Only ERR_OK counts as authorization. Any other errCode, including denial, shows the
            // cancel toast.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                // 通过code获取授权信息
                String code = authResp.code;
                this.code = code;
                getP().wxLoginOne(code);
            } else {
                Toast.makeText(LoginActivity.this.context, "登录取消", Toast.LENGTH_SHORT).show();
            }
        };
        // 发送微信请求信息
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "diandi_wx_login";
        api.sendReq(request);
        getvDelegate().toastLong("正在获取微信授权");
    }

    public void wxLoginOne(Resonse<WxInfo> resonse) {
        // A nonzero code or a missing obj stops here and toasts the server message. Otherwise the
        // avatar, nickname and wxlogin flag go to the dialog.
        if (resonse.getCode() != 0 || resonse.getObj() == null) {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        String wxopenavatar = resonse.getObj().wxopenavatar;
        String wxopennikename = resonse.getObj().wxopennikename;
        String wxlogin = resonse.getObj().wxlogin;
        wxDialog(wxopenavatar, wxopennikename, wxlogin);
    }

    private void wxDialog(String img, String name, String wxlogin) {
        View rootview = getLayoutInflater().inflate(R.layout.dialog_wx, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(rootview);
        dialog = builder.create();
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Example: on a display 1080 pixels wide the dialog is 864 pixels wide.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的一定比例

        lp.gravity = Gravity.CENTER; // 设置位置
        dialog.getWindow().setAttributes(lp);
        RelativeLayout rl_close = rootview.findViewById(R.id.rl_close);
        ImageView iv_wx = rootview.findViewById(R.id.iv_wx);
        TextView tv_name = rootview.findViewById(R.id.tv_name);
        TextView tv_discrob = rootview.findViewById(R.id.tv_discrob);
        Button confirm_btn = rootview.findViewById(R.id.confirm_btn);
        rl_close.setOnClickListener(v -> dialog.dismiss());
        ILFactory.getLoader().loadCircle(img, iv_wx, null);
        tv_name.setText(name);
        tv_discrob.setText("是否用该微信账号登录泡泡鱼社区？");
        confirm_btn.setText("立即登录");
        confirm_btn.setOnClickListener(v -> {
            // "0" completes login through wxLoginTwo and leaves the dialog open. "1" dismisses it,
            // opens phone binding with the code and finishes this activity. Any other value does
            // nothing.
            if (wxlogin.equalsIgnoreCase("0")) {

                getP().wxLoginTwo(context, code);
            } else if (wxlogin.equalsIgnoreCase("1")) {
                dialog.dismiss();
                Router.newIntent(context).to(BindPhoneNewActivity.class)
                        .putString("code", code).launch();
                finish();

            }
        });

    }
    /**
     * A new TimerUtils replaces the previous one on each request. onStart disables the button,
     * which blocks further requests until onStop re-enables it.
     */
    private void runTime() {
        mTimerUtils = new TimerUtils(this);
        mTimerUtils.isRunInMainThread = true;
        mTimerUtils.isCallBackInMainThread = true;
        mTimerUtils.runTimer(60L, 1L, new TimerCallBack());
    }
    private class TimerCallBack implements TimerUtils.ITimerCallBack {
        @Override
        public void onStart() {
            get_verificationcode_btn.setText("60S");
            get_verificationcode_btn.setTextColor(0xffffffff);
            get_verificationcode_btn.getPaint().setFakeBoldText(true);
            get_verificationcode_btn.setEnabled(false);
        }

        @Override
        public void onTimerRun() {
            get_verificationcode_btn.setText(String.valueOf(mCodeCount--) + " S");
        }

        @Override
        public void onStop() {
            resetCodeBtn();
        }

        /**
         * Puts the count back to 60, restores the label and cancels the timer before re-enabling
         * the button. onStop goes through here.
         */
        public void resetCodeBtn() {
            mCodeCount = 60;
            get_verificationcode_btn.setText("获取验证码");
            get_verificationcode_btn.setTextColor(0xffffffff);
            get_verificationcode_btn.getPaint().setFakeBoldText(false);
            if (mTimerUtils != null) {
                mTimerUtils.cancel();
            }
            get_verificationcode_btn.setEnabled(true);
        }

    }

    /**
     * The timer is cancelled and the static WeChat callback is cleared before super.onDestroy, so
     * neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (null != mTimerUtils) {
            mTimerUtils.cancel();
        }
        WXEntryActivity.wxLogin = null;
        super.onDestroy();
    }
}

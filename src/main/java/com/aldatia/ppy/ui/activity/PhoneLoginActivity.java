package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.PhoneLoginPresent;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.aldatia.ppy.utils.TimerUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.concurrent.TimeUnit;

/**
 * Log in with phone and SMS code. With the extra "code" (a WeChat code whose account has no phone
 * yet) the same form binds the phone and logs in with WeChat.
 */
public class PhoneLoginActivity extends XActivity<PhoneLoginPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.user_verificationcode_edit)
    EditText user_verificationcode_edit;
    @BindView(R.id.get_verificationcode_btn)
    Button get_verificationcode_btn;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.tv_login_more)
    TextView tv_login_more;

    private String code;
    private TimerUtils mTimerUtils;
    private int mCodeCount = 60;

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        top_title.setText(TextUtils.isEmpty(code) ? "手机号登录" : "绑定手机号");
        btn_commit.setText("登录");
        LocationTxUtils.getInstance().initTencentLocationRequest(context, null);

        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
        // registering and resetting the password are offered on LoginActivity
        RxView.clicks(tv_login_more).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> Router.newIntent(context).to(LoginActivity.class).launch());
        RxView.clicks(get_verificationcode_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            String phone = edit_phone.getText().toString();
            if (checkPhone(phone)) {
                getP().getVerifycode(phone, "LOGIN");
                runTime();
                user_verificationcode_edit.requestFocus();
            }
        });
        RxView.clicks(btn_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            String phone = edit_phone.getText().toString();
            String msgCode = user_verificationcode_edit.getText().toString();
            if (!checkPhone(phone)) return;
            if (TextUtils.isEmpty(msgCode)) {
                getvDelegate().toastShort("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                getP().login(context, phone, "", msgCode);
            } else {
                // the 12-field WeChat login carries the SMS code and phone in its last two fields
                getP().wxLoginTwo(context, code, "", msgCode, phone);
            }
        });
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号");
            return false;
        }
        if (phone.length() != 11) {
            getvDelegate().toastShort("手机号格式错误");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public PhoneLoginPresent newP() {
        return new PhoneLoginPresent();
    }

    public void loginResult(Resonse<User> result) {
        if (result.getCode() == 0) {
            getvDelegate().toastShort("登录成功");
            if (result.getObj().getAccessToken() != null) {
                UserInfo.getInstance().setUser(result.getObj());
            }
            Router.newIntent(context).to(MainActivity.class).launch();
            finish();
        } else {
            getvDelegate().toastShort(result.getMsg());
        }
    }

    public void getCodeSuccess(BaseModel baseModel) {
        if (baseModel.getCode() == 0) {
            getvDelegate().toastShort("获取成功");
        } else {
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }

    private void runTime() {
        mTimerUtils = new TimerUtils(this);
        mTimerUtils.isRunInMainThread = true;
        mTimerUtils.isCallBackInMainThread = true;
        mTimerUtils.runTimer(60L, 1L, new TimerUtils.ITimerCallBack() {
            @Override
            public void onStart() {
                get_verificationcode_btn.setText("60S");
                get_verificationcode_btn.setTextColor(Color.WHITE);
                get_verificationcode_btn.setEnabled(false);
            }

            @Override
            public void onTimerRun() {
                get_verificationcode_btn.setText((mCodeCount--) + " S");
            }

            @Override
            public void onStop() {
                mCodeCount = 60;
                get_verificationcode_btn.setText("获取验证码");
                if (mTimerUtils != null) mTimerUtils.cancel();
                get_verificationcode_btn.setEnabled(true);
            }
        });
    }
}

package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.present.PhoneLoginPresent;
import com.aldatia.ppy.utils.LocationTxUtils;

import java.util.concurrent.TimeUnit;

/**
 * Log in with phone and SMS code. With the extra "code" (a WeChat code whose account has no phone
 * yet) the same form binds the phone and logs in with WeChat.
 */
public class PhoneLoginActivity extends PhoneCodeActivity<PhoneLoginPresent> {

    @BindView(R.id.tv_login_more)
    TextView tv_login_more;

    private String code;

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        top_title.setText(TextUtils.isEmpty(code) ? "手机号登录" : "绑定手机号");
        btn_commit.setText("登录");
        LocationTxUtils.getInstance().initTencentLocationRequest(context, null);

        // registering and resetting the password are offered on LoginActivity
        tv_login_more.setVisibility(View.VISIBLE);
        RxView.clicks(tv_login_more).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> Router.newIntent(context).to(LoginActivity.class).launch());
        bindForm();
    }

    @Override
    protected void sendCode(String phone) {
        getP().getVerifycode(phone, "LOGIN");
    }

    @Override
    protected void submit(String phone, String msgCode) {
        if (TextUtils.isEmpty(code)) {
            getP().login(context, phone, "", msgCode);
        } else {
            // the 12-field WeChat login carries the SMS code and phone in its last two fields
            getP().wxLoginTwo(context, code, "", msgCode, phone);
        }
    }

    @Override
    public PhoneLoginPresent newP() {
        return new PhoneLoginPresent();
    }
}

package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.present.BindPhoneNewPresent;

import java.util.concurrent.TimeUnit;

/**
 * Binds a phone: with the extra "code" (a WeChat code whose account has no phone yet) it logs in
 * with WeChat and the phone; without it, it binds the phone to the signed-in account.
 */
public class BindPhoneNewActivity extends PhoneCodeActivity<BindPhoneNewPresent> {

    private String code;

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        top_title.setText("绑定手机号");
        btn_commit.setText("绑定");

        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
        RxView.clicks(get_verificationcode_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            String phone = edit_phone.getText().toString();
            if (checkPhone(phone)) {
                getP().getVerifycode(phone, "BIND_PHONE");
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
                getP().register(phone, msgCode, "");
            } else {
                // the 12-field WeChat login carries the SMS code and phone in its last two fields
                getP().wxLoginTwo(context, code, msgCode, phone);
            }
        });
    }

    @Override
    public BindPhoneNewPresent newP() {
        return new BindPhoneNewPresent();
    }
}

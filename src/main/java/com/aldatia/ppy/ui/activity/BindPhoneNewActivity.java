package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.aldatia.ppy.present.BindPhoneNewPresent;

/**
 * Binds a phone: with the extra "code" (a WeChat code whose account has no phone yet) it logs in
 * with WeChat and the phone; without it, it binds the phone to the signed-in account.
 */
public class BindPhoneNewActivity extends PhoneCodeActivity<BindPhoneNewPresent> {

    private String code;

    @Override
    public void initData(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        top_title.setText("绑定手机号");
        btn_commit.setText("绑定");
        bindForm();
    }

    @Override
    protected void sendCode(String phone) {
        getP().getVerifycode(phone, "BIND_PHONE");
    }

    @Override
    protected void submit(String phone, String msgCode) {
        if (TextUtils.isEmpty(code)) {
            getP().register(phone, msgCode, "");
        } else {
            // the 12-field WeChat login carries the SMS code and phone in its last two fields
            getP().wxLoginTwo(context, code, msgCode, phone);
        }
    }

    @Override
    public BindPhoneNewPresent newP() {
        return new BindPhoneNewPresent();
    }
}

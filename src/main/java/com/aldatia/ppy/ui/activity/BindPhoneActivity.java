package com.aldatia.ppy.ui.activity;

import android.os.Bundle;

import com.aldatia.ppy.present.BindPhonePresent;

/**
 * Binds a phone to the signed-in account (opened by MyDetailInfoActivity for a result): phone
 * and SMS code; on success the result is RESULT_OK.
 */
public class BindPhoneActivity extends PhoneCodeActivity<BindPhonePresent> {

    @Override
    public void initData(Bundle savedInstanceState) {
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
        getP().register(phone, msgCode, "");
    }

    @Override
    public BindPhonePresent newP() {
        return new BindPhonePresent();
    }
}

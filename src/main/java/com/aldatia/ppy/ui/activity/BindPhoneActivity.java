package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.present.BindPhonePresent;

import java.util.concurrent.TimeUnit;

/**
 * Binds a phone to the signed-in account (opened by MyDetailInfoActivity for a result): phone
 * and SMS code; on success the result is RESULT_OK.
 */
public class BindPhoneActivity extends PhoneCodeActivity<BindPhonePresent> {

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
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
            getP().register(phone, msgCode, "");
        });
    }

    @Override
    public BindPhonePresent newP() {
        return new BindPhonePresent();
    }
}

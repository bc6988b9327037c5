/*
 * Lets a user reset a password with a phone number and an SMS verification code. The get-code
 * button checks the phone number and asks the presenter for a code tagged "UPDATE_PASSWORD". It
 * then starts a countdown that keeps the button disabled until resetCodeBtn restores it. The
 * submit button runs changPassWord, which checks every field before passing phone, code and
 * password to the presenter. The presenter reports back through loginResult and getCodeSuccess,
 * where code 0 means success. mTimerUtils and mCodeCount are shared by runTime, TimerCallBack,
 * resetCodeBtn and onDestroy.
 */
package com.aldatia.ppy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.UserResults;
import com.aldatia.ppy.present.ForgotPassWordPresent;
import com.aldatia.ppy.utils.TimerUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ForgotPassWordActivity extends XActivity<ForgotPassWordPresent> {


    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.get_verificationcode_btn)
    Button get_verificationcode_btn;

    @BindView(R.id.user_verificationcode_edit)
    EditText user_verificationcode_edit;

    /**
     * Holds the most recent countdown timer so that resetCodeBtn and onDestroy can cancel it; it
     * stays null until the first code request.
     */
    private TimerUtils mTimerUtils;
    /**
     * Number shown on the next countdown tick; the tick callback decrements it and resetCodeBtn
     * sets it back to 60.
     */
    private int mCodeCount = 60;



    /**
     * The checks run in a fixed order: empty phone, empty code, empty password, then a phone
     * length of exactly 11 and a password length of 6 to 16 inclusive. The first failing check
     * shows a toast and stops, so a phone "123" with an empty code reports the missing code rather
     * than the bad phone format.
     */
    private void changPassWord() {

        String password = editPwd.getText().toString();
        String phone = editPhone.getText().toString();
        String code = user_verificationcode_edit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            getvDelegate().toastShort("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getvDelegate().toastShort("请输入密码");
            return;
        }


        if (phone.length() != 11) {
            getvDelegate().toastShort("手机号格式错误");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            getvDelegate().toastShort("密码大于6位,小于16位");
            return;
        }

        getP().userChangePassword(phone,code,password);

    }
    /**
     * Receives the password-change result; code 0 shows a toast and closes the screen, and any
     * other code shows the server's message.
     */
    public void loginResult(UserResults results) {
        if(results.getCode() == 0){
            getvDelegate().toastShort( "修改成功");
            finish();
        }else {
            getvDelegate().toastShort(results.getMsg());
        }
    }
    /**
     * Receives the code-request result; the countdown has already started by then, whatever this
     * result is.
     */
    public void getCodeSuccess(BaseModel model) {
        if(model.getCode() == 0){
            getvDelegate().toastShort( "获取成功");
        }else {
            getvDelegate().toastShort(model.getMsg());
        }
    }

    @Override
    public void initData(Bundle bundle) {
        topTitle.setText("忘记密码");
        // Each edit reads the whole text and filters it, and setText runs only when the text
        // changed. The onTextChanged call that setText triggers therefore finds nothing to strip
        // and stops. For example, typing "ab c!" becomes "abc", with the cursor moved to the end.
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String edt = editPwd.getText().toString();
                String result = stringFilter(edt.toString());
                if (!edt.equals(result)) {
                    editPwd.setText(result);
                    editPwd.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public ForgotPassWordPresent newP() {
        return new ForgotPassWordPresent();
    }



    @OnClick({R.id.rl_back, R.id.btn_forgotpassword,R.id.get_verificationcode_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_forgotpassword:
                changPassWord();
                break;
            case R.id.get_verificationcode_btn:
                String phone = editPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone.length() != 11) {
                    Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();

                    return;
                }

                // The countdown starts right after the request without waiting for getCodeSuccess,
                // so the button stays locked even if the request fails.
                getP().getVerifycode(phone,"UPDATE_PASSWORD");
                runTime();
                user_verificationcode_edit.setFocusable(true);
                user_verificationcode_edit.requestFocus();

                break;
        }
    }

    /**
     * A new TimerUtils is created on every request; the two flags ask for main-thread running and
     * callbacks, because the callbacks change the button.
     */
    private void runTime() {
        mTimerUtils = new TimerUtils(this);
        mTimerUtils.isRunInMainThread = true;
        mTimerUtils.isCallBackInMainThread = true;
        mTimerUtils.runTimer(60, 1, new TimerCallBack());
    }
    /**
     * onStart disables the button and shows "60S". Each onTimerRun shows mCodeCount and then
     * decrements it, so the ticks read "60 S", "59 S" and so on. onStop restores the button
     * through resetCodeBtn.
     */
    private class TimerCallBack implements TimerUtils.ITimerCallBack {

        @Override
        public void onStart() {
            get_verificationcode_btn.setText("60S");
            get_verificationcode_btn.setTextColor(Color.WHITE);
            get_verificationcode_btn.getPaint().setFakeBoldText(true);
            get_verificationcode_btn.setEnabled(false);
        }

        @Override
        public void onTimerRun() {
            get_verificationcode_btn.setText((mCodeCount--) + " S");
        }

        @Override
        public void onStop() {
            resetCodeBtn();
        }
    }

    /**
     * Setting the count back to 60 makes the next countdown start from 60 again; the timer is
     * cancelled before the button is re-enabled.
     */
    public void resetCodeBtn() {
        mCodeCount = 60;
        get_verificationcode_btn.setText("获取验证码");
        get_verificationcode_btn.setTextColor(Color.WHITE);
        get_verificationcode_btn.getPaint().setFakeBoldText(false);
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        get_verificationcode_btn.setEnabled(true);
    }

    /**
     * Removes every character that is not an ASCII letter or digit, so "Ab 1_2" becomes "Ab12".
     */
    public static  String stringFilter(String str)throws PatternSyntaxException {
        String regEx="[^a-zA-Z0-9]"; //要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_forgotpassword;
    }

    /**
     * Cancels any running countdown so that its callbacks stop together with the screen.
     */
    @Override
    protected void onDestroy() {
        if (null != mTimerUtils) {
            mTimerUtils.cancel();
        }
        super.onDestroy();
    }
}

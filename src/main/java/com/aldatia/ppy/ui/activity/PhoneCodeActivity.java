/*
 * Holds the shared behaviour of the phone-and-code screens. A subclass sets its texts and calls
 * bindForm from initData, then supplies sendCode and submit. Taps reach those hooks only after
 * checkPhone passes. The presenter reports back through getCodeSuccess, loginResult or
 * registerSuccess, which toast the outcome and close the screen on success. A code request also
 * starts a countdown that keeps the code button disabled until it ends; the timer is kept in a
 * field so that onDestroy can cancel it.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.utils.TimerUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The phone and SMS-code form that PhoneLoginActivity, BindPhoneActivity and
 * BindPhoneNewActivity share: the phone check, the code button's 60 s countdown and the answers
 * to a code, a login and a binding. Each screen says which code it sends and what the form does.
 */
public abstract class PhoneCodeActivity<P extends IPresent> extends XActivity<P> {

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

    private TimerUtils mTimerUtils;
    /**
     * Seconds shown on the code button. It is decremented on each timer tick and reset to 60 when
     * the countdown stops, so every new request counts down from 60 again.
     */
    private int mCodeCount = 60;

    /** Asks for the SMS code of the screen's kind for the phone. */
    protected abstract void sendCode(String phone);

    /** Sends the form: its phone is checked and its code is not empty. */
    protected abstract void submit(String phone, String msgCode);

    /**
     * Back closes the screen; the code button asks for a code for a checked phone and starts its
     * countdown; commit checks the phone and the code, then submits.
     */
    @SuppressLint("CheckResult")
    protected void bindForm() {
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
        // The countdown starts only after the phone passes checkPhone, so an invalid number
        // neither sends a request nor disables the button.
        RxView.clicks(get_verificationcode_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            String phone = edit_phone.getText().toString();
            if (checkPhone(phone)) {
                sendCode(phone);
                runTime();
                user_verificationcode_edit.requestFocus();
            }
        });
        RxView.clicks(btn_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            String phone = edit_phone.getText().toString();
            String msgCode = user_verificationcode_edit.getText().toString();
            // The phone is checked before the code, so when both fields are empty only the phone
            // prompt appears.
            if (!checkPhone(phone)) return;
            if (TextUtils.isEmpty(msgCode)) {
                getvDelegate().toastShort("请输入验证码");
                return;
            }
            submit(phone, msgCode);
        });
    }

    /**
     * Only emptiness and a length of exactly 11 characters are checked. "13800138000" passes, a
     * 10-character entry gets the format toast, and an empty field gets the prompt.
     */
    protected boolean checkPhone(String phone) {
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

    public void loginResult(Resonse<User> result) {
        if (result.getCode() == 0) {
            getvDelegate().toastShort("登录成功");
            // The user is stored only when the answer carries an access token, but any success
            // code still moves on to MainActivity.
            if (result.getObj().getAccessToken() != null) {
                UserInfo.getInstance().setUser(result.getObj());
            }
            Router.newIntent(context).to(MainActivity.class).launch();
            finish();
        } else {
            getvDelegate().toastShort(result.getMsg());
        }
    }

    public void registerSuccess(BaseModel result) {
        if (result.getCode() == 0) {
            getvDelegate().toastShort("绑定成功");
            // RESULT_OK tells a screen that started this one for a result that the binding went
            // through. On failure the screen stays open and shows the message.
            setResult(RESULT_OK);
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

    protected void runTime() {
        // A new timer is created per request. onStart disables the button, so a second request
        // cannot begin while a countdown is running.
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
                // The post-decrement shows the current value and then lowers it: the first tick
                // shows "60 S" and leaves 59 for the next tick.
                get_verificationcode_btn.setText((mCodeCount--) + " S");
            }

            @Override
            public void onStop() {
                mCodeCount = 60;
                get_verificationcode_btn.setText("获取验证码");
                // Cancelling the timer and re-enabling the button here lets the user ask for a
                // fresh code once the countdown ends.
                if (mTimerUtils != null) mTimerUtils.cancel();
                get_verificationcode_btn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any countdown still running before the activity is torn down. mTimerUtils is
        // null here if no code was ever requested.
        if (null != mTimerUtils) {
            mTimerUtils.cancel();
        }
        super.onDestroy();
    }
}

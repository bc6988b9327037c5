/*
 * Registration screen: collects a phone number, an SMS verification code and a password, and hands
 * them to RegisterPresent, which reports back through registerSuccess and getCodeSuccess.
 * Requesting a code checks that the phone is 11 characters, asks the presenter for a code, and
 * starts a 60-second countdown that keeps the code button disabled until it stops. As the user
 * types, the password field strips everything except ASCII letters and digits. The countdown
 * callback and its reset share mCodeCount, and onDestroy cancels any running timer.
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
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.RegisterPresent;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.utils.TimerUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends XActivity<RegisterPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.user_verificationcode_edit)
    EditText userVerificationcodeEdit;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.user_agreement_btn)
    TextView user_agreement_btn;
    @BindView(R.id.user_agreement2_btn)
    TextView user_agreement2_btn;
    @BindView(R.id.get_verificationcode_btn)
    Button get_verificationcode_btn;
    private TimerUtils mTimerUtils;
    /**
     * Seconds shown on the code button; lowered on each tick and set back to 60 when the timer
     * stops.
     */
    private int mCodeCount = 60;// 设置总时间


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("注册");

        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Reads the whole field rather than the changed range and writes back only when the
               // filter removed something. The equality check stops endless re-entry, because
               // setText fires onTextChanged again, this time with already filtered text.
               String pwd = editPwd.getText().toString();
               String filter =  stringFilter(pwd.toString());
                if(!pwd.equals(filter)){
                    editPwd.setText(filter);
                    // Puts the cursor after the last character instead of where setText leaves it.
                    editPwd.setSelection(filter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @OnClick({R.id.rl_back,R.id.register,R.id.user_agreement_btn,R.id.user_agreement2_btn,R.id.get_verificationcode_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verificationcode_btn:
                String phone =  editPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, e.g. "13800138000" passes and a 10-digit number is
                // rejected; the characters themselves are not examined here.
                if(phone.length()!=11){
                    Toast.makeText(this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                getP().getVerifycode(phone,"UPDATE_PASSWORD");

                // The countdown starts as soon as the request is handed off, without waiting for
                // getCodeSuccess, so the button is disabled whatever the reply turns out to be.
                runTime();
                userVerificationcodeEdit.setFocusable(true);
                userVerificationcodeEdit.requestFocus();
                break;


            case R.id.rl_back:
                finish();
                break;

            case R.id.register:
                reGister();
                break;

            case R.id.user_agreement_btn:
                WebActivity.launch(context,"http://share.example/userProtocolPage.html","用户协议");
                break;

            case R.id.user_agreement2_btn:
                WebActivity.launch(context,"http://share.example/userPrivacyPolicyPage.html","用户隐私政策");
                break;
        }
    }


    /**
     * Checks phone presence, then code presence, then phone length, and shows only the first
     * failure. The password gets no check here beyond the typing filter, so an empty one reaches
     * the presenter.
     */
    private void reGister(){
        String phone =  editPhone.getText().toString();
        String code =  userVerificationcodeEdit.getText().toString();
        String pwd = editPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            getvDelegate().toastShort("请输入验证码");
            return;
        }
        if(phone.length()!=11){
            getvDelegate().toastShort("手机号格式错误");
            return;
        }
        getP().register(context,phone,code,pwd);
    }


    public void registerSuccess(Resonse<User> resonse){
        // Code 0 means success: the returned user is stored in UserInfo, PerfectInfoActivity opens
        // with that user's phone, and this screen closes. Any other code shows the server's
        // message.
        if(resonse.getCode()==0){
            getvDelegate().toastShort("注册成功");
            UserInfo.getInstance().setUser(resonse.getObj());
            Router.newIntent(context).to(PerfectInfoActivity.class).putString("phone",resonse.getObj().getPhone()).launch();

            finish();
        }else {
            getvDelegate().toastShort(resonse.getMsg());
        }
    }

    public void getCodeSuccess(BaseModel baseModel){
        // Only toasts the result; the countdown already started keeps running either way.
        if(baseModel.getCode()==0){
            getvDelegate().toastShort("获取成功");

        }else {
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }

    /**
     * Removes every character outside a-z, A-Z and 0-9, e.g. "ab c!1" becomes "abc1".
     */
    public static String stringFilter(String str)throws PatternSyntaxException{
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    // 验证码计时器
    private void runTime() {
        // A new TimerUtils is made per request. The button stays disabled while one runs, so the
        // next can only start after the previous one has stopped and reset the button.
        mTimerUtils = new TimerUtils(this);
        mTimerUtils.isRunInMainThread = true;// 定时器在主线程中执行
        mTimerUtils.isCallBackInMainThread = true;// 定时器的回调设置为主线程

        // 开启定时：总时间、时间间隔、定时器的CallBack
        mTimerUtils.runTimer(60L, 1L, new TimerCallBack());
    }

    /*** 定义定时器CallBack*/
    private class TimerCallBack implements TimerUtils.ITimerCallBack  {
        @Override
        public void onStart() {
            // Shows the full count at once, before the first tick arrives.
            get_verificationcode_btn.setText("60S");
            get_verificationcode_btn.setTextColor(Color.WHITE);
            get_verificationcode_btn.getPaint().setFakeBoldText(true);
            get_verificationcode_btn.setEnabled(false);
        }

        @Override
        public void onTimerRun() {
            // Post-decrement shows the current value and then lowers it: the first tick shows "60
            // S", the next "59 S", and so on.
            get_verificationcode_btn.setText((mCodeCount--) + " S");
        }

        @Override
        public void onStop() {
           resetCodeBtn();
        }

        public void resetCodeBtn() {
            // Restores the count so the next countdown starts from 60 again.
            mCodeCount = 60;
            get_verificationcode_btn.setText("获取验证码");
            get_verificationcode_btn.setTextColor(Color.WHITE);
            get_verificationcode_btn.getPaint().setFakeBoldText(false);//取消字体加粗
            if(mTimerUtils != null) {
                mTimerUtils.cancel();
            }
            get_verificationcode_btn.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its callbacks no longer touch the button once the activity
        // is destroyed.
        if (null != mTimerUtils) {
            mTimerUtils.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user set a six-character payment password after confirming with a verification code. On
 * start the presenter loads the user, and showMine puts the phone number into a locked field. The
 * code button asks the presenter for a code and starts a 60-step countdown on the button. The
 * submit button checks the code and both password fields, then calls userChangePayPassword.
 * loginResult reports the outcome and, on success, returns result 100 to the caller. Both password
 * fields are filtered as the user types so only letters and digits remain.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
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
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.UserResults;
import com.aldatia.ppy.present.ChangePayPassWordPresent;
import com.aldatia.ppy.utils.TimerUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ChangePayPassWordActivity extends XActivity<ChangePayPassWordPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.user_verificationcode_edit)
    EditText user_verificationcode_edit;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwd_2)
    EditText edit_pwd_2;
	@BindView(R.id.get_verificationcode_btn)
    Button get_verificationcode_btn;
    /**
     * Next number shown by the countdown; it is decremented on every tick and reset to 60 by
     * resetCodeBtn.
     */
    private int mCodeCount = 60;//验证码倒计时
    /**
     * 设置支付密码
     */
    private void changPassWord() {
        String pass1 = editPwd.getText().toString();
		String pass2 = edit_pwd_2.getText().toString();
        String code = user_verificationcode_edit.getText().toString();
        // Checks run in a fixed order and stop at the first failure with its own toast: code,
        // password, confirmation, equality, then length. For example, two matching "12345" entries
        // pass the equality check but fail the length check.
        if (TextUtils.isEmpty(code)) {
            getvDelegate().toastShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pass1)) {
            getvDelegate().toastShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pass2)) {
            getvDelegate().toastShort("请输入确认密码");
            return;
        }
		if(!pass1.equals(pass2)){
			 getvDelegate().toastShort("请输入相同的支付密码");
			 return;
		}

        // Exactly 6 characters are required; since the fields are filtered, these can only be
        // letters or digits.
        if (pass1.length() !=6) {
            getvDelegate().toastShort("请输入6位支付密码");
            return;
        }

        getP().userChangePayPassword(code, pass1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pay_password;
    }

    @Override
    public ChangePayPassWordPresent newP() {
        return new ChangePayPassWordPresent();
    }

    public void showMine(Resonse<User> model) {

        // On failure the phone field stays editable and empty.
        if (model.getCode() != 0 || null==model.getObj()) {
            Toast.makeText(context,model.getMsg(),Toast.LENGTH_SHORT).show();
            return ;
        }
        editPhone.setText(model.getObj().getPhone());
        // The phone number comes from the account and is locked so it cannot be edited here.
        editPhone.setFocusable(false);
        editPhone.setFocusableInTouchMode(false);
    }


    public void loginResult(UserResults results) {
        if(results.getCode()==0){
        	getvDelegate().toastShort("设置成功");
			// Result code 100 is what ChangeGoodsAcitvity waits for to mark the password as set.
			setResult(100);
			finish();
        }else{
        	getvDelegate().toastShort(results.getMsg());
        }

    }
	public void getCodeSuccess(BaseModel results) {
        if(results.getCode()==0){
        	getvDelegate().toastShort("获取成功");
        }else{
        	getvDelegate().toastShort(results.getMsg());
			
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadMine();
        topTitle.setText("设置支付密码");
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering and then calling setText re-enters this watcher; the second pass finds
                // nothing to strip, so the loop ends after one extra call.
                String str =editPwd.getText().toString();
                String stringFlag =stringFilter(str.toString());
                if (!str.equals(stringFlag)){
                    editPwd.setText(stringFlag);
                    // Moves the cursor to the end, since replacing the text would otherwise reset
                    // it.
                    editPwd.setSelection(stringFlag.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_pwd_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the same filtering as editPwd, so both fields are compared after the same
                // cleanup.
                String str =edit_pwd_2.getText().toString();
                String stringFlag =stringFilter(str.toString());
                if (!str.equals(stringFlag)){
                    edit_pwd_2.setText(stringFlag);
                    edit_pwd_2.setSelection(stringFlag.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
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
                // The countdown starts right away whether or not the request succeeds;
                // getCodeSuccess only shows a toast.
                getP().getVerifycode();
                runTime();
                user_verificationcode_edit.setFocusable(true);
                user_verificationcode_edit.requestFocus();
                break;
        }
    }
    private TimerUtils mTimerUtils;

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the activity's views are torn down.
        if (null != mTimerUtils) {
            mTimerUtils.cancel();
        }
        super.onDestroy();
    }

    private void runTime() {
        mTimerUtils = new TimerUtils(this);
        // Both flags are set before runTimer is called so they apply to this run.
        mTimerUtils.isRunInMainThread = true;
        mTimerUtils.isCallBackInMainThread = true;
        mTimerUtils.runTimer(60, 1L, new TimerCallBack());
    }
    /**
     * Restores the button to its idle text, colour and weight, cancels any running timer and
     * re-enables the button; onStop also reaches here.
     */
    public void resetCodeBtn() {
        mCodeCount = 60;
        get_verificationcode_btn.setText("获取验证码");
        get_verificationcode_btn.setTextColor(0xffffffff);
        TextPaint paint = get_verificationcode_btn.getPaint();
        paint.setFakeBoldText(false);
        if (null != mTimerUtils) {
            mTimerUtils.cancel();
        }
        get_verificationcode_btn.setEnabled(true);
    }
	//获取验证码的CallBack
    private class TimerCallBack implements TimerUtils.ITimerCallBack {
        @Override
        public void onStart() {
            // onStart shows 60 and disables the button, so no second code request can start during
            // the countdown.
            get_verificationcode_btn.setText(60 + "S");
            get_verificationcode_btn.setTextColor(0xffffffff);
            TextPaint paint = get_verificationcode_btn.getPaint();
            paint.setFakeBoldText(true);
            get_verificationcode_btn.setEnabled(false);
        }

        @Override
        public void onTimerRun() {
            // The post-decrement means the first tick shows "60 S" and leaves 59, and the next
            // tick shows "59 S".
            get_verificationcode_btn.setText(mCodeCount-- + " S");
        }

        @Override
        public void onStop() {
            resetCodeBtn();
        }
    }
    /**
     * Removes every character outside a-z, A-Z and 0-9 and trims the result, so "ab-1 2!" becomes
     * "ab12". The pattern is constant, so the declared PatternSyntaxException does not arise from
     * this input.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母和数字
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}

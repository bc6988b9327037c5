/*
 * Shows an exchange screen for the group code passed as the "code" extra. On start the presenter
 * loads the exchange details and the user's account, and their results come back through
 * showPayInfo and updateCoin. A click on the pay button parses the amount. It then either opens a
 * bottom dialog for the payment password or, when no password is on record, starts
 * ChangePayPassWordActivity for a result. When the dialog's input finishes, the stored exchange
 * bean, the amount and the entered password go to the presenter's groupSubmit, and showPayResult
 * closes the screen on the codes it accepts.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.ChangeGoodBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.ChangeGoodPresent;
import com.aldatia.ppy.widget.PayPwdEditText;

import java.util.concurrent.TimeUnit;

public class ChangeGoodsAcitvity extends XActivity<ChangeGoodPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_pay)
    Button tv_pay;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.iv_media)
    ImageView iv_media;
    /**
     * Taken from the intent; when it is empty or missing, no data is requested and the screen
     * stays blank.
     */
    private String code;
    /**
     * Set only by a successful showPayInfo; while it is null, the password dialog closes without
     * submitting anything.
     */
    private ChangeGoodBean changeGoodBean;
    /**
     * A value of 1 means a payment password exists and the dialog can be shown; any other value
     * sends the user to set one first. It is updated from the account response and from
     * onActivityResult.
     */
    private int hasPayWord = 0;

    @Override
    public ChangeGoodPresent newP() {
        return new ChangeGoodPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changegood;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("商品兑换");
        code = getIntent().getStringExtra("code");
        // Keeps the keyboard from popping up for et_num when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initListener();
        // Without a code neither request is made, so hasPayWord stays 0 and changeGoodBean stays
        // null.
        if (!TextUtils.isEmpty(code)) {
            getP().groupFirst(code);
            getP().userAccount();
        }
    }


    /**
     * Callback for userAccount: on code 0 it records whether a payment password is set; otherwise
     * it only shows the server message and leaves hasPayWord unchanged.
     */
    public void updateCoin(Resonse<MoneyBean> resonse) {
        if (resonse.getCode() == 0) {
            hasPayWord = resonse.getObj().getHasPayWord();
        } else {
            getvDelegate().toastShort(resonse.getMsg());
        }
    }

    public void showPayInfo(Resonse<ChangeGoodBean> resonse) {
        // Without a valid exchange record the screen has nothing to submit, so the message is
        // shown and the activity is closed.
        if (resonse.getCode() == 0 && null != resonse.getObj()) {
            changeGoodBean = resonse.getObj();
            tv_name.setText(resonse.getObj().getNickname());
            if (!TextUtils.isEmpty(resonse.getObj().getAvatar())) {
                // The avatar is loaded with a corner radius of 20 and skipped when empty, leaving
                // whatever the layout shows.
                ILFactory.getLoader().loadCornerNet(resonse.getObj().getAvatar(), iv_media, 20, null);
            }

        } else {
            getvDelegate().toastShort(resonse.getMsg());
            finish();
        }
    }


    public void showPayResult(BaseModel model) {
        getvDelegate().toastShort(model.getMsg());
        // Codes 0 and 501 both close the screen after the toast; any other code keeps it open so
        // the user can try again.
        if (model.getCode() == 0) {
            finish();
        } else if (model.getCode() == 501) {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst passes the first click and drops others within one second, so a double tap
        // does not open two dialogs or two screens.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());

        RxView.clicks(tv_pay).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            String sb = et_num.getText().toString();
            try {
                // Empty or non-numeric input such as "" or "abc" makes parseInt throw, and the
                // click is silently ignored. "12" sets coin to 12, which is later sent as the
                // string "12".
                coin = Integer.parseInt(sb);
            } catch (NumberFormatException nfe) {
                return;
            }
            if (hasPayWord == 1) {
                showEditPayPwdDialog();
            } else {
                // Request code 100 pairs with the check in onActivityResult.
                Router.newIntent(context)
                        .to(ChangePayPassWordActivity.class)
                        .requestCode(100)
                        .launch();
            }
        });
    }

    /**
     * Amount parsed on the last pay click and read again when the password dialog finishes, so it
     * must be set before the dialog is shown.
     */
    private int coin = 0;
    Dialog walletDialog;

    private void showEditPayPwdDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_et_paypwd, null);
        // Bottom-anchored, full-width dialog that cannot be dismissed by tapping outside it.
        walletDialog = new Dialog(this, R.style.walletFrameWindowStyle);
        walletDialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams layoutParams = walletDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        walletDialog.onWindowAttributesChanged(layoutParams);
        walletDialog.setCanceledOnTouchOutside(false);
        walletDialog.show();

        PayPwdEditText ppet = rootView.findViewById(R.id.dialog_ppet);
        //初始化可变的参数
        ppet.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.x_yellow, R.color.x_yellow, 30);
        ppet.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Hides the keyboard before dismissing so it does not stay on screen over the
                // activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ppet.getWindowToken(), 0);

                walletDialog.dismiss();
                if (changeGoodBean == null) {
                    return;
                }
                getP().groupSubmit(context, changeGoodBean.getLeadercode(), changeGoodBean.getGroupCashToken(), changeGoodBean.getQrCode(), coin + "", str);
            }
        });
        // Focus is requested 100 ms later, after the dialog window has been shown, so the field
        // can take input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ppet.setFocus();
            }
        }, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangePayPassWordActivity returns result 100 only after a successful set, so the next
        // pay click opens the dialog without reloading the account.
        if (requestCode == 100 && resultCode == 100) {
            hasPayWord = 1;
        }
    }
}

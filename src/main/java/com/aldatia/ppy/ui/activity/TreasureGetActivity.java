/*
 * Screen that collects a name, phone number and address to claim a reward for the record whose id
 * comes in the launching intent. initData reads the id and sets up throttled click streams for
 * back and submit. Submit checks the three fields and, if they pass, hands them with the id to the
 * presenter's stakeSettingAddress; the presenter reports back through getBuyResult, which on
 * success sets result code 200 and closes the screen.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.present.TreaSureGetPresent;

import java.util.concurrent.TimeUnit;

public class TreasureGetActivity  extends XActivity<TreaSureGetPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.btn_commit)
    Button btn_commit;


    /**
     * Record id from the intent extra "id"; 0 means the extra was absent and the screen closes.
     */
    private int id;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("领取奖励");

        // getIntExtra returns the default 0 when the caller sent no "id".
        id=getIntent().getIntExtra("id",0);

        // finish() does not leave initData, so the click subscriptions below are still set up.
        if(id==0){
            finish();
        }
        // throttleFirst lets the first click through and drops any further clicks for one second,
        // so a double tap runs finish() or the submit only once.
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    finish();
                });
        RxView.clicks(btn_commit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    String phone=et_phone.getText().toString();
                    String name=et_name.getText().toString();
                    String address=et_address.getText().toString();
                    // Checks run in the order name, phone, address, then phone length, and the
                    // first failure shows a single toast and stops; with both name and phone empty
                    // only the name message appears.
                    if(TextUtils.isEmpty(name)){
                        getvDelegate().toastShort("请输入姓名");
                        return;
                    }
                    if(TextUtils.isEmpty(phone)){
                        getvDelegate().toastShort("请输入手机号");
                        return;
                    }
                    if(TextUtils.isEmpty(address)){
                        getvDelegate().toastShort("请输入地址");
                        return;
                    }
                    // Only the character count is checked: a 10-character entry is rejected, while
                    // any 11 characters, digits or not, pass.
                    if(phone.length()!=11){
                        getvDelegate().toastShort("手机号格式错误");
                        return;
                    }
                    getP().stakeSettingAddress(name,phone,address,id);
                });
    }
    /**
     * Called by the presenter with the server reply; the message is shown whatever the outcome,
     * and only code 0 sets result 200 for the caller and closes the screen.
     */
    public void getBuyResult(BaseModel baseModel) {
        getvDelegate().toastShort(baseModel.getMsg());
        if(baseModel.getCode()==0) {
            setResult(200);
            finish();
        }
    }
    @Override
    public TreaSureGetPresent newP() {
        return new TreaSureGetPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_treasure_get;
    }
}

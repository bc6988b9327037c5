/*
 * Collects free-text feedback and posts it with the user's access token. The back arrow closes the
 * screen. The top-right "提交" label, made visible here, reads the text field; if the text is empty
 * it shows a toast and stops, otherwise it calls feedBack. On a response with code 0 the screen
 * closes, and any other code shows the server message.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.UserInfo;

import java.util.concurrent.TimeUnit;

public class FeedBackActivity extends XActivity {

    @BindView(R.id.top_title)
    TextView topTitle;

    @BindView(R.id.rl_back)
    LinearLayout rl_back;

    @BindView(R.id.top_right)
    TextView top_right;

    @BindView(R.id.et_feedback)
    EditText et_feedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public Object newP() {
        // No presenter is created; the request is sent straight from this activity through Api.
        return null;
    }


    @Override
    @SuppressLint("CheckResult")
    public void initData(Bundle savedInstanceState) {


        topTitle.setText("意见反馈");
        top_right.setVisibility(View.VISIBLE);
        top_right.setText("提交");

        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            finish();
        });


        RxView.clicks(top_right).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            String content = et_feedback.getText().toString();

            // TextUtils.isEmpty catches only zero-length text, so text made of spaces alone is
            // still sent.
            if (TextUtils.isEmpty(content)){
                Toast.makeText(FeedBackActivity.this,"反馈内容为空",Toast.LENGTH_SHORT).show();
                return;
            }
            feedBack(content);

        });


    }

    public void feedBack(String content) {


        Api.getUserService().userFeedback(UserInfo.getInstance().getAccessToken(),content)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network failure leaves the screen open with its text intact, so the
                        // user can tap submit again.
                        getvDelegate().toastShort("反馈失败，请稍后重试");


                    }

                    @Override
                    public void onNext(BaseModel model) {

                        if (model.getCode() == 0){


                            getvDelegate().toastShort("反馈成功");

                            finish();
                        }else{
                            // This toast uses App.getContext() rather than the activity.
                            Toast.makeText(App.getContext(), model.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}

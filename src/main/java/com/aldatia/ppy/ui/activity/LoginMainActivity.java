/*
 * Serves as the entry screen for signing in. If an access token is already stored, it jumps
 * straight to MainActivity; otherwise it wires a WeChat button and a phone button. The WeChat path
 * runs in stages. wxLoginNew registers a static callback on WXEntryActivity and sends an auth
 * request. The callback stores the returned code in the code field and asks the presenter for
 * account info, which comes back through wxLoginOne. That opens a dialog whose confirm button
 * either continues through the presenter with the code or hands the code to PhoneLoginActivity.
 * onDestroy clears the static callback.
 */
package com.aldatia.ppy.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.dayu.dianqu.wxapi.WXEntryActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.present.LoginMainPresent;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.utils.LocationTxUtils;
import com.aldatia.ppy.utils.UserInfo;

import java.util.concurrent.TimeUnit;

public class LoginMainActivity extends XActivity<LoginMainPresent> {

    @BindView(R.id.rl_login_wx)
    RelativeLayout rl_login_wx;
    @BindView(R.id.rl_login_phone)
    RelativeLayout rl_login_phone;
    /**
     * Auth code from the latest successful WeChat response, and null until one arrives. The
     * dialog's confirm button reads it later, so it must be set before wxDialog runs.
     */
    public String code;
    /**
     * Kept as a field so the close and confirm click handlers can dismiss the same dialog.
     */
    private AlertDialog dialog;


    @Override
    public void initData(Bundle savedInstanceState) {
        setStatusBarTransparent();

        // Any non-empty token counts as logged in. finish removes this screen so Back does not
        // return to it.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getAccessToken())){
            Router.newIntent(context).
                    to(MainActivity.class).launch();
            finish();
        }else {
            // Location setup runs only when the login screen stays open.
            LocationTxUtils.getInstance().initTencentLocationRequest(context,null);

            // throttleFirst ignores further clicks for one second after the first, so a double tap
            // sends one auth request.
            RxView.clicks(rl_login_wx)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(unit -> wxLoginNew(context));

            RxView.clicks(rl_login_phone)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(unit -> Router.newIntent(context).to(PhoneLoginActivity.class)
                            .launch());
        }
    }

    private void setStatusBarTransparent() {
        // The insets listener API and setStatusBarColor need API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(
                (v, insets) -> {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    // Replacing only the top inset with 0 lets the layout draw under the status
                    // bar while the side and bottom insets are kept. Together with the transparent
                    // colour, the status bar is see-through.
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                });
            // Asks for the insets to be applied now, so the listener takes effect without waiting
            // for the next insets change.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,android.R.color.transparent));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_wx;
    }

    @Override
    public LoginMainPresent newP() {
        return new LoginMainPresent();
    }


    /**
     * @进行登录操作的回调
     */
    public void loginResult(Resonse<User> result){
        // A code of 0 means success. The user is stored only when an access token is present, but
        // navigation to MainActivity happens either way.
        if (result.getCode() == 0){
            getvDelegate().toastShort("登录成功");
            if(result.getObj().getAccessToken()!=null){
                UserInfo.getInstance().setUser(result.getObj());
            }
            Router.newIntent(context).to(MainActivity.class)
                    .launch();
            finish();
        }else {
            getvDelegate().toastShort(result.getMsg());
        }
    }


    public void getCodeSuccess(BaseModel baseModel) {
        if (baseModel.getCode()==0){
            getvDelegate().toastShort("获取成功");
        }else {
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }

    /**
     * 使用微信登陆的方法
     * */
    public void wxLoginNew(Context context){
        if (!App.mWxApi.isWXAppInstalled()){
            Toast.makeText(context,"你还没有安装微信！",Toast.LENGTH_SHORT).show();
            return;
        }
        Context context1 =this;
        // Each call replaces the previous static callback. A non-zero errCode, whether a cancel or
        // an error, shows the same toast and leaves code unchanged.
        WXEntryActivity.wxLogin = (resp) -> {
            if (resp.errCode==0){
                code = ((SendAuth.Resp)resp).code;
                getP().wxLoginOne(code);
            }else
                Toast.makeText(context1,"登录取消",Toast.LENGTH_SHORT).show();
        };
        SendAuth.Req req =new SendAuth.Req();
        // Requests the user-info scope; the state string is returned unchanged in the auth
        // response.
        req.scope="snsapi_userinfo";
        req.state="diandi_wx_login";

        App.mWxApi.sendReq(req);
        getvDelegate().toastLong("正在获取微信授权");
    }

    /**
     * 获取微信相关的信息 判断是否登录过该软件
     * */
    public void wxLoginOne(Resonse<WxInfo> baseResonse){
        // A non-zero code and a null payload both stop here and show the server message.
        if (baseResonse.getCode() != 0 || baseResonse.getObj() == null) {
            Toast.makeText(context, baseResonse.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The wxlogin value decides which branch the dialog's confirm button takes.
        wxDialog(baseResonse.getObj().wxopenavatar,baseResonse.getObj().wxopennikename,baseResonse.getObj().wxlogin);
    }

    /**
     * 微信弹窗
     * */
    private void wxDialog(String wxAvatar,String wxName,String loginType){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_wx,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);

        builder.setView(dialogView);
        dialog = builder.create();

        // The dialog is shown before its window attributes are changed. Its width is 0.8 of the
        // display width, for example 1080 px gives 864 px.
        dialog.show();
        //获取屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8);
        params.gravity= Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        RelativeLayout rl_back = dialogView.findViewById(R.id.rl_close);
        ImageView iv = dialogView.findViewById(R.id.iv_wx);
        TextView tv_title = dialogView.findViewById(R.id.tv_name);
        TextView tv_content = dialogView.findViewById(R.id.tv_discrob);
        Button confirm_btn = dialogView.findViewById(R.id.confirm_btn);

        rl_back.setOnClickListener(view -> dialog.dismiss());
        ILFactory.getLoader().loadCircle(wxAvatar,iv,null);
        tv_title.setText(wxName);
        tv_content.setText("是否用该微信账号登录整点红包？");
        confirm_btn.setText("立即登录");

        confirm_btn.setOnClickListener(view -> {
            // loginType must be non-null because equalsIgnoreCase is called on it. "0" continues
            // through the presenter with the stored code and keeps the dialog open. "1" dismisses
            // the dialog, passes the code to PhoneLoginActivity as the "code" extra and finishes.
            // Any other value does nothing.
            if (loginType.equalsIgnoreCase("0")){
                //从微信中绑定手机号
                getP().wxLoginTwo(context,code);
            }else if (loginType.equalsIgnoreCase("1")){
                //从绑定手机直接登录
                dialog.dismiss();
                Router.newIntent(context)
                        .to(PhoneLoginActivity.class)
                        .putString("code",code)
                        .launch();
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clearing the static callback stops WXEntryActivity from calling into this destroyed
        // activity and from holding a reference to it.
        WXEntryActivity.wxLogin = null;
        super.onDestroy();
    }
}

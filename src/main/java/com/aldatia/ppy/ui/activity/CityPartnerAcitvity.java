/*
 * Shows a partner's profile, two coin balances and team list, and gates the payment QR code behind
 * choosing a withdrawal account. initData starts three presenter requests, and the public methods
 * taking Resonse or BaseModel values update the screen and the fields from the results. The fields
 * user, payDefault and code carry state between steps. A QR tap while payDefault is 0 opens a
 * WeChat/Alipay chooser, whose branches reach payDefaultSet either directly or after a bind step,
 * and a successful reply to that opens the QR screen. The WeChat path runs through a static
 * callback on WXEntryActivity, which onDestroy clears.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.dayu.dianqu.wxapi.WXEntryActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.MemberAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.MemberListBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.present.CityPartnerPresent;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.concurrent.TimeUnit;

public class CityPartnerAcitvity extends XActivity<CityPartnerPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.iv_media)
    ImageView iv_media;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.ll_task_coin)
    LinearLayout ll_task_coin;
    @BindView(R.id.tv_task_coin)
    TextView tv_task_coin;
    @BindView(R.id.ll_change_coin)
    LinearLayout ll_change_coin;
    @BindView(R.id.tv_change_coin)
    TextView tv_change_coin;
    @BindView(R.id.tv_my_member)
    TextView tv_my_member;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler_my_menber)
    RecyclerView recycler_my_menber;
    @BindView(R.id.iv_pr_code)
    ImageView iv_pr_code;

    /**
     * Profile from showMine or a successful bind result; it is null until one arrives, and
     * showTips, the QR tap and payDefaultSetRes all do nothing while it is missing.
     */
    private User user;
    /**
     * dialog holds the WeChat bind dialog built by wxDialog and aliDialog the Alipay form from
     * AliBindDialog; the bind result methods dismiss them through these fields, so each must be
     * built before its result comes back.
     */
    private AlertDialog dialog,aliDialog;
    /**
     * Authorization code from the latest successful WeChat SendAuth reply; wxDialog's confirm
     * button sends this same value to wxBind, so it has to outlive the login step.
     */
    public String code ;
    /**
     * Withdrawal setting from updateCoin: 0 makes a QR tap open the chooser, and any other value
     * opens the QR screen directly. payDefaultSetRes sets it to -1 after a successful save, so
     * later taps skip the chooser.
     */
    private int payDefault;

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("城市合伙人");
        initListener();
        // Nothing here orders the three replies, so the QR tap must cope with user or payDefault
        // not yet being set.
        getP().loadMine();
        getP().userAccount();
        getP().memberLeaderMemberList();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // Each listener keeps only the first click in every one-second window, so a double tap
        // cannot finish twice or launch two screens.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> CityPartnerAcitvity.this.finish());
        // Both coin rows open the same record screen, and the int extra "type" picks its list: 2
        // here for the exchange row and 1 below for the task row.
        RxView.clicks(ll_change_coin).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> Router.newIntent(context).to(CityRecountAcitvity.class).
                        putInt("type",2).launch());
        RxView.clicks(ll_task_coin).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> Router.newIntent(context).to(CityRecountAcitvity.class).
                        putInt("type",1).launch());
        RxView.clicks(iv_pr_code).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // payDefault is still 0 until updateCoin succeeds, so a tap before that reply
                    // also opens the chooser once the profile has loaded; before that it does nothing.
                    if(payDefault==0){
                        showTips();
                        return;
                    }

                    // Any non-zero payDefault, including the -1 set after a save, reaches this
                    // point. The "@!rs_style" suffix is appended to the avatar URL before it is
                    // passed as the image.
                    if(user!=null){
                        String mUserName = user.getLeadererweima();
                        startActivity(LQRCodeActivity.buildQRCodeIntent(context,
                                "我的二维码",user.
                                        getAvatar()+"@!rs_style",mUserName));
                    }
                });
    }

    /**
     * Success needs both code 0 and a body. The returned profile then replaces user, and the
     * WeChat choice is saved with payDefaultSet("1"). On failure it only shows the server message
     * and leaves the bind dialog open for another try.
     */
    public void wxBindResult(Resonse<User> resonse) {
        if (resonse.getCode() == 0 && resonse.getObj() != null) {
            user = resonse.getObj();
            dialog.dismiss();
            getP().payDefaultSet("1");
        } else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rules as wxBindResult for the Alipay form, saving choice "2" instead.
     */
    public void aliBindResult(Resonse<User> resonse) {
        if (resonse.getCode() == 0 && resonse.getObj() != null) {
            user = resonse.getObj();
            aliDialog.dismiss();
            getP().payDefaultSet("2");
        } else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the reply for the login code. On success it opens the bind confirmation with the
     * returned WeChat avatar and nickname; otherwise it shows the message and stops.
     */
    public void wxLoginOne(Resonse<WxInfo> resonse) {
        if (resonse.getCode() != 0 || resonse.getObj() == null) {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        wxDialog(1, resonse.getObj().wxopenavatar,resonse.getObj().wxopennikename);
    }

    /**
     * Code 0 means the withdrawal choice was saved, so payDefault becomes -1 and the QR screen
     * opens at once. If user is null, the success is ignored and payDefault keeps its old value.
     */
    public void payDefaultSetRes(BaseModel resonse) {
        if (resonse.getCode() == 0) {
            if(user!=null){
                payDefault = -1;
                String mUserName = user.getLeadererweima();
                startActivity(LQRCodeActivity.buildQRCodeIntent(context,
                        "我的二维码",user.
                                getAvatar()+"@!rs_style",mUserName));
            }
        } else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the WeChat bind confirmation and stores it in dialog so wxBindResult can close it.
     * Apart from the close button, a successful bind is the only thing that closes it.
     */
    private void wxDialog (int type, String headImg, String nickName){
        View view = getLayoutInflater().inflate(R.layout.dialog_wx, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 80% of the display width, truncated; for example, a 1080 px display gives 864
        // px.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        ImageView iv_dialog = (ImageView) view.findViewById(R.id.iv_wx);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_discrob = (TextView) view.findViewById(R.id.tv_discrob);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);

        rl_close.setOnClickListener(view1 -> dialog.dismiss());
        ILFactory.getLoader().loadCircle(headImg, iv_dialog, null);
        tv_name.setText(nickName);
        tv_discrob.setText("该微信将绑定您的账号，是否确认绑定？");
        confirm_btn.setText("立即绑定");
        confirm_btn.setOnClickListener(view1 -> {
            // Sends the code stored by wxLoginNew; tapping confirm again resends the same value.
            getP().wxBind(context,code);
        });
    }

    /**
     * Offers the two withdrawal methods and shows nothing while user is null, because both buttons
     * read its flags. WeChat starts the login when hasWx is 0 and otherwise saves choice "1"
     * directly. Alipay opens the entry form when hasAliPay is 0 and otherwise asks the user to
     * confirm the stored account.
     */
    private void showTips(){
        if (user == null) {
            return;
        }
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("提醒")
                .setMessage("生成收款二维码需要绑定提现账户,请选择提现方式.")
                .setPositiveButton("微信", (dialog, which) -> {
                    dialog.dismiss();
                    if(user.getHasWx()==0){
                        wxLoginNew();
                    }else {
                        getP().payDefaultSet("1");
                    }
                }).setNegativeButton("支付宝", (dialog, which) -> {
                    dialog.dismiss();
                    if(user.getHasAliPay()==0){
                        AliBindDialog();
                    }else {
                        AliCountDialog();
                    }
        });
        builder.create().show();
    }

    /**
     * Sets the static WXEntryActivity.wxLogin callback before sending the SendAuth request. On
     * ERR_OK the code is kept in code and sent to wxLoginOne; any other errCode shows a cancel
     * toast. If WeChat is not installed, it only shows a toast.
     */
    public void wxLoginNew() {
        if (!App.mWxApi.isWXAppInstalled()) {
            getvDelegate().toastShort("你还没有安装微信！");
        } else {
            WXEntryActivity.wxLogin = baseResp -> {
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // This cast is the only handling of the OK response, and SendAuth.Req is the
                    // only request sent here.
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    code = sendAuthResp.code;
                    getP().wxLoginOne(code);

                } else {
                    getvDelegate().toastShort("登录取消！");
                }
            };
            //发送授权请求
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for the user's profile rather than just the openid, and
            // state is returned with the reply.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            App.mWxApi.sendReq(req);
            getvDelegate().toastLong("正在获取微信授权");
        }
    }

    /**
     * Builds the Alipay entry form into aliDialog, sized like wxDialog. Confirm checks the account
     * first and then the real name, showing a toast for the first empty one; a value made only of
     * spaces counts as filled. Only with both filled does it call aliBind. The form stays open
     * until aliBindResult dismisses it or rl_close is tapped.
     */
    private void AliBindDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_ali, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(view);
        aliDialog = builder.create();
        aliDialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = aliDialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        aliDialog.getWindow().setAttributes(lp);

        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        EditText et_account = (EditText) view.findViewById(R.id.edit_account);
        EditText et_account_name = (EditText) view.findViewById(R.id.edit_account_name);

        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        confirm_btn.setText("立即绑定");

        rl_close.setOnClickListener(view1 -> aliDialog.dismiss());
        confirm_btn.setOnClickListener(view1 -> {
            String account = et_account.getText().toString();
            String account_name = et_account_name.getText().toString();
            if (TextUtils.isEmpty(account)) {
                getvDelegate().toastShort("请输入支付宝账户");
            } else if (TextUtils.isEmpty(account_name)) {
                getvDelegate().toastShort("请输入真实姓名");
            } else {
                getP().aliBind(account, account_name);
            }
        });
    }

    /**
     * Used only when an Alipay account is already bound, showing user.getAliUserName(). 修改 reopens
     * the entry form, and 确认 saves choice "2" without a new bind.
     */
    private void AliCountDialog(){
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("是否提现到该账户")
                .setMessage(user.getAliUserName())
                .setPositiveButton("修改", (dialog, which) -> {
                    AliBindDialog();
                    dialog.dismiss();
                }).setNegativeButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    getP().payDefaultSet("2");
        });
        builder.create().show();
    }

    /**
     * On code 0 it fills both balances and stores payDefault, which decides what the next QR tap
     * does. On failure payDefault keeps its earlier value.
     */
    public void updateCoin(Resonse<MoneyBean> rsp) {
        if(rsp.getCode()==0){
            tv_task_coin.setText(""+rsp.getObj().getLeaderTaskcoin());
            tv_change_coin.setText(""+rsp.getObj().getLeaderExchangecoin());
            payDefault = rsp.getObj().getPayDefault();
        }else {
            getvDelegate().toastShort(rsp.getMsg());
        }
    }

    /**
     * Fills the team list only when rows is non-empty, with the total in the header; an empty list
     * leaves the header and empty view untouched. A new adapter and layout manager are set on each
     * call, so a repeated reply replaces the list instead of appending to it.
     */
    public void getMemberList(Resonse<MemberListBean> rsp){
        if(rsp.getCode()==0){
            if(rsp.getObj().rows!=null&&rsp.getObj().rows.size()>0){
                tv_my_member.setText("我的团队("+rsp.getObj().getTotal()+")");
                tv_no_view.setVisibility(View.GONE);
                recycler_my_menber.setVisibility(View.VISIBLE);
                MemberAdapter memberAdapter = new MemberAdapter(context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler_my_menber.setLayoutManager(linearLayoutManager);
                recycler_my_menber.setAdapter(memberAdapter);
                memberAdapter.addData(rsp.getObj().rows);
            }
        }else {
            getvDelegate().toastShort(rsp.getMsg());
        }
    }

    /**
     * Stores the profile for the QR and bind flows. It loads the avatar as a circle only when the
     * URL is non-empty, passing R.drawable.user_portrait in the options, then shows the nickname
     * and user code.
     */
    public void showMine(Resonse<User> rsp) {
        if (rsp.getCode() == 0 && rsp.getObj() != null) {
            user = rsp.getObj();
            if(!TextUtils.isEmpty(user.getAvatar())){
                ILFactory.getLoader()
                        .loadCircleNorm(user.getAvatar(), iv_media,
                                new ILoader.Options(-1,R.drawable.user_portrait));
            }
            tv_name.setText(user.getNickname());
            tv_sign.setText("兑换码： "+user.getUserCode());
        } else {
            Toast.makeText(context, rsp.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The static callback holds a lambda that captures this activity, so clearing it keeps the
        // static field from holding the destroyed screen.
        WXEntryActivity.wxLogin = null;
        super.onDestroy();
    }

    @Override
    public CityPartnerPresent newP() {
        return new CityPartnerPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_partner;
    }
}

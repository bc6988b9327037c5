/*
 * Runs the coin cash-out screen. The user picks an amount from one of two grids (activity
 * withdrawal, type 3, or normal withdrawal, type 2), then a payout method, and then submits.
 * initData starts requests through getP() for the balance, the profile and both amount lists, and
 * the public methods taking a Resonse or BaseModel apply those replies to the views and fields.
 * cashOutSize, rechargeType and rechargeId are shared by every submit path and go into
 * transfersSubmit with method 1 for WeChat or 2 for Alipay. When the account for that method is
 * not bound yet, a bind step runs first, and its result handler submits.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.dayu.dianqu.wxapi.WXEntryActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.CoinSize2Adapter;
import com.aldatia.ppy.adapter.PayTypeAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.PaySizeBean;
import com.aldatia.ppy.model.PayTypeBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.WxInfo;
import com.aldatia.ppy.present.CashoutPresent;
import com.aldatia.ppy.ui.fragment.mine.MineFragment;
import com.aldatia.ppy.utils.SelectDialogUtils;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CashOutAcitvity extends XActivity<CashoutPresent> {
    //提现类型 2:普通提现，3：活动提现
    private int rechargeId;
    /**
     * rechargeType and rechargeId are overwritten together on each amount click, from whichever
     * grid was clicked last, and are passed unchanged to every transfersSubmit call.
     */
    private int rechargeType;
    @BindView(R.id.rl_back) LinearLayout rl_back;
    @BindView(R.id.ll_activa_cashout) LinearLayout ll_activa_cashout;
    @BindView(R.id.ll_common_cashout) LinearLayout ll_common_cashout;
    @BindView(R.id.top_title) TextView top_title;
    @BindView(R.id.top_right) TextView top_right;
    @BindView(R.id.tv_coin_size) TextView tv_coin_size;
    @BindView(R.id.recycler_cashout) RecyclerView recycler_cashout;
    @BindView(R.id.recycler_coin_size) RecyclerView recycler_coin_size;
    @BindView(R.id.recycler_coin_size_common) RecyclerView recycler_coin_size_common;
    @BindView(R.id.btn_cashout) TextView btn_cashout;
    @BindView(R.id.tv_intro) TextView tv_intro;
    /**
     * After any amount click exactly one of these is non-null, because choosing in one grid nulls
     * the other grid's selection.
     */
    private PaySizeBean selectPaySizeBean,selectCommonPaySizeBean;
    /**
     * Set to the first pay-type entry when that list is built, so the cash-out handler can read
     * its type.
     */
    private PayTypeBean selectPayTypeBean;
    /**
     * Coin amount of the selected item. It stays 0 until an item is clicked, and the cash-out
     * button treats 0 as nothing selected.
     */
    private int cashOutSize;
    private CoinSize2Adapter coinSize2Adapter,coinSize2CommenAdapter;
    private User user;
    @Override
    public void initData(Bundle savedInstanceState) {

        top_title.setText("提现");
        top_right.setVisibility(View.VISIBLE);
        top_right.setText("提现说明");

        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //用户信息
        getP().userAccount();
        //获取用户资料
        getP().loadMine();

        //item列表
        getP().recChangeList();
        getP().recChangeCommonList();

        //提现方式列表
        initPayTypeDate();
        initListener();
    }

    //item列表成功回调
    public void initPaySizeDate(Resonse<List<PaySizeBean>>  resonse){
        // setCoinSizeAadpter handles a null or empty body by hiding the activity section instead
        // of building a grid.
        setCoinSizeAadpter(resonse.getObj());
    }

    private void setCoinSizeAadpter(List<PaySizeBean> datas){
        // An empty list hides the whole activity block and leaves coinSize2Adapter null, which the
        // normal grid's click handler checks before calling clear() on it.
        if(datas == null || datas.size() == 0){
            ll_activa_cashout.setVisibility(View.GONE);
            return;
        }

        coinSize2Adapter = new CoinSize2Adapter(context, 1);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        recycler_coin_size.setLayoutManager(layoutManager);
        recycler_coin_size.setAdapter(coinSize2Adapter);
        coinSize2Adapter.addData(datas);
        coinSize2Adapter.setRecItemClick(new RecyclerItemCallback<PaySizeBean, CoinSize2Adapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PaySizeBean model, int tag, CoinSize2Adapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Both branches store the clicked model and drop the normal-grid choice. Clicking
                // the item that is already selected skips them and only recomputes the same values
                // below.
                if(selectPaySizeBean == null){
                    selectPaySizeBean = model;
                    selectCommonPaySizeBean = null;
                    if(coinSize2CommenAdapter != null){
                        coinSize2CommenAdapter.clear();
                    }
                }else if(selectPaySizeBean != model){
                    selectPaySizeBean = model;
                    selectCommonPaySizeBean = null;
                    if(coinSize2CommenAdapter != null){
                        coinSize2CommenAdapter.clear();
                    }
                }
                // Example: clicking an item with coin 500 and id 12 gives cashOutSize 500,
                // rechargeType 3 and rechargeId 12, which the next submit sends.
                cashOutSize = selectPaySizeBean.getCoin();
                //活动提现
                rechargeType = 3;
                rechargeId = selectPaySizeBean.getId();
            }
        });
    }

    public void setCoinSizeCommonAadpter(List<PaySizeBean>  datas){
        // Mirrors setCoinSizeAadpter for the normal list. An empty list hides its block and leaves
        // coinSize2CommenAdapter null.
        if(datas == null || datas.size() == 0){
            ll_common_cashout.setVisibility(View.GONE);
            return;
        }
        coinSize2CommenAdapter = new CoinSize2Adapter(context, 1);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        recycler_coin_size_common.setLayoutManager(layoutManager);
        recycler_coin_size_common.setAdapter(coinSize2CommenAdapter);
        coinSize2CommenAdapter.addData(datas);
        coinSize2CommenAdapter.setRecItemClick(new RecyclerItemCallback<PaySizeBean, CoinSize2Adapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PaySizeBean model, int tag, CoinSize2Adapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Same rule as the activity grid, in reverse: a choice here nulls
                // selectPaySizeBean and calls clear() on the activity adapter.
                if(selectCommonPaySizeBean == null){
                    selectCommonPaySizeBean = model;
                    selectPaySizeBean = null;
                    if(coinSize2Adapter != null){
                        coinSize2Adapter.clear();
                    }
                }else if(selectCommonPaySizeBean != model){
                    selectCommonPaySizeBean = model;
                    selectPaySizeBean = null;
                    if(coinSize2Adapter != null){
                        coinSize2Adapter.clear();
                    }
                }
                // Example: picking a normal item with coin 100 and id 7 sets cashOutSize 100,
                // rechargeType 2 and rechargeId 7.
                cashOutSize = selectCommonPaySizeBean.getCoin();
                //普通提现
                rechargeType = 2;
                rechargeId = selectCommonPaySizeBean.getId();
            }
        });
    }

    public void showMine(Resonse<User>  resonse){
        // user is replaced only on code 0 with a body. On failure the old value, possibly null,
        // stays, and the cash-out button requests the profile again.
        if(resonse.getCode() == 0 && resonse.getObj() != null){
            user = resonse.getObj();
        }else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void wxBindResult(Resonse<User>  resonse){
        // On success, the withdrawal the user started is sent at once with method 1 (WeChat),
        // using the amount fields chosen before binding, and the dialog opened by wxDialog is
        // closed.
        if(resonse.getCode() == 0 && resonse.getObj() != null){
            user = resonse.getObj();
            getP().transfersSubmit(context, cashOutSize, 1, rechargeType, rechargeId);
            dialog.dismiss();
        }else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void aliBindResult(Resonse<User>  resonse){
        // Alipay counterpart: on success it submits with method 2 and closes the AliBindDialog
        // form. On failure the form stays open so the input can be corrected.
        if(resonse.getCode() == 0 && resonse.getObj() != null){
            user = resonse.getObj();
            getP().transfersSubmit(context, cashOutSize, 2, rechargeType, rechargeId);
            aliDialog.dismiss();
        }else {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void wxLoginOne(Resonse<WxInfo>  resonse){
        // A non-zero code or an empty body stops the WeChat flow here with the server message.
        // Otherwise the WeChat avatar and nickname are shown so the user can confirm.
        if (resonse.getCode() != 0 || resonse.getObj() == null) {
            Toast.makeText(context, resonse.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        wxDialog(1,resonse.getObj().wxopenavatar,resonse.getObj().wxopennikename);
    }

    /**
     * Kept as a field so wxBindResult can close the confirmation dialog after a successful bind.
     */
    private AlertDialog dialog;
    private void wxDialog(int type, String userAvatar, String userName){
        View view = getLayoutInflater().inflate(R.layout.dialog_wx, null);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this,R.style.MyDialog);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams  wl= dialog.getWindow().getAttributes();
        // The dialog is 80% of the display width and centred; for example, it is 864 px wide on a
        // 1080 px screen.
        wl.width = (int)(display.getWidth()*0.8);//设置宽度;
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        RelativeLayout rl_close = view.findViewById(R.id.rl_close);
        ImageView iv_wx = view.findViewById(R.id.iv_wx);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_discrob = view.findViewById(R.id.tv_discrob);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        rl_close.setOnClickListener(o->dialog.dismiss());

        ILFactory.getLoader().loadCircle(userAvatar,iv_wx,null);
        tv_name.setText(userName);
        tv_discrob.setText("该微信将绑定您的账号，是否确认绑定？");
        confirm_btn.setText("立即绑定");
        // Sends the auth code stored by the wxLoginNew callback, and wxBindResult handles the
        // reply.
        confirm_btn.setOnClickListener(o->getP().wxBind(context, code));
    }

    /**
     * Kept as a field so aliBindResult can close the form once binding succeeds.
     */
    private AlertDialog aliDialog;
    private void AliBindDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_ali, null);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this,R.style.MyDialog);
        builder.setView(view);
        aliDialog = builder.create();
        aliDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams  wl= aliDialog.getWindow().getAttributes();
        wl.width = (int)(display.getWidth()*0.8);//设置宽度;
        wl.gravity = Gravity.CENTER;
        aliDialog.getWindow().setAttributes(wl);
        RelativeLayout rl_close = view.findViewById(R.id.rl_close);
        EditText edit_account = view.findViewById(R.id.edit_account);
        EditText edit_account_name = view.findViewById(R.id.edit_account_name);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        rl_close.setOnClickListener(o->aliDialog.dismiss());
        confirm_btn.setOnClickListener(o->{
            String account_id = edit_account.getText().toString();
            String account_name = edit_account_name.getText().toString();
            // Fields are checked in order, and the first empty one shows a toast and keeps the
            // dialog open without sending a request.
            if (TextUtils.isEmpty(account_id)) {
                getvDelegate().toastShort("请输入支付宝账户");
                return;
            }
            if (TextUtils.isEmpty(account_name)) {
                getvDelegate().toastShort("请输入真实姓名");
                return;
            }
            getP().aliBind(account_id, account_name);
        });
    }

    /**
     * Reached only after the cash-out handler has checked user for null, so getAliUserName() can
     * be read here. The positive button reopens the bind form to change the account, and the
     * negative one submits with method 2.
     */
    private void AliCountDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("是否提现到该账户")
                .setMessage(user.getAliUserName())
                .setPositiveButton("修改", (dialogInterface, which) -> {
                    AliBindDialog();
                    dialogInterface.dismiss();
                }).setNegativeButton("确认", (dialogInterface, which) -> {
            getP().transfersSubmit(context, cashOutSize, 2, rechargeType, rechargeId);
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst passes the first click and drops further clicks within one second, so
        // repeated taps do not start several actions.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->finish());
        RxView.clicks(top_right).throttleFirst(1,TimeUnit.SECONDS).subscribe(unit -> SelectDialogUtils.getInstance().showCashOutTip(context));
        RxView.clicks(tv_intro).throttleFirst(1,TimeUnit.SECONDS).subscribe(o->Router.newIntent(context).
                to(RecountAcitvity.class).putInt("type", 2).launch());
        // A two-second throttle, so a double tap cannot submit the same withdrawal twice from this
        // button.
        RxView.clicks(btn_cashout).throttleFirst(2,TimeUnit.SECONDS).subscribe(o->{
            if(cashOutSize == 0){
                getvDelegate().toastShort("请选择金额");
                return;
            }
            // Without the profile, the bound-account flags are unknown, so the profile is
            // requested again and the user is asked to retry.
            if(user == null){
                getP().loadMine();
                getvDelegate().toastShort("正在获取用户信息，请稍后再试");
                return;
            }
            // The payout type decides the path. An unbound account goes through binding first, and
            // its result handler then submits. A bound one submits directly, or for Alipay after
            // the user confirms the stored account name.
            if(selectPayTypeBean.getType().equals("ALIPAY")){
                if(user.getHasAliPay() == 0){
                    AliBindDialog();
                }else {
                    AliCountDialog();
                }
            }else{
                if(user.getHasWx() == 0){
                    wxLoginNew();
                }else {
                    getP().transfersSubmit(context, cashOutSize, 1, rechargeType, rechargeId);
                }
            }
        });
    }

    public void submitBack(BaseModel baseModel){
        // On success, a listener set in MineFragment.change is told through onFinshed() and the
        // screen closes. On failure it stays open and shows the message.
        if(baseModel.getCode() == 0){
            getvDelegate().toastLong("提现申请成功，请等待系统处理");
            if(MineFragment.change != null){
                MineFragment.change.onFinshed();
            }
            finish();
        }else {
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }

    public  void wxLoginNew() {
        // Without the WeChat app no auth request can be sent, so the flow stops here.
        if (!App.mWxApi.isWXAppInstalled()) {
            getvDelegate().toastShort("你还没有安装微信！");
            return;
        }
        String state = "diandi_wx_login";
        // Stores a callback in a static field of WXEntryActivity. On ERR_OK it saves the auth code
        // to code and passes it to wxLoginOne; any other result counts as cancelled.
        WXEntryActivity.wxLogin = baseResp -> {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                code = ((SendAuth.Resp) baseResp).code;
                getP().wxLoginOne(code);
            } else {
                getvDelegate().toastShort("登录取消！");
            }
        };

        // Asks WeChat for an snsapi_userinfo authorization tagged with the fixed state string, and
        // the reply is handled by the callback above.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        App.mWxApi.sendReq(req);
        getvDelegate().toastLong("正在获取微信授权");
    }

    public void updateCoin(Resonse<MoneyBean> baseModel){
        if(baseModel.getCode() == 0){
            // Shows the gold coin count followed by the unit; for example, 250 becomes "250 金币".
            tv_coin_size.setText(baseModel.getObj().getGoldCoin()+" 金币");
        }else {
            getvDelegate().toastShort(baseModel.getMsg());
        }
    }
    //获取支付类型
    private void initPayTypeDate() {
        // Only one payout entry is built, WeChat with type "WEIXIN", and its type string is what
        // the cash-out handler compares with "ALIPAY".
        List<PayTypeBean> datas = new ArrayList<>();
        datas.add(getPayTypeBean("微信",R.drawable.icon_wxcashout,"WEIXIN"));
        setCoinTypeAadpter(datas);
    }

    /**
     * Builds one pay-type entry. ptypeStr becomes the type tested in the cash-out click handler.
     */
    public PayTypeBean getPayTypeBean(String nameStr,int iconResId,String ptypeStr) {
        PayTypeBean bean = new PayTypeBean();
        bean.setName(nameStr);
        bean.setIcon(iconResId);
        bean.setType(ptypeStr);
        return bean;
    }
    private void setCoinTypeAadpter(List<PayTypeBean> datas) {
        PayTypeAdapter adapter = new PayTypeAdapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        recycler_cashout.setLayoutManager(layoutManager);
        recycler_cashout.setAdapter(adapter);
        adapter.addData(datas);
        adapter.setRecItemClick(new RecyclerItemCallback<PayTypeBean, PayTypeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PayTypeBean model, int tag, PayTypeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // A click records the model as the current payout method, and re-clicking the
                // selected one changes nothing.
                if(selectPayTypeBean == null){
                    selectPayTypeBean = model;
                }else if(selectPayTypeBean != model){
                    selectPayTypeBean = model;
                }

            }
        });
        // Defaults the selection to the first entry, so a submit without choosing a method still
        // has a type. datas must not be empty or get(0) throws.
        selectPayTypeBean = datas.get(0);
    }

    @Override
    public CashoutPresent newP() {
        return new CashoutPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashout;
    }

    /**
     * WeChat auth code from the last successful authorization, read when the user confirms binding
     * in wxDialog.
     */
    public String code;

    @Override
    protected void onDestroy() {
        // Clears the static WeChat callback, whose lambda refers to this activity, so the
        // destroyed activity is no longer reachable through it.
        WXEntryActivity.wxLogin = null;
        super.onDestroy();
    }
}

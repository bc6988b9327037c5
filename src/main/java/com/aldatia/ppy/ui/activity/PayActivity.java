/*
 * Shows a recharge screen that loads the user's coin balance and a grid of amounts, lets the user
 * pick one, and starts a WeChat Pay or Alipay payment for it. The pick is kept in
 * selectPaySizeBean. It is set to the first amount when the list arrives and replaced on each grid
 * tap, and both pay buttons read it. WeChat results arrive through the static wxPay listener.
 * Alipay runs on a worker thread and reports back through mHandler, and both paths toast the
 * outcome and close the screen on success.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.CoinSizeAdapter;
import com.aldatia.ppy.model.AliPayBean;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.PayResult;
import com.aldatia.ppy.model.PaySizeBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.WXPayBean;
import com.aldatia.ppy.present.PayPresent;
import com.aldatia.ppy.rxbus.WxPay;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 支付
 */

public class PayActivity extends XActivity<PayPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_right)
    TextView top_right;
    @BindView(R.id.tv_coin_size)
    TextView tv_coin_size;
    @BindView(R.id.recycler_coin_size)
    RecyclerView recycler_coin_size;
    @BindView(R.id.tv_wxpay_size)
    TextView tv_wxpay_size;
    @BindView(R.id.tv_alipay_size)
    TextView tv_alipay_size;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rl_wxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;

    /**
     * Holds the listener built in payWxCollBack. Being static, it can be reached without a
     * reference to this activity, and each new WeChat order replaces the previous listener.
     */
    public static WxPay wxPay;

    /**
     * The amount the pay buttons charge. It stays null until a non-empty list arrives or an item
     * is tapped, and while it is null both pay buttons only toast.
     */
    private PaySizeBean selectPaySizeBean;

    /**************           支付            **************/
    private final String THD_PAY_CANCEL="6001";
    /**
     * Statuses compared in mHandler: 9000 takes the success path and closes the screen, 6001 shows
     * the cancel toast, and any other value shows the failure toast.
     */
    private final String THD_PAY_SUCCESS="9000";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public PayPresent newP() {
        return new PayPresent();
    }

    @Override
    public void initData(Bundle bundle) {
        top_title.setText("充值");

        // Both requests go out together; the balance label and the amount grid are filled
        // independently, so the order of the replies does not matter.
        getP().userAccount();
        getP().recChangeList();

        initListener();

    }

    /**
     * throttleFirst passes the first click and drops further clicks within the window (1 s for
     * navigation, 2 s for the pay buttons), so a quick double tap cannot place two orders.
     */
    @SuppressLint("CheckResult")
    private void initListener(){
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());

        RxView.clicks(top_right).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                Router.newIntent(context).to(RecountAcitvity.class).putInt("type",1).launch());

        RxView.clicks(rl_wxpay).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (selectPaySizeBean==null){
                getvDelegate().toastShort("请选择充值金额");
                return;
            }

            // The amount is sent as a string, so a money value of 30 becomes "30"; the channel tag
            // is the only other difference between the two buttons.
            getP().orderPaymentWx(context,selectPaySizeBean.getMoney()+"","WEIXIN");
        });
        RxView.clicks(rl_alipay).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (selectPaySizeBean==null){
                getvDelegate().toastShort("请选择充值金额");
                return;
            }

            getP().orderPaymentAli(context,selectPaySizeBean.getMoney()+"","ALIPAY");
        });
    }

    /**
     * Passes the reply's list to the grid without checking the reply code; a null or empty list
     * leaves no amount preselected.
     */
    public void initPaySizeDate(Resonse<List<PaySizeBean>> mData){
        setCoinSizeAadpter(mData.getObj());
    }

    public void updateCoin(Resonse<MoneyBean> mData){
        // Code 0 means the reply carries a balance, so a gold coin count of 120 shows "120 金币";
        // any other code toasts the server message instead.
        if (mData.getCode()==0){
            tv_coin_size.setText(mData.getObj().getGoldCoin()+" 金币");
        }else {
            getvDelegate().toastShort(mData.getMsg());
        }
    }

    public void payWxCollBack(Resonse<WXPayBean> mData){
        // There are two gates: the reply code must be 0, then the order's own return code must be
        // 200, before anything is sent.
        if (mData.getCode()==0){
            if (mData.getObj().getReturnCode()==200){
                // The listener is installed before sendReq, so it is already in place when the pay
                // result comes back.
                wxPay = new WxPay() {
                    @Override
                    public void onPayResult(BaseResp resp) {
                        // errCode 0 toasts success and closes the screen; -2 and every other code
                        // only toast, which leaves the screen open for another attempt.
                        if (resp.errCode==0){
                            getvDelegate().toastShort("支付成功");
                            finish();
                        }else if (resp.errCode==-2){
                            getvDelegate().toastShort("支付取消");
                        }else {
                            getvDelegate().toastShort("支付失败");
                        }
                    }
                };
                // The request is filled from the server-signed fields in getCodeURL(); only
                // packageValue is a fixed string.
                PayReq request = new PayReq();
                request.appId = mData.getObj().getCodeURL().getAppid();
                request.partnerId = mData.getObj().getCodeURL().getPartnerid();
                request.prepayId= mData.getObj().getCodeURL().getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr= mData.getObj().getCodeURL().getNoncestr();
                request.timeStamp= mData.getObj().getCodeURL().getTimestamp();
                request.sign= mData.getObj().getCodeURL().getSign();
                App.mWxApi.sendReq(request);
            }else {
                getvDelegate().toastShort(mData.getObj().getReturnMsg());
            }
        }else {
            getvDelegate().toastShort(mData.getMsg());
        }
    }

    public void payAliCollBack(Resonse<AliPayBean> mData){
        // This uses the same two gates as the WeChat path; on success the getCodeURL() string
        // becomes the Alipay order info.
        if (mData.getCode()==0){
            if (mData.getObj().getReturnCode()==200){
                alipay(mData.getObj().getCodeURL());
            }else {
                getvDelegate().toastShort(mData.getObj().getReturnMsg());
            }
        }else {
            getvDelegate().toastShort(mData.getMsg());
        }
    }


    /**
     * Each call builds a fresh three-column grid and adapter, so a repeated reply replaces the
     * whole list instead of appending to it.
     */
    private void setCoinSizeAadpter(List<PaySizeBean> list){
        CoinSizeAdapter coinSizeAdapter = new CoinSizeAdapter(context);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recycler_coin_size.setLayoutManager(manager);
        recycler_coin_size.setAdapter(coinSizeAdapter);
        coinSizeAdapter.addData(list);
        coinSizeAdapter.setRecItemClick(new RecyclerItemCallback<PaySizeBean, CoinSizeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PaySizeBean model, int tag, CoinSizeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Whichever branch runs, selectPaySizeBean ends up as the tapped model; both
                // labels then show it with 元, so 50 becomes "50元".
                if (selectPaySizeBean==null){
                    selectPaySizeBean = model;
                }else {
                    if (selectPaySizeBean != model){
                        selectPaySizeBean = model;
                    }
                }

                tv_wxpay_size.setText(selectPaySizeBean.getMoney()+"元");
                tv_alipay_size.setText(selectPaySizeBean.getMoney()+"元");
            }
        });

        // Preselecting the first amount lets the pay buttons work without a tap.
        if(list!=null && list.size()>0){
            selectPaySizeBean = list.get(0);
            tv_wxpay_size.setText(selectPaySizeBean.getMoney()+"元");
            tv_alipay_size.setText(selectPaySizeBean.getMoney()+"元");
        }
    }

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread; the result is handed to
     * mHandler so the toast and finish run on the main thread.
     */
    private void alipay(String orderInfo){
        final String  payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                //调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                // handleMessage ignores what and treats every message as an Alipay result map.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only the result status string decides which toast is shown and whether the screen
            // closes.
            PayResult payResult = new PayResult((Map<String,String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, THD_PAY_SUCCESS)) {
                getvDelegate().toastShort("支付成功");
                finish();
            } else {
                if(TextUtils.equals(resultStatus, THD_PAY_CANCEL)){
                    getvDelegate().toastShort("支付取消");
                }else {
                    getvDelegate().toastShort("支付失败");
                }
            }
        };
    };

}

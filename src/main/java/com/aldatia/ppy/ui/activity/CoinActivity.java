/*
 * Shows the wallet screen: a balance panel above a four-column grid of wallet actions. initData
 * builds the grid and asks the presenter for account data, and updateCoin fills the balance labels
 * from a Resonse<MoneyBean>. Tapping a grid entry opens the pay, cash-out, scanner or
 * account-detail screen. When any screen launched with request code 100 returns, onActivityResult
 * reloads the account. The exchange path needs the camera permission first, then a scan result
 * under request code 200, which is passed on to ChangeGoodsAcitvity.
 */
package com.aldatia.ppy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.ServiceAdapter;
import com.aldatia.ppy.kit.AppKit;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.ServiceBean;
import com.aldatia.ppy.present.CoinPresent;
import com.aldatia.ppy.utils.PermissionSettingPage;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoinActivity extends XActivity<CoinPresent> {


    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.tv_coin_size)
    TextView tv_coin_size;

    @BindView(R.id.tv_coin_nomey_size)
    TextView tv_coin_nomey_size;

    @BindView(R.id.tv_coin_size_today)
    TextView tv_coin_size_today;
    @BindView(R.id.tv_coin_size_all)
    TextView tv_coin_size_all;

    @BindView(R.id.tv_coin_rate_all)
    TextView tv_coin_rate_all;

    @BindView(R.id.recycler_service)
    RecyclerView recycler_service;




    /**
     * Last balance that parsed as a number, kept between updateCoin calls. A balance string that
     * fails to parse leaves the previous value here (0.0 before the first success), and the yuan
     * estimate is then based on that value.
     */
    private double goldCoin;



    @Override
    public int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    public CoinPresent newP() {
        return new CoinPresent();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("我的钱包");
        setCoinSizeAadpter();

        getP().userAccount();

        initListener();

    }


    @SuppressLint("CheckResult")
    private void initListener() {

        // throttleFirst passes the first tap and drops any further taps in the next second, so a
        // quick double tap cannot call finish() twice.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            finish();
        });
    }

    private void setCoinSizeAadpter() {

        List<ServiceBean> modelList = new ArrayList<>();


        modelList.add(new ServiceBean("充值", R.drawable.icon_pay, "pay"));
        modelList.add(new ServiceBean("提现", R.drawable.icon_get_money, "getmoney"));
        // The exchange entry is added only when the media flag is non-empty, is not "true" in any
        // letter case, and the channel-leader value is not 1; otherwise the grid holds three
        // entries.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getMedia()) && !UserInfo.getInstance().getMedia().equalsIgnoreCase("true")  && UserInfo.getInstance().getChannelleader() != 1) {
            modelList.add(new ServiceBean("礼品兑换", R.drawable.icon_change, "changegoods"));
        }
        modelList.add(new ServiceBean("账户明细", R.drawable.icon_count, "count"));


        ServiceAdapter serviceAdapter = new ServiceAdapter(context);


        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        recycler_service.setLayoutManager(layoutManager);

        recycler_service.setAdapter(serviceAdapter);

        serviceAdapter.addData(modelList);

        serviceAdapter.setRecItemClick(new RecyclerItemCallback<ServiceBean, ServiceAdapter.ViewHolder>() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(int position, ServiceBean model, int tag, ServiceAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);


                if (model.getType().equals("pay")) {

                    // Request code 100 makes onActivityResult reload the account when this screen
                    // returns, whatever result code it sends back.
                    Router.newIntent(context).to(PayActivity.class).requestCode(100).launch();

                } else if (model.getType().equals("getmoney")) {

                    Router.newIntent(context).to(CashOutAcitvity.class).requestCode(100).launch();
                } else if (model.getType().equals("changegoods")) {


                    // If the camera permission is already granted, the scanner opens at once.
                    // Otherwise the outcome of the permission request decides between the scanner
                    // and the explanation dialog.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != (PackageManager.PERMISSION_GRANTED)) {

                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Router.newIntent(context).to(MyCoptureActivity.class).requestCode(200).launch();
                                } else {
                                    showPromissDialog();
                                }
                            }
                        });
                    } else {
                        Router.newIntent(context).to(MyCoptureActivity.class).requestCode(200).launch();

                    }


                } else {
                    // Any type not matched above lands here. Of the entries built in this method
                    // only "count" reaches it, and it opens the account detail screen with type 1.
                    Router.newIntent(context).to(RecountAcitvity.class).putInt("type", 1).launch();

                }


            }
        });


    }


    /**
     * Explains a camera denial. "设置" opens the permission settings page through
     * PermissionSettingPage. "确定" closes the dialog and requests the permission again, and a
     * denial there calls this method again, so each denial brings the dialog back until a grant
     * opens the scanner.
     */
    public void showPromissDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("权限申请")
                .setMessage("使用泡泡屋之前，需要开启“拍摄权限”。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PermissionSettingPage.start(context, false);
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Router.newIntent(context).to(MyCoptureActivity.class).requestCode(200).launch();
                        } else {
                            showPromissDialog();
                        }
                    }
                });
            }
        });

        builder.create().show();
    }


    /**
     * A non-zero code shows the server message as a short toast and leaves the labels unchanged.
     * For code 0 the yuan estimate is the balance divided by the rate: a gold-coin string "2500"
     * with rate 100 gives 2500 / 100 = 25.0, shown through AppKit.formatPrice after "约".
     */
    public void updateCoin(Resonse<MoneyBean> model) {
        if (model.getCode() == 0) {

            try {
                goldCoin = Double.parseDouble(model.getObj().getGoldCoin());
            } catch (Exception e) {
            }

            double coin = goldCoin;
            int rate = model.getObj().getRate();
            double coinToRen = coin / rate;


            // The coin label shows the server string as received, not the parsed goldCoin.
            tv_coin_size.setText(model.getObj().getGoldCoin() + "");
            tv_coin_nomey_size.setText("约" + AppKit.formatPrice(coinToRen));
            tv_coin_size_all.setText(model.getObj().getAllCoin() + "");
            tv_coin_size_today.setText(model.getObj().getTodayCoin() + "");
            tv_coin_rate_all.setText((int) model.getObj().getRate() + "金币 =  1元");

        } else {
            getvDelegate().toastShort(model.getMsg());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            getP().userAccount();
        } else if (requestCode == 200 && resultCode == RESULT_OK) {

            // The scanner returns its text in the "SCAN_RESULT" extra, which is passed on as
            // "code". Launching the exchange screen with request code 100 means that when it
            // returns, the balance reloads.
            String code = data.getStringExtra("SCAN_RESULT");
            Router.newIntent(context).to(ChangeGoodsAcitvity.class).putString("code", code).requestCode(100).launch();

        }
    }


}

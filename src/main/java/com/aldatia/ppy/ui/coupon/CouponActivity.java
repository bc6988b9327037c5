/*
 * Shows one coupon passed in the launching intent, asks the server whether the user already holds
 * it, and lets the user claim it after a confirmation dialog. initData fills the views from the
 * intent's Coupon and calls CouponPresent.loadReceiveCoupon, and the presenter answers through
 * showData, receiveCouponResult or showError. A coupon already held on load and a successful claim
 * both end in showData, which switches the card to its claimed look and draws the coupon code as a
 * QR image.
 */
package com.aldatia.ppy.ui.coupon;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.CouponReceive;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.UserAccount;
import com.aldatia.ppy.utils.QRCodeUtils;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends XActivity<CouponPresent> {
    @BindView(R.id.tv_personnum)
    TextView tv_personnum;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_coupon_coin)
    TextView tv_coupon_coin;
    @BindView(R.id.tv_coupon_get)
    TextView tv_coupon_get;
    @BindView(R.id.imageView)
    ImageView iconImage;
    @BindView(R.id.layout_couponView)
    LinearLayout couponLayout;
    @BindView(R.id.ly_qrcode)
    RelativeLayout ly_qrcode;
    @BindView(R.id.tv_qrcode)
    TextView tv_qrcode;
    private Coupon couponItem;
    private UserAccount userAccount;

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent();
        // The "item" extra must be a Coupon, because every line below reads couponItem without a
        // null check.
        couponItem = (Coupon) getIntent().getSerializableExtra("item");
        ILFactory.getLoader().loadNetNorm(iconImage, couponItem.getIcon(), null);
        tv_personnum.setText(couponItem.getPersonnum() + "人");
        tv_coupon_price.setText(couponItem.getMoney() + "元");
        tv_endtime.setText(" " + couponItem.getEndtime());
        tv_coupon_coin.setText(couponItem.getUserpaynum() + "金币");

        // Tapping either the coin price or the get button opens the same confirmation, and nothing
        // is claimed until the dialog button is pressed.
        tv_coupon_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromissDialog();
            }
        });
        tv_coupon_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromissDialog();
            }
        });
        getP().loadReceiveCoupon(couponItem.getCouponid());
    }


    @Override
    public CouponPresent newP() {
        return new CouponPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    public void showPromissDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        // Only one button is wired. Pressing it sends the claim for this coupon and closes the
        // dialog, and the outcome arrives later in receiveCouponResult.
        builder.setTitle("提示").setMessage("是否领取该优惠券").setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().receiveCoupon(couponItem.getCouponid());
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Receives the user's claims for this coupon. A null or empty list leaves the claimable view
     * untouched, and only the first entry is drawn.
     */
    public void showData(List<CouponReceive> receiveCoupons) {
        if (receiveCoupons == null) {
            return;
        }
        if (!receiveCoupons.isEmpty()) {
            CouponReceive receiveCoupon = receiveCoupons.get(0);
            tv_coupon_get.setText("已领取");
            // Hiding the coin price and making the get button unclickable stops this screen from
            // claiming the same coupon twice.
            tv_coupon_coin.setVisibility(View.GONE);
            tv_coupon_get.setClickable(false);
            couponLayout.setBackgroundColor(Color.parseColor("#9097A1"));

            ly_qrcode.setVisibility(View.VISIBLE);
            tv_qrcode.setText("" + receiveCoupon.getCode());
            ImageView image_qrcode = findViewById(R.id.iv_qrcode);
            image_qrcode.setImageBitmap(QRCodeUtils.createQRCodeBitmap(
                    receiveCoupon.getCode(), 480, 480));
        }
    }

    /**
     * Code 0 wraps the returned claim in a one-element list so showData can reuse its
     * claimed-state rendering. Code 121 gets a fixed not-enough-coins message, and any other code
     * shows the server's own message.
     */
    public void receiveCouponResult(Resonse<CouponReceive> result) {
        if (result.getCode() == 0) {
            Toast.makeText(getApplicationContext(), "优惠券领取成功", Toast.LENGTH_SHORT).show();
            List<CouponReceive> list = new ArrayList<>(1);
            list.add(result.getObj());
            showData(list);
        } else if (result.getCode() == 121) {
            Toast.makeText(getApplicationContext(), "金币不足", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void showUserAccount(Resonse<UserAccount> result) {
        if (result.getCode() == 0) {
            userAccount = result.getObj();
        }
    }

    public void showError(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

}

/*
 * Shows a coupon's title and amount taken from the fragment arguments, in a layout whose click
 * handler acts on no view.
 */
package com.aldatia.ppy.ui.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldatia.ppy.R;

import java.math.BigDecimal;

public class CouponAdd3Fragment extends MerchantCommFragment {
    @BindView(R.id.tv_title)
    TextView edit_title;
    @BindView(R.id.tv_money)
    TextView edit_subhead;
    private String title;
    private BigDecimal money;
    private String couponid;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires arguments holding "title", "money" and "couponid"; a missing or non-numeric
        // "money" makes the BigDecimal constructor throw.
        Bundle args =  getArguments();
        title = args.getString("title");
        money = new BigDecimal(args.getString("money"));
        couponid = args.getString("couponid");
        edit_title.setText(title);
        // toPlainString avoids exponent notation, so a value parsed from "1E+2" shows as "100".
        edit_subhead.setText(money.toPlainString());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_3add;
    }
}

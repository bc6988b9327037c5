/*
 * Shows one coin record passed in through the launching Intent's "CoinBean" serializable extra:
 * its message, counterpart name and avatar, signed coin amount and time. initData reads the extra
 * and wires the throttled back button. It then fills the views only when the extra is present and
 * leaves the layout defaults otherwise. The amount is colored by its sign, and zero counts as
 * non-negative.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.CoinBean;

import java.util.concurrent.TimeUnit;

public class RecountDetailActivity extends XActivity {


    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_size)
    TextView tv_size;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    private CoinBean item;
    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("记录详情");

         // This is null when the launcher put no "CoinBean" extra, and the whole block below is
         // then skipped.
         item = (CoinBean) getIntent().getSerializableExtra("CoinBean");

        initListener();
        if (item!=null){
            // The avatar is loaded only for a non-empty URL, passing the user_portrait drawable in
            // the options; otherwise the ImageView keeps what the layout set.
            if (!TextUtils.isEmpty(item.getRelatedavatar())){
                ILFactory.getLoader().loadCircleNorm(item.getRelatedavatar(),iv_avatar, new ILoader.Options(-1, R.drawable.user_portrait));
            }


            tv_title.setText(item.getMsg());
            tv_name.setText(item.getRelatedname());
            tv_size.setText(" "+item.getCoinnum()+"金币");
            tv_time.setText(item.getAddtime());
            // Double.parseDouble throws on a non-numeric coin string. For example "-5" turns
            // green, while "0" and "12.5" take main_color.
            if (Double.parseDouble(item.getCoinnum())>=0.00){
                tv_size.setTextColor(context.getResources().getColor(R.color.main_color));
            }else {
                tv_size.setTextColor(context.getResources().getColor(R.color.green));
            }
        }


    }

    @SuppressLint("CheckResult")
    private void initListener(){
        // throttleFirst lets the first click through and drops further clicks within one second,
        // so rapid taps call finish() once.
        RxView.clicks(rl_back)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> {finish();});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recount_detail_info;
    }

    @Override
    public Object newP() {
        // No presenter is created; this screen only displays the record it was given.
        return null;
    }
}

/*
 * Hosts the merchant screens in one container and switches among them by string tag.
 * replaceFragment hides the visible fragment, then either shows the one already registered under
 * the tag or creates, adds and tags a new one, so each tag keeps a single instance whose state
 * survives while hidden. The back arrow and the system back key both return to the "home" fragment
 * and restore the title and right-hand menu, or finish the activity when home is already showing.
 * Child fragments drive navigation through setTitle and replaceFragment.
 */
package com.aldatia.ppy.ui.merchant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;

import java.util.concurrent.TimeUnit;

public class MerchantActivity extends XActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_right)
    TextView menu_right;

    /**
     * The fragment last shown; back handling checks its type to choose between finishing and
     * returning home.
     */
    private Fragment currentFragment = null;

    public int type=0;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("商家服务");
        menu_right.setText("认证信息");
        menu_right.setOnClickListener(this);
        replaceFragment("home", null);
        initListener();
    }

    /**
     * Also hides the right-hand menu; only the two back paths make it visible again.
     */
    public void setTitle(String title){
        this.top_title.setText(title);
        menu_right.setVisibility(View.INVISIBLE);
    }


    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst ignores further taps for one second after a handled tap, so a quick double
        // tap cannot first go home and then finish the activity.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

            if(currentFragment instanceof MerchantFragment) finish();
            else {
                replaceFragment("home", null);
                this.top_title.setText("商家服务");
                menu_right.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The bundle is attached only to "add2", "add3" and "add4" fragments at creation; for a tag
     * that already has a fragment it is ignored.
     */
    public void replaceFragment(String tag,Bundle bundle) {

        // Hiding instead of removing keeps the previous fragment's views and state for a later
        // show.
        if(currentFragment != null) getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();

        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null){
            switch(tag){
                case "home" :
                    currentFragment = new MerchantFragment();
                    break;
                case "auth" :
                    currentFragment = new MerchantAuthFragment();
                    break;
                case "add1":
                    currentFragment = new CouponAdd1Fragment();
                    break;
                case "add2":
                    currentFragment = new CouponAdd2Fragment();
                    currentFragment.setArguments(bundle);
                    break;
                case "add3":
                    currentFragment = new CouponAdd3Fragment();
                    currentFragment.setArguments(bundle);
                    break;
                case "add4":
                    currentFragment = new CouponAdd3Fragment();
                    currentFragment.setArguments(bundle);
                    break;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, currentFragment, tag).commit();
        }else {
            getSupportFragmentManager().beginTransaction().show(currentFragment).commit();

            // A reused form fragment keeps whatever it showed when hidden, so the two coupon forms
            // are told to reload when shown again.
            if(tag.equalsIgnoreCase("add1")) ((CouponAdd1Fragment)currentFragment).reload();
            if(tag.equalsIgnoreCase("add2")) ((CouponAdd2Fragment)currentFragment).reload();

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.top_right :
                replaceFragment("auth",null);
            break;
        }

    }

    /**
     * Same behaviour as the back arrow, without the one-second throttle.
     */
    @Override
    public void onBackPressed() {
        if(currentFragment instanceof MerchantFragment) finish();
        else {
            replaceFragment("home",null);
            this.top_title.setText("商家服务");
            menu_right.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the signed-in member's profile, today's activity figures and coin totals, and turns each
 * row of the page into a click-throttled link to another screen. initData wires the clicks,
 * publishes loadMine through the static change hook and starts the first load, and onHiddenChanged
 * loads again whenever the page is shown after being hidden. loadMine sends the user to login when
 * no access token is stored; otherwise it asks MinePresent for the profile, today's activity and
 * the account. showMine, showTodayActive and updateCoin each take a response and fill the matching
 * views. versionLastResult opens a download dialog only when the server's version number is above
 * the installed version code.
 */
package com.aldatia.ppy.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.ActiveToday;
import com.aldatia.ppy.model.MoneyBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.model.VersionBean;
import com.aldatia.ppy.rxbus.UpdateView;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.ui.activity.CashOutAcitvity;
import com.aldatia.ppy.ui.activity.CityPartnerAcitvity;
import com.aldatia.ppy.ui.activity.CoinActivity;
import com.aldatia.ppy.ui.activity.FeedBackActivity;
import com.aldatia.ppy.ui.activity.LoginMainActivity;
import com.aldatia.ppy.ui.activity.MoreAcitivity;
import com.aldatia.ppy.ui.activity.MyDetailInfoActivity;
import com.aldatia.ppy.ui.activity.MyMessageListActivity;
import com.aldatia.ppy.ui.activity.MyPraisesAcitivity;
import com.aldatia.ppy.ui.activity.MyfansAcitivity;
import com.aldatia.ppy.ui.activity.MylikesAcitivity;
import com.aldatia.ppy.ui.activity.SettingActivity;
import com.aldatia.ppy.ui.activity.TaskExamineAcitvity;
import com.aldatia.ppy.ui.activity.TreaSureListAcitvity;
import com.aldatia.ppy.ui.activity.UserDetailInfoActivity;
import com.aldatia.ppy.ui.merchant.MerchantActivity;
import com.aldatia.ppy.utils.SelectDialogUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.ActiveView;
import com.aldatia.ppy.widget.UpDateBaseDialog;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The "mine" page: the member's profile summary, today's activity, the coins, and a row for each
 * of the member's screens. Screens that change the member's money or profile call
 * change.onFinshed() to have it reloaded.
 */
public class MineFragment extends XFragment<MinePresent> {
    /**
     * Set in initData to this fragment's loadMine so other screens can refresh the page; it stays
     * null until initData first runs, and each new instance replaces it.
     */
    public static UpdateView change;

    @BindView(R.id.iv_media)
    ImageView iv_media;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_article)
    TextView tv_article;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.task_fans)
    TextView task_fans;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_favor)
    TextView tv_favor;
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.rl_my_money)
    RelativeLayout rl_my_money;
    @BindView(R.id.rl_buss_service)
    RelativeLayout rl_buss_service;
    @BindView(R.id.rl_my_task)
    RelativeLayout rl_my_task;
    @BindView(R.id.rl_my_coupon)
    RelativeLayout rl_my_coupon;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_topic)
    RelativeLayout rl_topic;
    @BindView(R.id.rl_treasure)
    RelativeLayout rl_treasure;
    @BindView(R.id.check_upgrade_view)
    RelativeLayout check_upgrade_view;
    @BindView(R.id.app_version_text)
    TextView app_version_text;
    @BindView(R.id.app_authon_text)
    TextView app_authon_text;
    @BindView(R.id.tv_topic_new)
    TextView tv_topic_new;
    @BindView(R.id.feed_back_view)
    RelativeLayout feed_back_view;
    @BindView(R.id.rl_get_money)
    RelativeLayout rl_get_money;
    @BindView(R.id.about_us_view)
    RelativeLayout about_us_view;
    @BindView(R.id.rl_user)
    RelativeLayout rl_message;
    @BindView(R.id.rl_message)
    RelativeLayout rl_user;
    @BindView(R.id.rl_authon_view)
    RelativeLayout rl_authon_view;
    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.ll_favor)
    LinearLayout ll_favor;
    @BindView(R.id.rl_city_main)
    RelativeLayout rl_city_main;
    @BindView(R.id.av_active)
    ActiveView av_active;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_lv)
    LinearLayout ll_lv;
    @BindView(R.id.ll_media)
    LinearLayout ll_media;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.iv_treasure)
    ImageView iv_treasure;
    @BindView(R.id.tv_lv)
    TextView tv_lv;
    @BindView(R.id.tv_monry_today)
    TextView tv_monry_today;
    @BindView(R.id.tv_coin_size_all)
    TextView tv_coin_size_all;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_cashout)
    LinearLayout ll_cashout;
    @BindView(R.id.ll_coin_info)
    LinearLayout ll_coin_info;
    @BindView(R.id.ll_cashout_info)
    LinearLayout ll_cashout_info;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Prefixes the installed version name with "v", so a version name of 2.3.1 shows as
        // v2.3.1.
        app_version_text.setText("v" + Kits.Package.getVersionName(context));
        // The method reference can be stored as an UpdateView because that type has a single
        // abstract method; calling it runs loadMine, including the login check.
        change = this::loadMine;
        // The coins row and the coin info block both lead to CoinActivity, and the two cash-out
        // views both lead to CashOutAcitvity.
        open(rl_my_money, CoinActivity.class);
        open(ll_coin_info, CoinActivity.class);
        open(rl_get_money, CashOutAcitvity.class);
        open(ll_cashout, CashOutAcitvity.class);
        open(rl_treasure, TreaSureListAcitvity.class);
        open(rl_authon_view, AuthonActivity.class);
        open(feed_back_view, FeedBackActivity.class);
        open(rl_user, MyDetailInfoActivity.class);
        open(rl_city_main, CityPartnerAcitvity.class);
        open(rl_setting, SettingActivity.class);
        open(rl_buss_service, MerchantActivity.class);
        // The task row and the coupon row open the same MoreAcitivity and differ only by the int
        // extra type: 1 from the task row, 2 from the coupon row.
        RxView.clicks(rl_my_task).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> Router.newIntent(context).to(MoreAcitivity.class).putInt("type", 1).launch());
        RxView.clicks(rl_my_coupon).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> Router.newIntent(context).to(MoreAcitivity.class).putInt("type", 2).launch());
        open(rl_message, MyMessageListActivity.class);
        open(ll_fans, MyfansAcitivity.class);
        open(ll_like, MylikesAcitivity.class);
        open(ll_favor, MyPraisesAcitivity.class);
        open(ll_media, TaskExamineAcitvity.class);
        // The topic row and the topic count block share openOwnTopics.
        RxView.clicks(rl_topic).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> openOwnTopics());
        RxView.clicks(ll_topic).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> openOwnTopics());
        RxView.clicks(about_us_view).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> WebActivity.launch(context, "http://share.example/aboutUs.html", "关于我们"));
        RxView.clicks(iv_help).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> SelectDialogUtils.getInstance().showTip(context));
        RxView.clicks(ll_cashout_info).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> SelectDialogUtils.getInstance().showCashOutTip(context));
        // This row only starts the request; the version answer is handled in versionLastResult.
        RxView.clicks(check_upgrade_view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> getP().versionLast());
        // First load; later loads come from onHiddenChanged and the change hook.
        loadMine();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the switch to visible reloads, so hiding the page sends no requests.
        if (!hidden) loadMine();
    }

    /** With no login the member is sent to the login entry; else the page is loaded. */
    private void loadMine() {
        // A null or empty access token counts as signed out: the login screen opens and none of
        // the three requests is sent.
        if (TextUtils.isEmpty(UserInfo.getInstance().getAccessToken())) {
            Router.newIntent(context).to(LoginMainActivity.class).launch();
            return;
        }
        getP().loadMine();
        getP().getTaskTodayActive();
        getP().userAccount();
    }

    /**
     * Each row wired here ignores further clicks for one second after the first, so a quick double
     * tap opens the screen once.
     */
    private void open(View row, Class<?> screen) {
        RxView.clicks(row).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> Router.newIntent(context).to(screen).launch());
    }

    /**
     * Passes from as 1 and the stored user code of the signed-in member, so the detail page shows
     * the member's own entry.
     */
    private void openOwnTopics() {
        Router.newIntent(context).to(UserDetailInfoActivity.class).putInt("from", 1)
                .putString("userCode", UserInfo.getInstance().getUserCode()).launch();
    }

    public void showMine(Resonse<User> resonse) {
        // Any non-zero code is shown as a toast, and the values already on screen stay as they
        // were.
        if (resonse.getCode() != 0) {
            getvDelegate().toastShort(resonse.getMsg());
            return;
        }
        User user = resonse.getObj();
        // The new user is stored in UserInfo before the views are filled, so other screens that
        // read UserInfo see the same data this page shows.
        UserInfo.getInstance().setUser(user);
        ILFactory.getLoader().loadCircleNorm(user.getAvatar(), iv_media, new ILoader.Options(-1, R.drawable.user_portrait));
        tv_name.setText(user.getNickname());
        tv_sign.setText(user.getSignature());
        // Numbers are turned into text by appending "", so an age of 25 shows as 25; passing a
        // bare int to setText would be read as a string resource id.
        tv_age.setText(user.getAge() + "");
        // Sex 2 shows the women icon; every other value, 0 and 1 included, shows the men icon.
        iv_sex.setImageResource(user.getSex() == 2 ? R.drawable.icon_women : R.drawable.icon_men);
        // A liveVip of 3 is shown as LV3.
        tv_lv.setText("LV" + user.getLiveVip());
        tv_article.setText(user.getVodCount() + "");
        task_fans.setText(user.getFansCount() + "");
        tv_like.setText(user.getPraiseCount() + "");
        tv_favor.setText(user.getRewardCount() + "");
        // hasIdCard 1 selects the first label and 2 the second; any other value, such as 0,
        // selects the third.
        app_authon_text.setText(user.getHasIdCard() == 1 ? "已认证" : user.getHasIdCard() == 2 ? "审核中" : "未认证");
        // The city partner row is shown only when channelleader is 1.
        rl_city_main.setVisibility(user.getChannelleader() == 1 ? View.VISIBLE : View.GONE);
        // Visibility depends on the media flag stored in UserInfo, not on the user just received:
        // "true" in any letter case shows the row, and null or anything else hides it.
        ll_media.setVisibility("true".equalsIgnoreCase(UserInfo.getInstance().getMedia()) ? View.VISIBLE : View.GONE);
    }

    public void showTodayActive(Resonse<ActiveToday> resonse) {
        // A failed or empty answer is dropped without a message, leaving the previous activity
        // figures.
        if (resonse.getCode() != 0 || resonse.getObj() == null) return;
        // The same stat value drives the ActiveView and the number next to it.
        av_active.setSize(resonse.getObj().getStat());
        tv_active.setText(resonse.getObj().getStat() + "");
        tv_time.setText(resonse.getObj().getStattime());
    }

    public void updateCoin(Resonse<MoneyBean> resonse) {
        tv_coin_size_all.setText(resonse.getObj().getGoldCoin());
        tv_monry_today.setText(resonse.getObj().getTodayCoin());
    }

    public void versionLastResult(Resonse<VersionBean> resonse) {
        VersionBean version = resonse.getObj();
        // The check short-circuits, so an error code shows the toast before version is read.
        // Otherwise a server version 12 against installed code 12 shows the toast, while 13 goes
        // on to the dialog.
        if (resonse.getCode() != 0 || version.getVersionNum() <= Kits.Package.getVersionCode(context)) {
            getvDelegate().toastShort("已是最新版本");
            return;
        }
        // Starts a download-only task for the package URL with the update notice as content. The
        // listener replaces the library's dialog with UpDateBaseDialog, which shows that content
        // in tv_msg, and the downloading dialog is turned off.
        AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(version.getPkgUrl()).setTitle("版本更新").setContent(version.getUpdateNotice()))
                .setCustomVersionDialogListener((c, uiData) -> {
                    UpDateBaseDialog dialog = new UpDateBaseDialog(c, R.style.BaseDialog, R.layout.custom_dialog_one_layout);
                    ((TextView) dialog.findViewById(R.id.tv_msg)).setText(uiData.getContent());
                    return dialog;
                })
                .setShowDownloadingDialog(false)
                .setForceUpdateListener(() -> {
                })
                .excuteMission(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MinePresent newP() {
        return new MinePresent();
    }
}

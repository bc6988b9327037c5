/*
 * Drives the profile tab of MainActivity under Robolectric against the stub server that AppTest
 * provides. The tests check what the tab shows for a guest and for a logged-in member, which
 * screen each row starts, how feedback is sent and how the update check reacts. Each test seeds
 * server state first (members, topics, wallet credits, published versions) and only then builds
 * the activity. Server replies arrive asynchronously, so the UI is polled with waitFor. Started
 * screens are read from the activity's shadow, not launched.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.ui.activity.CashOutAcitvity;
import com.aldatia.ppy.ui.activity.CityPartnerAcitvity;
import com.aldatia.ppy.ui.activity.CoinActivity;
import com.aldatia.ppy.ui.activity.FeedBackActivity;
import com.aldatia.ppy.ui.activity.LoginMainActivity;
import com.aldatia.ppy.ui.activity.MyDetailInfoActivity;
import com.aldatia.ppy.ui.activity.MyMessageListActivity;
import com.aldatia.ppy.ui.activity.MyPraisesAcitivity;
import com.aldatia.ppy.ui.activity.MyfansAcitivity;
import com.aldatia.ppy.ui.activity.MylikesAcitivity;
import com.aldatia.ppy.ui.activity.SettingActivity;
import com.aldatia.ppy.ui.activity.TreaSureListAcitvity;
import com.aldatia.ppy.ui.activity.UserDetailInfoActivity;
import com.aldatia.ppy.ui.merchant.MerchantActivity;

import stubserver.MineApi;
import stubserver.TopicApi;
import stubserver.Users;
import stubserver.WalletApi;

/** The 我的 tab: the profile summary, its rows, feedback and the update check. */
public class MineTest extends AppTest {

    /**
     * Builds and fully starts a new MainActivity, then taps tab_mine so the profile tab loads.
     * Each call gives a fresh activity that reads whatever the server holds at that moment, so
     * seed the server before calling.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        return main;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A guest opening the tab must be sent to LoginMainActivity. After logging in and seeding one
     * topic and an 800 credit, the tab must show the name, the article count 1, 800 coins both in
     * total and for today, and the unauthenticated label.
     */
    @Test
    public void theTabShowsTheProfileCountsAndCoinsAndWithNoLoginSendsToTheLoginEntry() {
        MainActivity guest = mineTab();
        // peekNextStartedActivity leaves the intent queued, so repeated polls see it until it
        // appears.
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(guest).peekNextStartedActivity();
            return i != null && LoginMainActivity.class.getName().equals(i.getComponent().getClassName());
        }));
        // Consumes the login intent so it cannot be mistaken for a screen started later in the
        // test.
        shadowOf(guest).getNextStartedActivity();

        // Login and seeding happen before the second mineTab, so the profile the tab fetches
        // already includes them.
        Users.Member me = login("13600000001", "小芳");
        server.api(TopicApi.class).add(me, "第一条动态");
        server.api(WalletApi.class).credit(me, 800, "任务奖励", null);
        MainActivity main = mineTab();
        // Name and coin total are polled together, so the profile reply has been applied before
        // the remaining fields are read without polling.
        assertTrue(waitFor(() -> "小芳".equals(text(main, R.id.tv_name)) && "800".equals(text(main, R.id.tv_coin_size_all))));
        assertEquals("1", text(main, R.id.tv_article));
        assertEquals("800", text(main, R.id.tv_monry_today));
        assertEquals("未认证", text(main, R.id.app_authon_text));
    }

    /**
     * rows and screens are parallel arrays: clicking rows[i] must start screens[i]. Adding a row
     * means adding its screen at the same index.
     */
    @Test
    public void eachRowOpensItsScreen() {
        Users.Member me = login("13600000002", "阿明");
        // Set on the member before mineTab builds the activity, so the profile the tab loads
        // already carries this value.
        me.channelleader = 1;
        MainActivity main = mineTab();
        assertTrue(waitFor(() -> "阿明".equals(text(main, R.id.tv_name))));
        int[] rows = {R.id.rl_my_money, R.id.rl_get_money, R.id.rl_treasure, R.id.rl_authon_view, R.id.feed_back_view,
                R.id.rl_message, R.id.rl_city_main, R.id.rl_topic, R.id.about_us_view, R.id.rl_setting, R.id.rl_user,
                R.id.ll_fans, R.id.ll_like, R.id.ll_favor, R.id.rl_buss_service, R.id.rl_my_task};
        Class<?>[] screens = {CoinActivity.class, CashOutAcitvity.class, TreaSureListAcitvity.class, AuthonActivity.class,
                FeedBackActivity.class, MyDetailInfoActivity.class, CityPartnerAcitvity.class, UserDetailInfoActivity.class,
                WebActivity.class, SettingActivity.class, MyMessageListActivity.class, MyfansAcitivity.class,
                MylikesAcitivity.class, MyPraisesAcitivity.class, MerchantActivity.class,
                com.aldatia.ppy.ui.activity.MoreAcitivity.class};
        // getNextStartedActivity consumes each intent, so every click is checked against exactly
        // the intent it started. A row that starts nothing yields a null intent and fails with
        // NullPointerException.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }

    /**
     * An empty submit must give the 反馈内容为空 toast. A filled one must finish the screen and store
     * one entry tied to the logged-in member.
     */
    @Test
    public void feedbackIsSentAndEmptyTextIsRefused() {
        Users.Member me = login("13600000003", "老王");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.top_right).performClick();
        assertEquals("反馈内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望多一些任务");
        // The condition never holds, so this call is made only for the time it waits; its false
        // result is ignored.
        waitFor(() -> false);
        feedback.findViewById(R.id.top_right).performClick();
        assertTrue(waitFor(feedback::isFinishing));
        // get(0) assumes this test's entry is the first one stored.
        assertEquals("希望多一些任务", server.api(MineApi.class).feedback().get(0).msg);
        assertEquals(me, server.api(MineApi.class).feedback().get(0).member);
    }

    /**
     * With nothing newer published, the check must toast 已是最新版本. After a newer version is
     * published, the same tap must show a dialog whose tv_msg is the release note.
     */
    @Test
    public void checkingForAnUpdateSaysNoneOrShowsTheNewVersion() {
        login("13600000004", "小李");
        MainActivity main = mineTab();
        assertTrue(waitFor(() -> "小李".equals(text(main, R.id.tv_name))));
        main.findViewById(R.id.check_upgrade_view).performClick();
        assertTrue(waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        server.publishVersion(2, "1.1.0", 0, "新增我的页面");
        // Waits its whole span, as above, before tapping again.
        waitFor(() -> false);
        main.findViewById(R.id.check_upgrade_view).performClick();
        // The latest dialog may be null or still hidden until the server replies, so both are
        // polled.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新增我的页面", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
    }
}

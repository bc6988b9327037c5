/*
 * Drives the app's social screens under Robolectric against the test server and checks each
 * outcome both on screen and in the server's records. Before each test a member is signed in
 * through login() and the Rx computation scheduler is swapped for a TestScheduler, so tap() can
 * click a view and then move the clock and the main looper past throttled handlers. Feed tests
 * build MainActivity through nearby(), which stores it in main. list(), distance() and refresh()
 * read that field, so nearby() must run before them. Rows, dialogs and popups are found through
 * the view tree, fragment managers and Robolectric shadows, and asynchronous results are awaited
 * with waitFor.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import com.aldatia.ppy.model.FriendNotice;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.BlockAcitivity;
import com.aldatia.ppy.ui.activity.MyMessageListActivity;
import com.aldatia.ppy.ui.activity.MyNoticeActivity;
import com.aldatia.ppy.ui.activity.MyPraisesAcitivity;
import com.aldatia.ppy.ui.activity.MyfansAcitivity;
import com.aldatia.ppy.ui.activity.MylikesAcitivity;
import com.aldatia.ppy.ui.activity.SettingActivity;
import com.aldatia.ppy.ui.activity.UserDetailInfoActivity;
import com.aldatia.ppy.ui.fragment.main.TopicDistanceFragment;
import com.aldatia.ppy.utils.FriendUtil;
import com.aldatia.ppy.utils.UserInfo;
import com.jaygoo.widget.RangeSeekBar;

import stubserver.SocialApi;
import stubserver.TopicApi;
import stubserver.Users;
import stubserver.WalletApi;

/** Tips, share, report, block and the block list, fans and friends, likes and tips received, messages, the feed filter. */
@Config(qualifiers = "w400dp-h8000dp")
public class SocialTest extends AppTest {
    /**
     * Replaces RxJava's computation scheduler for each test, so time-based operators such as click
     * throttles only move when advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The signed-in member; assertions read its goldCoin directly after server calls change it.
     */
    private Users.Member me;
    /**
     * Members looked up on the server; jie is the author of the noodle-shop topic, as the tip test
     * shows the tip reaching jie.
     */
    private Users.Member rain;
    private Users.Member jie;
    private TopicApi topics;
    private SocialApi social;

    @Before
    public void signIn() {
        // Installed before login() so any computation-scheduler work started while signing in also
        // runs on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        me = login("13900000071", "我");
        topics = server.api(TopicApi.class);
        social = server.api(SocialApi.class);
        rain = server.users().byPhone("13700000001");
        jie = server.users().byPhone("13700000002");
    }

    @After
    public void giveBackTheClock() {
        // Restores the default scheduler handlers; otherwise later tests would inherit this test's
        // frozen clock.
        RxJavaPlugins.reset();
    }

    /** A tap, then past the screens' one- and two-second tap throttles. */
    private void tap(View v) {
        // performClick returns false when the view has no click listener, so this assertion
        // catches taps on inert views.
        assertTrue(v.performClick());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // Advancing the clock only queues the work the timers release; idling the main looper runs
        // it along with any posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // The explicit Intent gives the activity a non-null getIntent(); setup() takes it through
        // create, start and resume, and settle() then lets its first loads finish.
        T a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        settle();
        return a;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<View> rows(RecyclerView list, int id) {
        List<View> rows = new ArrayList<>();
        // Only laid-out children are scanned, so a row counts only once the RecyclerView has bound
        // it; the tall screen in @Config lets more rows be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(RecyclerView list, String text) {
        // Topic rows are recognised by their btn_message button; the first row whose text contains
        // the given fragment is returned.
        for (View r : rows(list, R.id.btn_message)) if (texts(r).contains(text)) return r;
        throw new AssertionError("no row with " + text);
    }

    private static String feed(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        // Joins the texts of all topic rows, so an empty string means no topic row is on screen.
        for (View r : rows(list, R.id.btn_message)) sb.append(texts(r));
        return sb.toString();
    }

    private MainActivity main;

    private RecyclerView nearby() {
        // Each call builds a new MainActivity and overwrites main, so list() and distance() then
        // look inside the latest one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // list() stays null until the first tab's fragment has its content view, hence the null
        // check before counting children.
        assertTrue(waitFor(() -> list() != null && list().getChildCount() > 0));
        settle();
        return list();
    }

    private RecyclerView list() {
        TopicDistanceFragment f = distance();
        // Null while the fragment is not found yet, which lets nearby() keep waiting instead of
        // failing.
        return f == null ? null : f.contentLayout.getRecyclerView();
    }

    private TopicDistanceFragment distance() {
        // Searches inside the fragment tagged tab0; a tab that is not added yet gives null.
        androidx.fragment.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab0");
        if (tab == null || !tab.isAdded()) return null;
        for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Only an instance whose contentLayout is set counts, since list() and refresh()
            // dereference it.
            if (f instanceof TopicDistanceFragment && ((TopicDistanceFragment) f).contentLayout != null) {
                return (TopicDistanceFragment) f;
            }
        }
        return null;
    }

    private void refresh(RecyclerView list) throws Exception {
        // Takes the first child of contentLayout as the SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) distance().contentLayout.getChildAt(0);
        // The listener is read by reflection and called directly, running the reload a pull
        // gesture would start without simulating touch.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        settle();
    }

    /** The bottom dialog with the tag (shown by the activity or one of its fragments), once its view is there. */
    private static View dialog(FragmentActivity a, String tag) {
        // Both lookups repeat on each check, because the dialog fragment is found before its view
        // exists.
        assertTrue(waitFor(() -> find(a.getSupportFragmentManager(), tag) != null && find(a.getSupportFragmentManager(), tag).getView() != null));
        return find(a.getSupportFragmentManager(), tag).getView();
    }

    private static DialogFragment find(androidx.fragment.app.FragmentManager fm, String tag) {
        // The given manager is searched first, then each added fragment's child manager
        // depth-first, so a dialog shown from a nested fragment is still found; the first match is
        // returned.
        if (fm.findFragmentByTag(tag) != null) return (DialogFragment) fm.findFragmentByTag(tag);
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            DialogFragment d = f.isAdded() ? find(f.getChildFragmentManager(), tag) : null;
            if (d != null) return d;
        }
        return null;
    }

    private static Dialog shownDialog() {
        // Returns the most recently created dialog once it is showing; after ShadowDialog.reset()
        // it waits for a new one, which is why later steps reset before opening another dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** A call to the backend as another member's app makes it. */
    private String post(String path, String form) throws Exception {
        // The request carries none of the app's session; the form itself holds the other member's
        // accessToken.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The form must already be URL-encoded by the caller; it is written as given, in
            // UTF-8.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so a refused call fails the
        // test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Drags a seek bar's thumb to the value (0..100). */
    private static void drag(RangeSeekBar bar, float from, float to) {
        // Takes a 10dp thumb radius at each end, so the usable track is the width minus padding
        // and two radii. Example: density 1, width 220, no padding gives r 10 and track 200;
        // dragging 100 to 30 moves from x 210 to x 70.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float x0 = bar.getPaddingLeft() + r + from / 100 * track, x1 = bar.getPaddingLeft() + r + to / 100 * track;
        // Down, move and up share downTime t with event times 10 ms apart, forming one complete
        // drag gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void tipATopicWithACoinGift() throws Exception {
        RecyclerView list = nearby();
        // The topic's record on the server, whose counters are checked after the UI calls.
        TopicApi.Topic noodles = topics.topics().stream().filter(t -> t.content.startsWith("新开的面馆")).findFirst().get();
        View row = row(list, "新开的面馆");
        // The row's btn_message button opens the tip dialog tagged praise.
        tap(row.findViewById(R.id.btn_message));
        View box = dialog(main, "praise");
        RecyclerView gifts = box.findViewById(R.id.recycler_view);
        // The gift list loads asynchronously; four gifts are expected, including a 10-coin one.
        assertTrue(waitFor(() -> gifts.getChildCount() == 4));
        assertTrue(texts(gifts).contains("玫瑰\n10金币"));

        // no gift picked; then a gift the balance (0) can't pay for
        tap(box.findViewById(R.id.btn_send));
        assertEquals("请选择礼物", toast());
        // Picks the first gift, which the balance check below shows costs 10 coins.
        tap(gifts.getChildAt(0));
        tap(box.findViewById(R.id.btn_send));
        assertTrue(waitFor(() -> "金币不足".equals(toast())));
        assertEquals(0, me.goldCoin);
        assertEquals(0, noodles.praiseGoldCount);

        // Credits 30 coins on the server; the dialog is sent again without picking anew, so the
        // selection persists.
        server.api(WalletApi.class).credit(me, 30, "充值", null);
        tap(box.findViewById(R.id.btn_send));
        assertTrue(waitFor(() -> "打赏成功".equals(toast())));
        // 30 credited minus the 10-coin gift leaves 20; the author receives the 10 and the row's
        // count reads 1.
        assertEquals(20, me.goldCoin);
        assertEquals(1, noodles.praiseGoldCount);
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.btn_message)).getText().toString());
        assertEquals(1, social.tips(jie).size());
        assertEquals(10, jie.goldCoin);
        assertEquals("玫瑰", social.tips(jie).get(0).gift.name);
        // A tip also posts a comment on the topic, expected first among its comments.
        assertEquals("打赏了玫瑰×1", noodles.comments().get(0).content);
    }

    @Test
    public void shareReportAndBlockATopicThenUnblockFromTheBlockList() throws Exception {
        RecyclerView list = nearby();
        TopicApi.Topic noodles = topics.topics().stream().filter(t -> t.content.startsWith("新开的面馆")).findFirst().get();
        View row = row(list, "新开的面馆");

        // share to WeChat: the share counts when it starts (WeChat is not installed here)
        tap(row.findViewById(R.id.btn_forward));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share popup is expected with its more_viewgroup section hidden.
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.more_viewgroup).getVisibility());
        tap(pop.getContentView().findViewById(R.id.weixin_container));
        // The share counts on the server, and the popup closes after the choice.
        assertTrue(waitFor(() -> noodles.shareCount == 1));
        assertFalse(pop.isShowing());

        // report with a listed reason, then with one's own words
        tap(row.findViewById(R.id.ll_more));
        // ll_more opens a popup; the latest popup window is taken from the application's shadow.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report_container));
        RecyclerView reasons = dialog(main, "sourceSelect").findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> reasons.getChildCount() == 6));
        // The second listed reason is expected to be sent as reportId 2, aimed at the topic's id
        // as a string.
        tap(reasons.getChildAt(1));
        assertTrue(waitFor(() -> "举报成功".equals(toast())));
        assertEquals(2, social.reports().get(0).reportId);
        assertEquals(String.valueOf(noodles.id), social.reports().get(0).targetId);

        tap(row.findViewById(R.id.ll_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report_container));
        RecyclerView again = dialog(main, "sourceSelect").findViewById(R.id.recycler_view);
        // Also waits for the sixth row, the one tapped next, to be bound.
        assertTrue(waitFor(() -> again.getChildCount() == 6 && again.getChildAt(5) != null));
        // The last reason opens a free-text dialog tagged report; that report goes with reportId 0
        // and the typed words.
        tap(again.getChildAt(5));
        View words = dialog(main, "report");
        ((EditText) words.findViewById(R.id.edit_text)).setText("冒充他人");
        tap(words.findViewById(R.id.comment_btn));
        assertTrue(waitFor(() -> social.reports().size() == 2));
        assertEquals(0, social.reports().get(1).reportId);
        assertEquals("冒充他人", social.reports().get(1).reportMsg);

        // block the author: their topics leave the feed
        tap(row.findViewById(R.id.ll_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pull_back));
        // Confirms the block in the dialog the pull_back entry opens.
        tap(shownDialog().findViewById(R.id.dialog_button));
        assertTrue(waitFor(() -> "成功".equals(toast())));
        assertTrue(social.blocked(me, jie));
        // The feed drops the blocked author only after a reload.
        refresh(list);
        // Requiring a non-empty feed stops an empty list from passing the check.
        assertTrue(waitFor(() -> !feed(list).isEmpty() && !feed(list).contains("阿杰")));

        // settings → block list → unblock
        SettingActivity setting = open(SettingActivity.class);
        tap(setting.findViewById(R.id.rl_block));
        // next() picks up the activity the settings screen started.
        BlockAcitivity block = next(setting, BlockAcitivity.class);
        settle();
        RecyclerView blocked = block.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> blocked.getChildCount() == 1));
        assertTrue(texts(blocked).contains("阿杰"));
        // Clears the earlier block confirmation so shownDialog() waits for the unblock dialog.
        ShadowDialog.reset();
        tap(blocked.getChildAt(0));
        tap(shownDialog().findViewById(R.id.dialog_button));
        assertTrue(waitFor(() -> "已移出黑名单".equals(toast())));
        assertFalse(social.blocked(me, jie));
        // With its only entry removed, the block list shows its empty view.
        assertTrue(waitFor(() -> block.findViewById(R.id.tv_no_view).getVisibility() == View.VISIBLE));
        refresh(list);
        assertTrue(waitFor(() -> feed(list).contains("阿杰")));
    }

    @Test
    public void fansFollowBackFriendsAndFriendRequests() throws Exception {
        // rain follows me, which makes rain my only fan.
        topics.follow(rain, me);
        MyfansAcitivity fans = open(MyfansAcitivity.class);
        RecyclerView list = fans.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        android.widget.TextView follow = list.getChildAt(0).findViewById(R.id.tv_attention);
        assertTrue(texts(list).contains("小雨"));
        assertEquals("关注", follow.getText().toString());
        // Following back flips the row's label once the server records the follow.
        tap(follow);
        assertTrue(waitFor(() -> topics.followsOf(me.userCode).contains(rain.userCode)));
        assertTrue(waitFor(() -> "取消关注".equals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_attention)).getText().toString())));

        // add a friend from their page; a second add is refused
        UserDetailInfoActivity page = Robolectric.buildActivity(UserDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailInfoActivity.class)
                        .putExtra("from", 1).putExtra("userCode", rain.userCode)).setup().get();
        assertTrue(waitFor(() -> texts(page.getWindow().getDecorView()).contains("小雨")));
        // Adding creates the friendship on both sides at once; a second add is refused with a
        // toast.
        tap(page.findViewById(R.id.tv_add_friend));
        assertTrue(waitFor(() -> social.friendsOf(me).contains(rain.userCode)));
        assertTrue(social.friendsOf(rain).contains(me.userCode));
        tap(page.findViewById(R.id.tv_add_friend));
        assertTrue(waitFor(() -> "你们已经是好友".equals(toast())));
        // Reloads FriendUtil's own friend list so hasFriend sees the new friend as well.
        FriendUtil.getInstante().getAllMyFriend();
        settle();
        assertTrue(waitFor(() -> FriendUtil.getInstante().hasFriend(rain.userCode)));

        // a friend request (as the chat service hands it over) is agreed to
        FriendNotice notice = new Gson().fromJson("{\"userName\":\"" + jie.userCode + "\",\"reason\":\"我是阿杰&&&&阿杰\"}", FriendNotice.class);
        // Added straight into FriendUtil's pending notices, which MyNoticeActivity lists.
        FriendUtil.getInstante().addFriendNotice(notice);
        MyNoticeActivity notices = open(MyNoticeActivity.class);
        RecyclerView requests = notices.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> requests.getChildCount() == 1));
        assertTrue(texts(requests).contains("阿杰\n我是阿杰"));
        tap(requests.getChildAt(0).findViewById(R.id.btn_agree));
        // The agree toast is checked at once; the row leaving and the pending notices emptying are
        // awaited.
        assertEquals("已同意", toast());
        assertTrue(waitFor(() -> requests.getChildCount() == 0));
        assertTrue(FriendUtil.getInstante().getFriendNotice().getUsers().isEmpty());
    }

    @Test
    public void likesAndTipsReceivedAndMyMessages() throws Exception {
        TopicApi.Topic mine = topics.add(me, "我的第一条动态");
        // A second member with 100 coins acts through raw HTTP calls, as its own app would.
        Users.Member fan = server.users().create("13900000072", "路人甲");
        server.api(WalletApi.class).credit(fan, 100, "充值", null);
        // A like of my topic, then a tip with gift id 2 and amount 1.
        post("topic/praise.api", "topicId=" + mine.id + "&accessToken=" + fan.accessToken + "&userCode=" + me.userCode);
        post("topic/praise/conin.api", "topicId=" + mine.id + "&accessToken=" + fan.accessToken + "&giftId=2&amount=1");

        MylikesAcitivity likes = open(MylikesAcitivity.class);
        RecyclerView likeList = likes.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> likeList.getChildCount() == 1));
        assertTrue(texts(likeList).contains("路人甲\n刚刚"));

        MyPraisesAcitivity tips = open(MyPraisesAcitivity.class);
        RecyclerView tipList = tips.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> tipList.getChildCount() == 1));
        assertTrue(texts(tipList).contains("路人甲"));
        // The tip list is expected to show that gift at 50 coins, and the message list a single
        // tip message naming the gift.
        assertTrue(texts(tipList).contains("50金币"));

        MyMessageListActivity messages = open(MyMessageListActivity.class);
        RecyclerView msgList = messages.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> msgList.getChildCount() == 1));
        assertTrue(texts(msgList).contains("收到打赏\n"));
        assertTrue(texts(msgList).contains("路人甲 送给你的动态 咖啡×1"));

        // signed out: the lists are refused and show their empty view
        UserInfo.getInstance().setAccessToken("");
        MyPraisesAcitivity out = open(MyPraisesAcitivity.class);
        assertTrue(waitFor(() -> out.findViewById(R.id.tv_no_view).getVisibility() == View.VISIBLE));
        assertEquals("请先登录", toast());
    }

    @Test
    public void feedFilterOfDistanceSexAndAgeThenClearTheCache() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        View save = setting.findViewById(R.id.top_right);
        // Waits for the stored filter to be shown: no limit on distance or sex and the full age
        // range.
        assertTrue(waitFor(() -> texts(setting.getWindow().getDecorView()).contains("50km+")));
        String shown = texts(setting.getWindow().getDecorView());
        assertTrue(shown.contains("不限"));
        assertTrue(shown.contains("0-100+"));
        // The save button stays hidden until something changes.
        assertEquals(View.INVISIBLE, save.getVisibility());

        // the distance switch on and 15 km, men, ages up to 60
        tap(setting.findViewById(R.id.switch_btn));
        assertEquals(View.VISIBLE, save.getVisibility());
        // Each thumb moves from the right end (100) to 30 or 60 on the 0..100 scale; the test
        // expects 30 to read as 15 km and 60 as ages 0-60.
        drag(setting.findViewById(R.id.rsb_distence), 100, 30);
        drag(setting.findViewById(R.id.rsb_age), 100, 60);
        tap(setting.findViewById(R.id.rl_sex));
        // select_from_two picks the second option, which is saved as sex 1.
        tap(shownDialog().findViewById(R.id.select_from_two));
        shown = texts(setting.getWindow().getDecorView());
        assertTrue(shown, shown.contains("15km\n"));
        assertTrue(shown, shown.contains("男"));
        assertTrue(shown, shown.contains("0-60\n"));

        // leaving asks first; the changes are then saved from the dialog
        ShadowDialog.reset();
        setting.onBackPressed();
        tap(shownDialog().findViewById(R.id.dialog_button));
        settle();
        assertTrue(waitFor(setting::isFinishing));
        // Read from the server, so the values show what the app sent.
        SocialApi.FeedSetting f = social.setting(me);
        assertEquals(15, f.distance);
        assertEquals(1, f.isresizedistance);
        assertEquals(1, f.sex);
        assertEquals(0, f.agemin);
        assertEquals(60, f.agemax);

        // nearby now: men within 15 km aged up to 60 (the noodle shop, not Dameisha at 26 km,
        // not Guangzhou, not 小雨)
        RecyclerView list = nearby();
        assertTrue(waitFor(() -> feed(list).contains("新开的面馆")));
        String feed = feed(list);
        assertFalse(feed.contains("大梅沙"));
        assertFalse(feed.contains("广州老陈"));
        assertFalse(feed.contains("小雨"));

        // clearing the cache empties the app's download folder
        java.io.File dir = new java.io.File(com.aldatia.ppy.Config.FILE_SAVE_DIR);
        // Makes sure the folder exists so the file can be created before clearing.
        dir.mkdirs();
        assertTrue(new java.io.File(dir, "old.apk").createNewFile());
        SettingActivity again = open(SettingActivity.class);
        tap(again.findViewById(R.id.rl_clear));
        // Clearing is checked without waiting: the toast and the deletion are asserted right after
        // the tap.
        assertEquals("缓存清除成功", toast());
        assertFalse(new java.io.File(dir, "old.apk").exists());
    }
}

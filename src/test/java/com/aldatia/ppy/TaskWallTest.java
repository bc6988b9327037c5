/*
 * Exercises the task wall against the stub server. Each test logs in a member and opens the main
 * screen's 任务 tab or another tab, then taps rows found by their title text. It checks the screens
 * started, the dialogs and toasts shown, and the records the server's TaskApi keeps: coins,
 * receipts, clicks, shares and downloads. RxJava's computation scheduler is swapped for a
 * TestScheduler in setUp and restored in tearDown, so later() can move virtual time past click
 * throttles. Several tests keep a stale second copy of a screen and act on it after the first, to
 * check the server refuses a repeat. The very tall screen qualifier lets each RecyclerView lay out
 * rows far down its list, which the row lookups need because they search only child views.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.ui.activity.AdDetailActivity;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.ui.activity.TxRewardVideoActivity;
import com.aldatia.ppy.ui.activity.WebViewActivity;
import com.aldatia.ppy.ui.activity.TaskRecountAcitvity;
import com.aldatia.ppy.ui.task.ImageFragment;
import com.aldatia.ppy.ui.task.TaskActivity;
import com.aldatia.ppy.ui.task.TopicTaskActivity;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.ui.fragment.wall.MyTaskFragment;
import com.aldatia.ppy.ui.fragment.wall.TaskFragment;
import com.aldatia.ppy.ui.fragment.wall.TaskNewFragment;
import com.aldatia.ppy.ui.fragment.wall.TaskOtherFragment;
import com.aldatia.ppy.ui.fragment.wall.WallTabFragment;
import com.aldatia.ppy.ui.fragment.wall.WallNewTabFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubserver.TaskApi;
import stubserver.Users;

/** The task wall: the 任务 tab, daily rewards, app, topic and invite tasks, statistics, my tasks, red envelopes. */
@Config(qualifiers = "w400dp-h8000dp")
public class TaskWallTest extends AppTest {
    /**
     * Only later() advances this clock, so work timed on the computation scheduler never runs on
     * its own.
     */
    private final TestScheduler clock = new TestScheduler();
    private TaskApi tasks;
    /**
     * The MainActivity most recently built by openWall or tab; wall() and page() read from it, so
     * opening the wall again switches them to the new screen while older ones stay usable.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Installed before any screen is built, so every operator that picks the computation
        // scheduler gets the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        tasks = server.api(TaskApi.class);
    }

    @After
    public void tearDown() throws Exception {
        // Removes the handler so the schedulers return to their defaults.
        RxJavaPlugins.reset();
    }

    /** Past the click throttles and ButterKnife's one-tap guard. */
    private void later() {
        // Lets pending work finish first, then runs the main-looper tasks that the 3-second
        // advance posted.
        settle();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's 任务 tab and waits for its first page's task groups. */
    private RecyclerView openWall() {
        // Replaces main on every call; a caller that kept the previous activity or list can still
        // use it as a stale screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_task).performClick();
        // Ready means the page exists, has its content layout and shows at least one task row.
        assertTrue(waitFor(() -> page(TaskNewFragment.class) != null && rows(page(TaskNewFragment.class)).size() > 0));
        settle();
        return page(TaskNewFragment.class).contentLayout.getRecyclerView();
    }

    private WallNewTabFragment wall() {
        // The cast fails if something other than the wall sits under the "tab1" tag.
        return (WallNewTabFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    private <T extends BasePagerFragment> T page(Class<T> type) {
        WallNewTabFragment wall = wall();
        // Returning null while the wall is missing or detached lets polling conditions read false
        // instead of throwing.
        if (wall == null || !wall.isAdded()) return null;
        for (Fragment f : wall.getChildFragmentManager().getFragments()) {
            // A page whose content layout is not yet created is skipped as if absent.
            if (type.isInstance(f) && ((BasePagerFragment) f).contentLayout != null) return type.cast(f);
        }
        return null;
    }

    /** The task rows shown in a wall page, in order. */
    private static List<View> rows(BasePagerFragment page) {
        List<View> rows = new ArrayList<>();
        collectRows(page.contentLayout.getRecyclerView(), rows);
        return rows;
    }

    private static void collectRows(View v, List<View> rows) {
        // A row is recognised by its title view and taken as that view's grandparent; the walk
        // stops there, so a row's inner views are not searched, and depth-first order keeps rows
        // in screen order.
        if (v.getId() == R.id.tv_sign_name && v.getParent() != null) {
            rows.add((View) v.getParent().getParent());
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectRows(((ViewGroup) v).getChildAt(i), rows);
        }
    }

    private static View row(RecyclerView list, String title) {
        List<View> rows = new ArrayList<>();
        collectRows(list, rows);
        // Matching the title plus a newline requires the row's whole first text to equal the
        // title, so "看视频" would not match a row beginning "看视频领金币\n".
        for (View row : rows) if (texts(row).startsWith(title + "\n")) return row;
        throw new AssertionError("no task " + title + " in " + texts(list));
    }

    @Test
    public void theWallShowsTheServersTabsAndTheTasksByType() {
        login("13911110001", "阿任");
        RecyclerView list = openWall();
        String tabs = texts(wall().getView().findViewById(R.id.stl_home));
        assertTrue(tabs, tabs.contains("任务中心") && tabs.contains("试玩赚"));
        assertFalse(tabs, tabs.contains("高额任务"));
        String wall = texts(list);
        for (String s : new String[]{"每日任务", "每日签到", "+10 金币", "签到", "新手任务", "实名认证", "去认证",
                "下载任务", "下载泡泡乐园", "推广任务", "动态任务", "网页任务"}) {
            assertTrue(s + " in " + wall, wall.contains(s));
        }

        // the real-name row opens the verification screen, an H5 row the browser (the click counted)
        coinButton(list, "实名认证").performClick();
        // installer skips permission requests, so the check sees the verification screen's intent
        // itself.
        assertEquals(AuthonActivity.class.getName(), installer(main).getComponent().getClassName());
        row(list, "阅读活动页").performClick();
        Intent web = installer(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The H5 page URL is the server base URL plus task/page/ and the task's id, the same 401
        // whose click count is checked next.
        assertEquals(server.baseUrl() + "task/page/401.html", web.getStringExtra("url"));
        assertTrue(waitFor(() -> tasks.clicks(401) == 1));
    }

    private static View coinButton(RecyclerView list, String title) {
        return row(list, title).findViewById(R.id.tv_task_coin);
    }

    private static String label(RecyclerView list, String title) {
        return ((android.widget.TextView) coinButton(list, title)).getText().toString();
    }

    /** Taps a daily reward's button and 领取 in the dialog it opens. */
    private void claim(RecyclerView list, String title) {
        coinButton(list, title).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must name the reward, which shows the tap opened this reward's dialog and not
        // a leftover one.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(title));
        // The toast count is taken before the tap so the wait needs a new toast, even when its
        // text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        dialog.getWindow().getDecorView().findViewById(R.id.btn_get).performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        // Moves past the throttle so the next tap on a wall button is not dropped.
        later();
    }

    @Test
    public void theDailyRewardsCreditCoinsOnceADay() {
        Users.Member me = login("13911110002", "阿签");
        RecyclerView list = openWall();
        assertEquals("签到", label(list, "每日签到"));
        assertEquals("未完成", label(list, "活跃奖励"));
        // Before the day's points exist the activity reward's button is disabled as well as
        // labelled 未完成.
        assertFalse(coinButton(list, "活跃奖励").isEnabled());
        // The first screen and its list are kept as stale copies before the wall is opened a
        // second time.
        MainActivity stale = main;
        RecyclerView staleList = list;

        list = openWall();
        claim(list, "每日签到");
        assertEquals("领取成功 +10金币", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", label(list, "每日签到"));
        assertEquals(10, me.goldCoin);
        // Sign-in credits 10 coins and 5 active points for the day.
        assertEquals(5, tasks.activeToday(me));

        // the activity reward opens once the day's points are there; tapping 任务 again reloads
        main.findViewById(R.id.tab_task).performClick();
        settle();
        // list is reassigned above, so the lambda needs this effectively final copy.
        RecyclerView reloaded = list;
        assertTrue(waitFor(() -> "领取奖励".equals(label(reloaded, "活跃奖励"))));
        claim(list, "活跃奖励");
        // 10 from sign-in plus the activity reward gives 60, so that reward paid 50.
        assertEquals(60, me.goldCoin);

        // a screen opened before the sign-in still offers it: the server credits no second time
        claim(staleList, "每日签到");
        assertEquals("今日已领取", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the stale button still reading 签到.
        assertEquals("签到", label(staleList, "每日签到"));
        assertEquals(60, me.goldCoin);
    }

    /** The screen the given one started, created and shown, with its controller. */
    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Permission-request intents the app starts ahead of the screen are skipped until a screen
        // intent or null turns up.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Started screens are only recorded, not launched, so the screen is built from the
        // recorded intent and taken through its lifecycle here.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 确定 in the "是否领取该任务" dialog. */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否领取该任务"));
        dialog.getWindow().getDecorView().findViewById(R.id.dialog_button).performClick();
        settle();
    }

    @Test
    public void anAppTaskDownloadsTheApkChecksItsMd5AndReportsTheInstall() {
        Users.Member me = login("13911110003", "阿装");
        RecyclerView list = openWall();
        row(list, "下载泡泡乐园").performClick();
        ActivityController<TaskActivity> screen = opened(main, TaskActivity.class);
        TaskActivity task = screen.get();
        settle();
        assertEquals("下载", text(task, R.id.button_receive));
        // The task's APK is expected under APK_SAVE_DIR, named by the app's package plus ".apk".
        File apk = new File(com.aldatia.ppy.Config.APK_SAVE_DIR + "/com.example.paopaoland.apk");

        // a download whose file isn't the task's (its MD5 differs) is not installed
        byte[] good = tasks.apk("com.example.paopaoland");
        // With the wrong bytes served, the download's MD5 no longer matches, so the button reads
        // 下载失败, stays enabled for a retry and no installer starts.
        tasks.serveApk("com.example.paopaoland", "not the app".getBytes(StandardCharsets.UTF_8));
        task.findViewById(R.id.button_receive).performClick();
        assertTrue(waitFor(() -> "下载失败".equals(text(task, R.id.button_receive))));
        assertTrue(task.findViewById(R.id.button_receive).isEnabled());
        assertNull(installer(task));

        tasks.serveApk("com.example.paopaoland", good);
        task.findViewById(R.id.button_receive).performClick();
        assertTrue(waitFor(() -> "安装".equals(text(task, R.id.button_receive))));
        // The saved file holds exactly the bytes the server serves for the app.
        assertArrayEquals(good, readAll(apk));
        Intent install = installer(task);
        // The installer is asked for through ACTION_VIEW with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the installer puts the app on the device; back on the task the install is reported once
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.paopaoland";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.sourceDir = apk.getPath();
        // Registering the package with the shadow package manager makes the app appear installed
        // to the task screen.
        shadowOf(task.getPackageManager()).installPackage(app);
        // Pausing and resuming is what makes the screen look again for the installed app.
        screen.pause().resume();
        settle();
        assertTrue(waitFor(() -> "任务完成后，奖励将自动下发至钱包。".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("打开", text(task, R.id.button_receive));
        // The server records the install against this member and task 201.
        assertTrue(tasks.installed(me, 201));
    }

    private static Intent installer(Activity from) {
        // Unlike opened, this returns null when nothing else was started and builds no screen, so
        // callers can assert that no screen opened.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static byte[] readAll(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            // An unreadable file fails the test instead of surfacing a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTopicTaskIsReceivedOnceAndOnlySignedIn() {
        login("13911110004", "阿动");
        RecyclerView list = openWall();
        row(list, "发布一条晒单动态").performClick();
        TopicTaskActivity first = opened(main, TopicTaskActivity.class).get();
        // Lets the throttle pass so the second tap on the same row opens another screen.
        later();
        row(list, "发布一条晒单动态").performClick();
        TopicTaskActivity second = opened(main, TopicTaskActivity.class).get();
        settle();
        assertTrue(texts(first.getWindow().getDecorView()).contains("领取后发布一条带图的动态"));
        assertEquals("领取任务", text(second, R.id.button_receive));

        first.findViewById(R.id.button_receive).performClick();
        confirm();
        assertTrue(waitFor(() -> "进行中".equals(text(first, R.id.button_receive))));
        // Once received, the button reads 进行中 and is disabled, so this screen can't receive the
        // task again.
        assertFalse(first.findViewById(R.id.button_receive).isEnabled());

        // the second screen still offers it: the server hands out no second receipt
        second.findViewById(R.id.button_receive).performClick();
        confirm();
        assertTrue(waitFor(() -> "你已领取过该任务".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("领取任务", text(second, R.id.button_receive));
        // The member is looked up by the app's current access token, since this test did not keep
        // login's result.
        Users.Member me = server.users().byToken(com.aldatia.ppy.utils.UserInfo.getInstance().getAccessToken());
        // The second confirm added no receipt: exactly one exists.
        assertEquals(1, tasks.receipts(me).size());

        // signed out, the task can't be received
        com.aldatia.ppy.utils.UserInfo.getInstance().setAccessToken("");
        later();
        row(list, "发布一条晒单动态").performClick();
        TopicTaskActivity out = opened(main, TopicTaskActivity.class).get();
        // Opening the task while signed out already shows 请先登录; resetting the toasts makes the
        // next wait need a fresh one from the receive tap.
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        out.findViewById(R.id.button_receive).performClick();
        confirm();
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("领取任务", text(out, R.id.button_receive));
    }

    /** Opens the invite task from the wall and receives it; the screen shows the invite code. */
    private ActivityController<TaskActivity> receiveInvite() {
        RecyclerView list = openWall();
        row(list, "邀请好友注册").performClick();
        ActivityController<TaskActivity> screen = opened(main, TaskActivity.class);
        TaskActivity task = screen.get();
        settle();
        task.findViewById(R.id.button_receive).performClick();
        confirm();
        // Callers start from a received task, so the screen already shows the invite code.
        assertTrue(waitFor(() -> "进行中".equals(text(task, R.id.button_receive))));
        return screen;
    }

    @Test
    public void aReceivedTaskSharesItsInvitePosterAndLink() throws Exception {
        Users.Member me = login("13911110005", "阿邀");
        RecyclerView list = openWall();
        row(list, "邀请好友注册").performClick();
        TaskActivity before = opened(main, TaskActivity.class).get();
        settle();
        // nothing to share before the task is received
        before.findViewById(R.id.shareQrcode).performClick();
        // Before the task is received the share button starts nothing.
        assertNull(installer(before));

        // receiveInvite opens the wall again, so main now points to a new screen.
        TaskActivity task = receiveInvite().get();
        TaskApi.Receipt receipt = tasks.receipts(me).get(0);
        // The code on screen is the receipt's code, and the share link is the base URL plus
        // task/share/ and that code.
        assertEquals(receipt.trcode, text(task, R.id.mycode));
        String link = server.baseUrl() + "task/share/" + receipt.trcode;

        task.findViewById(R.id.shareQrcode).performClick();
        // The poster gets the link and the code as the "ercodeUrl" and "mycode" extras, checked
        // below.
        ImageFragment poster = opened(task, ImageFragment.class).get();
        ImageView image = poster.findViewById(R.id.shareImage);
        assertTrue(waitFor(() -> image.getDrawable() != null));
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(360, bitmap.getWidth());
        assertEquals(link, poster.getIntent().getStringExtra("ercodeUrl"));
        assertEquals(receipt.trcode, poster.getIntent().getStringExtra("mycode"));
        poster.findViewById(R.id.button_share).performClick();
        // The share menu is a popup window; choosing its first target shows 正在分享 and the server's
        // share count for 202 reaches 1.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.weixin_container).performClick();
        assertEquals("正在分享", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> tasks.shares(202) == 1));

        task.findViewById(R.id.shareLink).performClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        // Confirming the copy dialog puts the prefixed link on the clipboard and counts a second
        // share.
        assertTrue(texts(copy.getWindow().getDecorView()).contains("来泡泡屋一起做任务:" + link));
        copy.getWindow().getDecorView().findViewById(R.id.dialog_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) task.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("来泡泡屋一起做任务:" + link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(waitFor(() -> tasks.shares(202) == 2));
    }

    @Test
    public void thePosterSavedBeforeItsImageLoadedSaysSo() {
        login("13911110012", "阿存");
        TaskActivity task = receiveInvite().get();
        // With the server stopped the poster image can't load, so saving is refused with a toast.
        server.stop();
        task.findViewById(R.id.shareQrcode).performClick();
        ImageFragment poster = opened(task, ImageFragment.class).get();
        assertTrue(waitFor(() -> "下载图片出错".equals(ShadowToast.getTextOfLatestToast())));
        poster.findViewById(R.id.button_save).performClick();
        assertToast("图片尚未加载完成");
    }

    @Test
    public void aTasksStatisticsByMonthAndMyTasks() {
        login("13911110006", "阿统");
        TaskActivity task = receiveInvite().get();
        task.findViewById(R.id.top_right).performClick();
        TaskRecountAcitvity stats = opened(task, TaskRecountAcitvity.class).get();
        settle();
        RecyclerView table = stats.findViewById(R.id.recycler);
        // Today's date is formatted in the root locale to match the table's first column; the row
        // then lists 1 participant, 0 valid tasks and 200 expected reward.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        assertTrue(waitFor(() -> texts(table).contains(today + "\n1\n0\n200")));
        // The header row comes first, its four column titles joined by newlines.
        assertTrue(texts(table).startsWith("统计日期\n参与人数\n有效任务\n预计奖励"));

        // last month had no one on the task
        Calendar last = Calendar.getInstance();
        // Calendar months start at 0, hence the +1 for the month wheel; in January, last becomes
        // December of the previous year.
        last.add(Calendar.MONTH, -1);
        stats.findViewById(R.id.staticDate).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        // The first wheel is taken as the year and the second as the month.
        wheels.get(0).setValue(last.get(Calendar.YEAR));
        wheels.get(1).setValue(last.get(Calendar.MONTH) + 1);
        // The picker's confirm view is found by its text 确定 among all its TextViews.
        views(picker, TextView.class).stream().filter(v -> "确定".contentEquals(v.getText())).findFirst().get().performClick();
        settle();
        assertTrue(waitFor(() -> !texts(table).contains(today)));
        // The date field then shows the chosen month as yyyy-MM.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(last.getTime()), text(stats, R.id.staticDate));
    }

    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // Depth-first, root first, so views come back in layout order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Opens the given tab of the main screen and returns its page once it is shown. */
    private <T extends Fragment> T tab(int button, String tag, Class<T> page) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        settle();
        // If no fragment has this tag, f is null and the wait's condition throws.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(waitFor(() -> f.getView() != null));
        return page.cast(f);
    }

    private static boolean shown(View root, int id) {
        View v = root.findViewById(id);
        // An id that is not in the view's tree counts as not shown.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theRedEnvelopeIsGrabbedOncePerRound() {
        Users.Member me = login("13911110007", "阿红");
        long now = System.currentTimeMillis();
        // The round window runs from an hour before now to an hour after, so a round is open
        // during the test.
        tasks.setEnvelopes(now - 3_600_000, now + 3_600_000);
        openWall();
        // Two MainActivity instances give a stale page and a current one, both showing the
        // envelope button.
        View stale = page(TaskNewFragment.class).getView();
        openWall();
        View header = page(TaskNewFragment.class).getView();
        assertTrue(waitFor(() -> shown(header, R.id.iv_red_task) && shown(stale, R.id.iv_red_task)));
        assertTrue(texts(header).contains("下载泡泡乐园"));

        header.findViewById(R.id.iv_red_task).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog won = ShadowDialog.getLatestDialog();
        int coin = me.goldCoin;
        // The member starts at 0 coins, so the balance after the grab is what the envelope gave,
        // between 1 and 10.
        assertTrue(coin >= 1 && coin <= 10);
        assertEquals("+" + coin + "金币", ((TextView) won.findViewById(R.id.tv_count)).getText().toString());

        // closing it shows the next round's countdown and what this one gave
        won.findViewById(R.id.iv_back).performClick();
        // Closing the dialog swaps the envelope button for the countdown and names this round's
        // amount.
        assertTrue(waitFor(() -> shown(header, R.id.ll_time_get)));
        assertEquals(View.GONE, header.findViewById(R.id.iv_red_task).getVisibility());
        assertEquals("上一轮抢到" + coin + "金币", ((TextView) header.findViewById(R.id.tv_get_tip)).getText().toString());

        // a screen still showing this round can't grab it again
        later();
        // Clears earlier dialogs so the wait below only sees the one the stale tap opens.
        ShadowDialog.reset();
        stale.findViewById(R.id.iv_red_task).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("本轮红包已抢过", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_count)).getText().toString());
        // The stale tap is refused in the dialog and the balance stays at the amount won.
        assertEquals(coin, me.goldCoin);
    }

    @Test
    public void myTasksListTheTasksIReceived() {
        login("13911110008", "阿我");
        WallTabFragment wall = tab(R.id.tab_my_task, "tab7", WallTabFragment.class);
        assertTrue(texts(wall.getView().findViewById(R.id.stl_home)).contains("我参与的\n任务中心"));
        RecyclerView center = null;
        // The last TaskFragment found is used; none found leaves center null and fails below.
        for (Fragment f : wall.getChildFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) center = ((TaskFragment) f).contentLayout.getRecyclerView();
        }
        // center is assigned in the loop, so the lambda needs this effectively final copy.
        RecyclerView list = center;
        assertTrue(waitFor(() -> texts(list).contains("邀请好友注册")));
        row(list, "邀请好友注册").performClick();
        TaskActivity task = opened(main, TaskActivity.class).get();
        settle();
        task.findViewById(R.id.button_receive).performClick();
        confirm();
        assertTrue(waitFor(() -> "进行中".equals(text(task, R.id.button_receive))));

        ((androidx.viewpager.widget.ViewPager) wall.getView().findViewById(R.id.vp_home)).setCurrentItem(0);
        settle();
        MyTaskFragment mine = null;
        for (Fragment f : wall.getChildFragmentManager().getFragments()) {
            if (f instanceof MyTaskFragment) mine = (MyTaskFragment) f;
        }
        RecyclerView received = mine.contentLayout.getRecyclerView();
        assertTrue(waitFor(() -> texts(received).contains("邀请好友注册")));
        assertTrue(texts(received).contains("进行中"));
        // Only received tasks are listed, so the app task never received here is absent.
        assertFalse(texts(received).contains("下载泡泡乐园"));
    }

    @Test
    public void theOfferwallListsItsAppsAndDownloadsOneThroughTheBackend() {
        login("13911110009", "阿玩");
        openWall();
        androidx.viewpager.widget.ViewPager pager = wall().getView().findViewById(R.id.vp_home);
        pager.setCurrentItem(1);
        // Moving to the second pager page lets the offerwall pages load; offerPage picks them by
        // the server's tab id in their arguments.
        assertTrue(waitFor(() -> offerPage(2) != null && texts(offerPage(2).contentLayout).contains("泡泡消消乐")));
        // the deep tasks come from the apps tried
        assertTrue(waitFor(() -> offerPage(3) != null && texts(offerPage(3).contentLayout).contains("完成试玩任务,才可能产生深度任务")));
        RecyclerView offers = offerPage(2).contentLayout.getRecyclerView();
        // The row shows the app's name, its hint and the reward in yuan.
        assertTrue(texts(offers), texts(offers).contains("泡泡消消乐\n试玩三关即可得奖励\n+1.50元"));
        offers.getChildAt(0).performClick();
        AdDetailActivity detail = opened(main, AdDetailActivity.class).get();
        assertEquals("泡泡消消乐", text(detail, R.id.tv_adName));
        // in 分, the unit of the row's number (+1.50元)
        assertEquals("1.通过第三关150分\n2.次日登录80分", text(detail, R.id.tv_step));
        // The step points sum to the total: 150 plus 80 is 230.
        assertEquals("共230分", text(detail, R.id.tv_totalPoints));
        assertEquals("打开应用即可得150分", text(detail, R.id.tv_activeCond));

        detail.findViewById(R.id.tv_download).performClick();
        // The download goes through the server, counted once, and the APK lands in the app's
        // external downloads folder under the package name.
        assertTrue(waitFor(() -> tasks.offerwallDownloads("com.example.bubblematch") == 1));
        settle();
        assertTrue(new File(detail.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "com.example.bubblematch.apk").isFile());

        pager.setCurrentItem(2);
        RecyclerView deep = offerPage(3).contentLayout.getRecyclerView();
        // Once the app has been tried, its next step, 80 分 shown as +0.80元, appears among the deep
        // tasks; the app not tried does not.
        assertTrue(waitFor(() -> texts(deep).contains("泡泡消消乐\n次日登录\n+0.80元")));
        assertFalse(texts(deep).contains("天天记账"));
        // Clears the throttle so tapping the deep task starts a second counted download.
        later();
        deep.getChildAt(0).performClick();
        assertTrue(waitFor(() -> tasks.offerwallDownloads("com.example.bubblematch") == 2));
        settle();
    }

    /** The wall's offerwall page of the server's tab id (2 the offers, 3 the deep tasks). */
    private TaskOtherFragment offerPage(int id) {
        for (Fragment f : wall().getChildFragmentManager().getFragments()) {
            // getArguments() must hold "id"; a page without arguments would throw here.
            if (f instanceof TaskOtherFragment && f.getArguments().getInt("id") == id
                    && ((TaskOtherFragment) f).contentLayout != null) return (TaskOtherFragment) f;
        }
        return null;
    }

    @Test
    public void aRewardedVideoWatchedToTheEndPaysItsTaskOnceADay() {
        Users.Member me = login("13911110010", "阿看");
        RecyclerView list = openWall();
        assertEquals("看视频", label(list, "看视频领金币"));
        // closed before its end, the video pays nothing
        coinButton(list, "看视频领金币").performClick();
        TxRewardVideoActivity early = next(main, TxRewardVideoActivity.class);
        early.onBackPressed();
        settle();
        // Backing out before the end finishes the video screen and pays nothing.
        assertTrue(early.isFinishing());
        assertEquals(0, me.goldCoin);

        coinButton(list, "看视频领金币").performClick();
        watch(next(main, TxRewardVideoActivity.class));
        assertToast("领取成功 +30金币");
        // A full play credits 30 coins and relabels the button 已完成.
        assertEquals(30, me.goldCoin);
        assertTrue(waitFor(() -> "已完成".equals(label(list, "看视频领金币"))));

        // a second video the same day pays nothing
        coinButton(list, "看视频领金币").performClick();
        watch(next(main, TxRewardVideoActivity.class));
        assertToast("今日已领取");
        // The second full play the same day is refused with 今日已领取 and adds no coins.
        assertEquals(30, me.goldCoin);
    }

    /** Plays the video to its end. */
    private static void watch(TxRewardVideoActivity video) {
        assertFalse(video.isFinishing());
        // Idling the main looper for VIDEO_MILLIS of virtual time plays the video to its end,
        // after which its screen is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                com.tencent.tmsecure.dksdk.util.DownloadListenerManage.VIDEO_MILLIS));
        assertTrue(video.isFinishing());
    }

    @Test
    public void theH5GameOpensSignedAndTheWebTaskItsPage() throws Exception {
        login("13911110011", "阿游");
        RecyclerView list = openWall();
        row(list, "看资讯赚金币").performClick();
        Intent web = installer(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "task/page/402.html", web.getStringExtra("url"));
        // The web task opens WebViewActivity with its page URL and its title as "desc".
        assertEquals("看资讯赚金币", web.getStringExtra("desc"));

        // Clears the throttle before the next row tap.
        later();
        row(list, "泡泡小游戏").performClick();
        settle();
        Intent game = installer(main);
        assertEquals(WebActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("泡泡小游戏", game.getStringExtra("desc"));
        String url = game.getStringExtra("url");
        // The stub server answers the app's signed game URL with 200; the next check swaps the hex
        // digit after "sign=" for x and expects 403.
        assertEquals(200, status(url));
        // the game page refuses a sign that isn't the app's
        assertEquals(403, status(url.replaceAll("sign=[0-9a-f]", "sign=x")));
    }

    private static int status(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // getResponseCode returns 403 as a number rather than throwing, so both status checks can
        // compare codes.
        return c.getResponseCode();
    }
}

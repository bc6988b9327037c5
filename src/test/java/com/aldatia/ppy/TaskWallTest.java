package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.ui.fragment.wall.TaskFragment;
import com.aldatia.ppy.ui.fragment.wall.WallNewTabFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.TaskApi;
import stubserver.Users;

/** The task wall: the 任务 tab, daily rewards, app, topic and invite tasks, statistics, my tasks, red envelopes. */
@Config(qualifiers = "w400dp-h8000dp")
public class TaskWallTest extends AppTest {
    private final TestScheduler clock = new TestScheduler();
    private TaskApi tasks;
    private MainActivity main;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        tasks = server.api(TaskApi.class);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Past the click throttles and ButterKnife's one-tap guard. */
    private void later() {
        settle();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's 任务 tab and waits for its first page's task groups. */
    private RecyclerView openWall() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_task).performClick();
        assertTrue(waitFor(() -> page(TaskFragment.class) != null && rows(page(TaskFragment.class)).size() > 0));
        settle();
        return page(TaskFragment.class).contentLayout.getRecyclerView();
    }

    private WallNewTabFragment wall() {
        return (WallNewTabFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    private <T extends BasePagerFragment> T page(Class<T> type) {
        WallNewTabFragment wall = wall();
        if (wall == null || !wall.isAdded()) return null;
        for (Fragment f : wall.getChildFragmentManager().getFragments()) {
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
        for (View row : rows) if (texts(row).startsWith(title + "\n")) return row;
        throw new AssertionError("no task " + title + " in " + texts(list));
    }

    @Test
    public void theWallShowsTheServersTabsAndTheTasksByType() {
        login("13911110001", "阿任");
        RecyclerView list = openWall();
        String tabs = texts(wall().getView().findViewById(R.id.stl_home));
        assertTrue(tabs, tabs.contains("任务中心") && tabs.contains("试玩赚"));
        assertFalse(tabs, tabs.contains("深度任务"));
        String wall = texts(list);
        for (String s : new String[]{"每日任务", "每日签到", "+10 金币", "签到", "新手任务", "实名认证", "去认证",
                "下载任务", "下载泡泡乐园", "推广任务", "动态任务", "网页任务"}) {
            assertTrue(s + " in " + wall, wall.contains(s));
        }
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
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(title));
        int toasts = ShadowToast.shownToastCount();
        dialog.getWindow().getDecorView().findViewById(R.id.btn_get).performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        later();
    }

    @Test
    public void theDailyRewardsCreditCoinsOnceADay() {
        Users.Member me = login("13911110002", "阿签");
        RecyclerView list = openWall();
        assertEquals("签到", label(list, "每日签到"));
        assertEquals("未完成", label(list, "活跃奖励"));
        assertFalse(coinButton(list, "活跃奖励").isEnabled());
        MainActivity stale = main;
        RecyclerView staleList = list;

        list = openWall();
        claim(list, "每日签到");
        assertEquals("领取成功 +10金币", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", label(list, "每日签到"));
        assertEquals(10, me.goldCoin);
        assertEquals(5, tasks.activeToday(me));

        // the activity reward opens once the day's points are there; the pager's page change reloads
        androidx.viewpager.widget.ViewPager pager = wall().getView().findViewById(R.id.vp_home);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        settle();
        RecyclerView reloaded = list;
        assertTrue(waitFor(() -> "领取奖励".equals(label(reloaded, "活跃奖励"))));
        claim(list, "活跃奖励");
        assertEquals(60, me.goldCoin);

        // a screen opened before the sign-in still offers it: the server credits no second time
        claim(staleList, "每日签到");
        assertEquals("今日已领取", ShadowToast.getTextOfLatestToast());
        assertEquals("签到", label(staleList, "每日签到"));
        assertEquals(60, me.goldCoin);
    }
}

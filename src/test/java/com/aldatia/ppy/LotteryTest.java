/*
 * Covers the coin lottery against the test backend. Draws are placed with StakeApi.addDraw at
 * times relative to a whole-second now(). Tests open the list, detail, claim and splash screens
 * with Robolectric and drive them by taps. Server state (coins, winner, delivery) is checked
 * directly on Users.Member and StakeApi. The computation scheduler is a TestScheduler that tap()
 * advances 3 s so repeated taps are not throttled. Countdowns run on the main looper's clock,
 * which waitFor, idleFor and settle move. Backend times follow the wall clock, so the ending-draw
 * test waits on both.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.SplashToActivity;
import com.aldatia.ppy.ui.activity.TreaSureListAcitvity;
import com.aldatia.ppy.ui.activity.TreasureActivity;
import com.aldatia.ppy.ui.activity.TreasureGetActivity;
import com.aldatia.ppy.utils.SchemeUtils;

import stubserver.StakeApi;
import stubserver.Users;

/** The coin lottery: the list, joining a draw, the countdown and the winner, claiming a prize, the stakeid link. */
public class LotteryTest extends AppTest {
    /**
     * One hour in milliseconds, used to place draw times around now.
     */
    private static final long HOUR = 3600_000;
    /** The clock of RxView's throttleFirst, so that taps in a row all count. */
    private final TestScheduler clock = new TestScheduler();
    private StakeApi stakes;

    @Before
    public void setUp() {
        // The one clock that RxJava computation work sees; it only moves in tap().
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        stakes = server.api(StakeApi.class);
    }

    @After
    public void tearDown() {
        // Restores the default scheduler before AppTest's @After settles the app and stops the
        // server.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Now, in whole seconds: the app counts whole seconds to a draw's times. */
    private static long now() {
        // Example: 12_345_678 ms becomes 12_345_000, so draw times placed whole hours away are a
        // whole number of seconds from the app's now.
        return System.currentTimeMillis() / 1000 * 1000;
    }

    private void tap(View view) {
        // Settles first so earlier answers are in, then moves the clock past any throttle window
        // of up to 3 s.
        settle();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertTrue(view.performClick());
    }

    private static boolean toast(String text) {
        // Settling first makes the latest toast the app's final one for what was done so far.
        settle();
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static TreasureActivity openDraw(int id) {
        // The detail screen reads its draw from the int extra "id".
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(TreasureActivity.class, intent.setClassName("com.aldatia.ppy",
                TreasureActivity.class.getName())).setup().get();
    }

    @Test
    public void listTheDrawsJoinOneWithCoinsWatchTheCountdownAndSeeTheWinner() {
        Users.Member me = login("13800000001", "小明");
        // 100 coins, and each entry in the draw below costs 10.
        me.goldCoin = 100;
        long now = now();
        // addDraw takes the name, price, coin cost of an entry, number of entries, and then the
        // start, cutoff and draw times; this draw lies wholly in the past.
        stakes.addDraw("保温杯", 59, 5, 10, now - 3 * HOUR, now - 2 * HOUR, now - HOUR);
        // Open since an hour ago, with the cutoff in one hour and the draw in two; 2 entries fill
        // it.
        StakeApi.Draw draw = stakes.addDraw("蓝牙耳机", 199, 10, 2, now - HOUR, now + HOUR, now + 2 * HOUR);

        TreaSureListAcitvity list = Robolectric.buildActivity(TreaSureListAcitvity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        String first = texts(rows.getChildAt(0));
        // The open draw is listed first, and its row ends with the buy label.
        assertTrue(first, first.startsWith("蓝牙耳机\n") && first.endsWith(" 自动开奖\n参与抽奖\n"));
        assertTrue(texts(rows.getChildAt(1)).endsWith("已结束\n"));

        tap(rows.getChildAt(0));
        TreasureActivity detail = next(list, TreasureActivity.class);
        assertTrue(waitFor(() -> "10金币 参与一次夺宝".equals(text(detail, R.id.tv_treasure_btn_get))));
        assertEquals("蓝牙耳机", text(detail, R.id.tv_title));
        assertEquals("价值 ￥199", text(detail, R.id.tv_price));
        View countdown = detail.findViewById(R.id.tv_ptime);
        String left = texts(countdown);
        // The countdown runs to the draw time two hours ahead. With a whole-second now it reads
        // 02:00:00 at most and 01:59:5x after a moment, so the hour shows 01 or 02.
        assertTrue(left, left.matches("0[12]:\\d\\d:\\d\\d\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on the looper's clock make the text sort lower, e.g. 01:59:59 becomes
        // 01:59:57.
        assertTrue(texts(countdown).compareTo(left) < 0);

        // The first entry takes one of the two places: 100 coins become 90.
        tap(detail.findViewById(R.id.tv_treasure_btn_get));
        assertTrue(toast("参与成功"));
        assertTrue(waitFor(() -> "1".equals(text(detail, R.id.tv_size_treasure))));
        assertEquals("1", text(detail, R.id.iv_size_treasure_p));
        assertEquals(90, me.goldCoin);

        tap(detail.findViewById(R.id.tv_treasure_btn_get));
        // The second entry fills the draw, so it is drawn at once and its only entrant wins: 90
        // coins become 80, and the wallet log adds up to -20 for the two entries.
        assertTrue(toast("参与成功，本期已开奖"));
        assertTrue(waitFor(() -> "领取奖励".equals(text(detail, R.id.tv_btn_get_treasure))));
        assertTrue(shown(detail, R.id.ll_people_get));
        assertEquals("小明", text(detail, R.id.tv_user_name));
        assertEquals("2", text(detail, R.id.tv_size_treasure));
        assertEquals(80, me.goldCoin);
        assertEquals(-20, server.api(stubserver.WalletApi.class).log(me).stream().mapToInt(e -> e.coin).sum());
        assertEquals(me, stakes.winner(draw.id));

        tap(detail.findViewById(R.id.tv_btn_get_treasure));
        // The claim button starts TreasureGetActivity with the same draw id.
        assertEquals(draw.id, next(detail, TreasureGetActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aDrawAtHalfPastTwelveShowsThatTimeOnTheList() {
        login("13800000009", "小周");
        // Yesterday at 12:30 local time is the draw time, so the row's time reads 12:30 whatever
        // the day.
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, -1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        long p = noon.getTimeInMillis();
        stakes.addDraw("电风扇", 159, 10, 5, p - 2 * HOUR, p - HOUR, p);

        TreaSureListAcitvity list = Robolectric.buildActivity(TreaSureListAcitvity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        String row = texts(rows.getChildAt(0));
        assertTrue(row, row.contains(" 12:30 自动开奖\n"));
    }

    @Test
    public void aBuyIsRefusedWithTooFewCoinsOrWhenTheDrawIsFullAndOthersSeeTheWinner() {
        Users.Member me = login("13800000002", "小红");
        // 15 coins are below the cost of 20, so the app refuses and nothing is taken.
        me.goldCoin = 15;
        Users.Member other = server.users().create("13800000003", "阿强");
        other.goldCoin = 100;
        long now = now();
        StakeApi.Draw draw = stakes.addDraw("台灯", 99, 20, 2, now - HOUR, now + HOUR, now + 2 * HOUR);

        TreasureActivity detail = openDraw(draw.id);
        assertTrue(waitFor(() -> shown(detail, R.id.ll_status1)));
        tap(detail.findViewById(R.id.tv_treasure_btn_get));
        assertTrue(toast("金币不足"));
        assertEquals(15, me.goldCoin);

        // The other member takes both places through the server; a null from buy marks an entry
        // that went through, as the later checks rely on.
        assertNull(stakes.buy(other, draw.id));
        assertNull(stakes.buy(other, draw.id));
        // There are now enough coins, but the draw is full: the app refuses, the coins stay at
        // 100, and the other member has already won.
        me.goldCoin = 100;
        tap(detail.findViewById(R.id.tv_treasure_btn_get));
        assertTrue(toast("本期已满员"));
        assertEquals(100, me.goldCoin);
        assertEquals(other, stakes.winner(draw.id));

        // A fresh detail screen shows the finished draw with the other member as winner.
        TreasureActivity again = openDraw(draw.id);
        assertTrue(waitFor(() -> "活动已结束".equals(text(again, R.id.tv_btn_get_treasure))));
        assertEquals("阿强", text(again, R.id.tv_user_name));
        assertEquals("1", text(again, R.id.iv_size_treasure_p));
    }

    @Test
    public void withNoDrawsTheListIsEmptyADrawNotYetOpenOrPastItsCutoffTakesNoStakesAndAnUnfilledOneEnds() {
        // login returns the member, so their coins are set in the same line.
        login("13800000004", "小刚").goldCoin = 100;
        TreaSureListAcitvity none = Robolectric.buildActivity(TreaSureListAcitvity.class).setup().get();
        assertTrue(waitFor(() -> shown(none, R.id.tv_no_view)));
        long now = now();
        // later opens in one hour; closed passed its cutoff an hour ago and is drawn in one hour.
        StakeApi.Draw later = stakes.addDraw("音箱", 299, 10, 5, now + HOUR, now + 2 * HOUR, now + 3 * HOUR);
        StakeApi.Draw closed = stakes.addDraw("背包", 89, 10, 5, now - 2 * HOUR, now - HOUR, now + HOUR);

        TreasureActivity upcoming = openDraw(later.id);
        assertTrue(waitFor(() -> shown(upcoming, R.id.ll_status0)));
        assertTrue(text(upcoming, R.id.tv_stime).endsWith(" 开始夺宝"));
        // Before the start time only the start label shows, and the buy panel stays hidden.
        assertFalse(shown(upcoming, R.id.ll_status1));

        TreasureActivity cutoff = openDraw(closed.id);
        assertTrue(waitFor(() -> "投注已截至，等待开奖".equals(text(cutoff, R.id.tv_treasure_btn_get))));
        // Past the cutoff the button shows the waiting text and cannot be clicked.
        assertFalse(cutoff.findViewById(R.id.tv_treasure_btn_get).isClickable());

        long t = now();
        // Cutoff in 2 s, draw in 4 s, 5 places, and no entry is ever bought.
        StakeApi.Draw soon = stakes.addDraw("雨伞", 29, 10, 5, t - HOUR, t + 2000, t + 4000);
        TreasureActivity ending = openDraw(soon.id);
        assertTrue(waitFor(() -> shown(ending, R.id.ll_status1)));
        // the backend's clock passes the draw time; then the screen's countdown (on the looper's
        // clock) runs out and it asks again
        while (System.currentTimeMillis() < soon.ptime) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Six seconds on the looper's clock pass the countdown of about 4 s started when the
        // screen opened; settle takes in the answer to the screen's new request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle();
        assertEquals("活动已结束", text(ending, R.id.tv_btn_get_treasure));
        assertFalse(shown(ending, R.id.ll_people_get));
        // The draw ended unfilled, so there is no winner and no winner panel.
        assertNull(stakes.winner(soon.id));

        TreasureActivity missing = openDraw(99);
        // Opening id 99 ends with the screen finishing itself.
        assertTrue(waitFor(missing::isFinishing));
    }

    @Test
    public void aWinnerClaimsThePrizeWithADeliveryAddress() {
        Users.Member me = login("13800000005", "小美");
        me.goldCoin = 50;
        long now = now();
        // One entry fills this draw, so this buy makes the member its winner at once.
        StakeApi.Draw draw = stakes.addDraw("电饭煲", 299, 10, 1, now - HOUR, now + HOUR, now + 2 * HOUR);
        assertNull(stakes.buy(me, draw.id));

        TreasureActivity detail = openDraw(draw.id);
        assertTrue(waitFor(() -> "领取奖励".equals(text(detail, R.id.tv_btn_get_treasure))));
        tap(detail.findViewById(R.id.tv_btn_get_treasure));
        TreasureGetActivity claim = next(detail, TreasureGetActivity.class);
        // fill() also taps the commit button.
        fill(claim, "王小美", "13912345678", "杭州市西湖区文三路1号");
        assertTrue(toast("领取成功"));
        assertTrue(waitFor(claim::isFinishing));
        // The claim screen returns result code 200 to the detail, which started it for a result.
        assertEquals(200, shadowOf(claim).getResultCode());
        // The server keeps the name, phone and address as they were sent.
        assertEquals("王小美,13912345678,杭州市西湖区文三路1号", String.join(",", stakes.delivery(draw.id)));

        // The result is handed to the detail with the intent it started for a result; the detail
        // then shows status 3.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 200, null);
        assertTrue(waitFor(() -> shown(detail, R.id.ll_status3)));
    }

    @Test
    public void theClaimFormChecksItsFieldsAndOnlyTheWinnerMayClaim() {
        Users.Member winner = server.users().create("13800000006", "阿丽");
        winner.goldCoin = 10;
        // The signed-in member is not the winner; the other member's single entry fills the draw.
        login("13800000007", "阿伟");
        long now = now();
        StakeApi.Draw draw = stakes.addDraw("水杯", 19, 10, 1, now - HOUR, now + HOUR, now + 2 * HOUR);
        assertNull(stakes.buy(winner, draw.id));

        Intent intent = new Intent().putExtra("id", draw.id).setClassName("com.aldatia.ppy", TreasureGetActivity.class.getName());
        TreasureGetActivity claim = Robolectric.buildActivity(TreasureGetActivity.class, intent).setup().get();
        // The form checks the name, phone and address in that order, then the phone's format: 10
        // digits are refused and 11 accepted.
        fill(claim, "", "13912345678", "地址");
        assertToast("请输入姓名");
        fill(claim, "阿伟", "", "地址");
        assertToast("请输入手机号");
        fill(claim, "阿伟", "13912345678", "");
        assertToast("请输入地址");
        fill(claim, "阿伟", "1391234567", "地址");
        assertToast("手机号格式错误");
        fill(claim, "阿伟", "13912345678", "地址");
        // With every field valid the server still refuses a non-winner; the form stays open and no
        // delivery is stored.
        assertTrue(toast("您未中奖"));
        assertFalse(claim.isFinishing());
        assertNull(stakes.delivery(draw.id));
    }

    private void fill(TreasureGetActivity claim, String name, String phone, String address) {
        ((EditText) claim.findViewById(R.id.et_name)).setText(name);
        ((EditText) claim.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) claim.findViewById(R.id.et_address)).setText(address);
        // tap() settles the app before the click, so the previous submission's toast is already
        // in.
        tap(claim.findViewById(R.id.btn_commit));
    }

    @Test
    public void aStakeidLinkAtStartOpensThatDrawOverTheMainScreen() {
        login("13800000008", "小林");
        long now = now();
        StakeApi.Draw draw = stakes.addDraw("自行车", 899, 20, 50, now - HOUR, now + HOUR, now + 2 * HOUR);

        // The link goes through the splash, which opens the main screen, which in turn opens the
        // draw.
        MainActivity main = startWith("ppy://stake?stakeid=" + draw.id);
        TreasureActivity detail = next(main, TreasureActivity.class);
        assertTrue(waitFor(() -> "自行车".equals(text(detail, R.id.tv_title))));
        // The pending link id is back to 0 after use, so a later start does not reopen that draw.
        assertEquals(0, SchemeUtils.getInstance().getId());

        MainActivity plain = startWith("ppy://stake?stakeid=abc");
        // A stakeid that is not a number opens nothing over the main screen.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    private MainActivity startWith(String uri) {
        // The explicit class makes Robolectric build the splash with the ACTION_VIEW link as its
        // intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName("com.aldatia.ppy",
                SplashToActivity.class.getName());
        SplashToActivity splash = Robolectric.buildActivity(SplashToActivity.class, link).setup().get();
        // If the splash asked for a permission, StartTest.grantAsked answers it before the wait
        // below.
        if (shadowOf(splash).getLastRequestedPermission() != null) StartTest.grantAsked(splash);
        // The wait ends once the splash has started something; next() then requires it to be
        // MainActivity.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return next(splash, MainActivity.class);
    }
}

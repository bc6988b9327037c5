/*
 * Drives the video tab from a splash launch against the stub backend; before each test addVideos
 * gives one author twelve videos in category 1 and three in category 9. videoTab reaches
 * MainActivity and taps the tab. tab, page and list find the fragment tagged "tab2", the page the
 * pager shows and its RecyclerView, and openPlayer opens TikTokActivity from a row of the first
 * category and waits for a video source. Tests check paging and layout per category, recovery
 * after the server goes away, swipe playback, like, comment and share counts on the server, the
 * comment sheet after recreation, and the coin reward, whose countdown is advanced with watch on
 * the main looper.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.aldatia.ppy.tiktok.TikTokActivity;
import com.aldatia.ppy.tiktok.TikTokHActivity;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.PhoneLoginActivity;
import com.aldatia.ppy.ui.activity.SplashToActivity;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DragFloatActionButton;
import com.telmevo.AdActivity;

import stubserver.BackendServer;
import stubserver.TopicApi;
import stubserver.Users;
import stubserver.VideoApi;

/** The 视频 tab: categories and their lists, the swipe players, likes, comments and shares there, and the watching reward. */
public class VideoTest extends AppTest {
    /**
     * The stub server's video store; it is reassigned by addVideos and also reports openKeys for
     * the reward test.
     */
    private VideoApi videos;
    /**
     * One seeded account that owns every video added in addVideos.
     */
    private Users.Member author;

    /**
     * Also called again inside the retry test after a new server is started, so that server holds
     * the same videos.
     */
    @Before
    public void addVideos() {
        videos = server.api(VideoApi.class);
        author = server.users().byPhone("13700000002");
        // Twelve videos in category 1 fill one page of 10 and two more; the fourth argument is the
        // number video(n) turns into the address, so "推荐视频 11" plays video(11).
        for (int i = 1; i <= 12; i++) videos.add(1, author, "推荐视频 " + i, i, 0x3366AA);
        // Category 9 gets videos numbered 21 to 23, so its second grid cell plays video(22).
        for (int i = 1; i <= 3; i++) videos.add(9, author, "小视频 " + i, 20 + i, 0xAA3366);
    }

    /** The app started as a person starts it, on its 视频 tab with the first category's list. */
    private MainActivity videoTab() {
        SplashToActivity splash = StartTest.launchSplash();
        // The splash screen starts the next activity on its own, so the test waits for that intent
        // before taking MainActivity.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = next(splash, MainActivity.class);
        main.findViewById(R.id.tab_video).performClick();
        return main;
    }

    /** The 视频 tab's page (the 动态 tab's page, hidden, holds views of the same ids). */
    private static View tab(MainActivity main) {
        // Both the fragment and its view are awaited, because the tab's page is built after the
        // click.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null));
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    /** The page of a category, shown. */
    private static View page(MainActivity main, int page) {
        // Searching inside the tab's view keeps the lookup off the other tab's views with the same
        // ids.
        ViewPager pager = tab(main).findViewById(R.id.vp_home);
        // Switching without smooth scrolling still settles later, so the loop below checks the
        // scroll offset.
        pager.setCurrentItem(page, false);
        // A one-slot array lets the lambda store the match, because captured locals must be
        // effectively final.
        View[] shown = new View[1];
        assertTrue(waitFor(() -> {
            // The page on screen is the child whose left edge equals the pager's scrollX. Page 2
            // on a 400-pixel-wide pager needs a scrollX of 800, and the page must show some text
            // before it counts.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown[0] = pager.getChildAt(i);
            }
            return shown[0] != null && pager.getScrollX() == page * pager.getWidth() && !texts(shown[0]).isEmpty();
        }));
        return shown[0];
    }

    private static RecyclerView list(MainActivity main, int page) {
        // Takes the first RecyclerView under the page and waits for it to lay out at least one
        // child.
        RecyclerView rv = find(page(main, page), RecyclerView.class);
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        return rv;
    }

    /**
     * Always opens from category page 0; row is an adapter position and must already be laid out,
     * or findViewHolderForAdapterPosition returns null.
     */
    private TikTokActivity openPlayer(MainActivity main, int row) {
        RecyclerView rv = list(main, 0);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        TikTokActivity player = next(main, TikTokActivity.class);
        assertTrue(waitFor(() -> playing(player) != null));
        return player;
    }

    /**
     * Depth-first search that can match the view itself and returns the first match in tree order,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The address the player on screen was given. */
    private static String playing(FragmentActivity player) {
        // Only the first attached page is checked; the result is null while nothing is attached or
        // the player has no source, so waits on it keep retrying.
        RecyclerView rv = player.findViewById(R.id.rv);
        JzvdStd jz = rv.getChildCount() == 0 ? null : find(rv.getChildAt(0), JzvdStd.class);
        return jz == null || jz.jzDataSource == null ? null : jz.jzDataSource.getCurrentUrl().toString();
    }

    private String video(int n) {
        // TopicApi.video gives a path with a leading slash, and baseUrl already ends with one, so
        // one slash is dropped.
        return server.baseUrl() + TopicApi.video(n).substring(1);
    }

    @Test
    public void theCategoriesShowTheirVideosInAListPagedByOffsetAndCategory9InAGrid() {
        login("13900000101", "看客");
        MainActivity main = videoTab();
        // Three category titles; the joined texts end with a newline here.
        assertTrue(waitFor(() -> texts(tab(main).findViewById(R.id.stl_home)).equals("推荐\n搞笑\n小视频\n")));
        RecyclerView rv = list(main, 0);
        // Videos come newest first, so the top row is number 12.
        assertTrue(texts(rv.getChildAt(0)).startsWith("00:22\n推荐视频 12"));
        // The first child fragment of "tab2" is taken as the page of the first category.
        BasePagerFragment first = (BasePagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments().get(0);
        // The first request returns one page of 10 of the 12 videos.
        assertEquals(10, first.getAdapter().getItemCount());
        rv.scrollToPosition(3);
        waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        // every third row carries an ad from the ad module
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_ad).getVisibility());
        // A large scroll reaches the end and makes the list fetch from offset 10, bringing the
        // last 2.
        rv.scrollBy(0, 100000);
        assertTrue(waitFor(() -> first.getAdapter().getItemCount() == 12));
        rv.scrollToPosition(11);
        // The trailing newline keeps "推荐视频 1" from matching "推荐视频 10", 11 or 12.
        assertTrue(waitFor(() -> texts(rv).contains("推荐视频 1\n")));

        RecyclerView grid = list(main, 2);
        // Category 9 is laid out in a grid of two columns, again newest first.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(texts(grid).startsWith("小视频 3\n小视频 2\n小视频 1\n"));
        // The middle category has no videos and shows its empty-state text.
        assertTrue(texts(page(main, 1)).contains("暂无数据"));
    }

    @Test
    public void withoutTheServerTheTabSaysSoAndItsRetryLoadsTheCategories() throws Exception {
        login("13900000105", "断网的人");
        SplashToActivity splash = StartTest.launchSplash();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = next(splash, MainActivity.class);
        // Stopped after MainActivity is up but before the tab requests its categories.
        server.stop();
        main.findViewById(R.id.tab_video).performClick();
        ViewGroup frame = tab(main).findViewById(R.id.load_frameLayout);
        // The error frame shows both the retry label and the connection failure text.
        assertTrue(waitFor(() -> texts(frame).contains("重新加载") && texts(frame).contains("Failed to connect")));
        // A new server on the same port keeps the app's base address valid, and re-seeding
        // restores the videos.
        server = new BackendServer();
        server.start(port());
        addVideos();
        Thread.sleep(1000); // the retry counts taps a second apart
        // The retry label belongs to the StateView inside the frame; tapping it loads the
        // categories again.
        find(frame, com.aldatia.ppy.widget.StateView.class).getTv_retry().performClick();
        assertTrue(waitFor(() -> texts(tab(main).findViewById(R.id.stl_home)).equals("推荐\n搞笑\n小视频\n")));
        assertTrue(texts(list(main, 0)).contains("推荐视频 12"));
        // Once the categories load, the error frame no longer shows its retry label.
        assertFalse(texts(frame).contains("重新加载"));
    }

    @Test
    public void aRowOpensThePlayerFromThatVideoAndASwipePlaysTheNext() {
        login("13900000104", "刷剧人");
        MainActivity main = videoTab();
        // Newest first, so row 1 is video 11.
        TikTokActivity player = openPlayer(main, 1);
        assertEquals(video(11), playing(player));
        RecyclerView pages = player.findViewById(R.id.rv);
        assertTrue(texts(pages).contains("推荐视频 11"));
        // Scrolling by one full page height moves to the next video, number 10.
        pages.smoothScrollBy(0, pages.getHeight());
        assertTrue(waitFor(() -> texts(pages.getChildAt(0)).contains("推荐视频 10") && video(10).equals(playing(player))));
        // Released before opening the second player so the first stops playing.
        Jzvd.releaseAllVideos();

        RecyclerView grid = list(main, 2);
        // The grid's second cell is "小视频 2", numbered 22, and it opens the other player screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TikTokHActivity h = next(main, TikTokHActivity.class);
        assertTrue(waitFor(() -> video(22).equals(playing(h))));
        Jzvd.releaseAllVideos();
    }

    @Test
    public void thePlayerLikesCommentsAndSharesTheVideo() throws Exception {
        Users.Member me = login("13900000102", "评论家");
        MainActivity main = videoTab();
        TikTokActivity player = openPlayer(main, 0);
        // The token is cleared only after the player is open, so the screen loads while signed in.
        UserInfo.getInstance().setAccessToken(""); // signed out
        // Each video is also held as a topic, found by its exact content, whose counts the player
        // changes.
        TopicApi.Topic topic = server.api(TopicApi.class).topics().stream().filter(t -> t.content.equals("推荐视频 12")).findFirst().get();
        // The first attached page is the video now playing.
        View page = ((RecyclerView) player.findViewById(R.id.rv)).getChildAt(0);

        // not signed in: the server refuses the like and the screen says why
        page.findViewById(R.id.ll_love).performClick();
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, topic.praiseCount());

        UserInfo.getInstance().setAccessToken(me.accessToken);
        Thread.sleep(2000); // the like button counts taps two seconds apart
        page.findViewById(R.id.ll_love).performClick();
        // The like is recorded for me on the server and the page's like count shows 1.
        assertTrue(waitFor(() -> topic.praisedBy(me) && "1".equals(((TextView) page.findViewById(R.id.tv_likes)).getText().toString())));

        // The speak button opens the "comment_list" sheet, and tapping its text field opens the
        // separate "comment_input" box.
        page.findViewById(R.id.ll_speak).performClick();
        assertTrue(waitFor(() -> player.getSupportFragmentManager().findFragmentByTag("comment_list") != null));
        DialogFragment list = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("comment_list");
        assertTrue(waitFor(() -> list.getView() != null));
        list.getView().findViewById(R.id.edit_text).performClick();
        assertTrue(waitFor(() -> player.getSupportFragmentManager().findFragmentByTag("comment_input") != null));
        DialogFragment box = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("comment_input");
        assertTrue(waitFor(() -> box.getView() != null));
        ((EditText) box.getView().findViewById(R.id.edit_text)).setText("拍得真好");
        box.getView().findViewById(R.id.comment_btn).performClick();
        // The server stores one comment and the page's comment count shows 1.
        assertTrue(waitFor(() -> topic.commentCount() == 1 && "1".equals(((TextView) page.findViewById(R.id.tv_speaks)).getText().toString())));
        assertEquals("拍得真好", topic.comments().get(0).content);

        page.findViewById(R.id.ll_share).performClick();
        // The share sheet is a PopupWindow, taken from the application shadow.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.weixin_container).performClick();
        // Choosing the first share target raises the topic's shareCount on the server, and the
        // page shows 1.
        assertTrue(waitFor(() -> topic.shareCount == 1));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_share)).getText().toString());
        Jzvd.releaseAllVideos();
    }

    @Test
    public void aRotationClosesTheOpenCommentSheet() {
        login("13900000106", "转屏人");
        MainActivity main = videoTab();
        // The row is tapped here, but the player is built below from the started intent through a
        // controller, because recreate needs that controller.
        list(main, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<TikTokActivity> screen = Robolectric.buildActivity(TikTokActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(waitFor(() -> playing(screen.get()) != null));
        ((RecyclerView) screen.get().findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.ll_speak).performClick();
        assertTrue(waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("comment_list") != null));

        // After the recreation, the comment sheet's fragment is no longer in the manager.
        screen.recreate();
        settle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("comment_list"));
        Jzvd.releaseAllVideos();
    }

    /** The floating gift timer's button on the player screen. */
    private static DragFloatActionButton gift(TikTokActivity player) {
        // The gift button is taken to be the last child of the rv_ad layer.
        ViewGroup layer = player.findViewById(R.id.rv_ad);
        return (DragFloatActionButton) layer.getChildAt(layer.getChildCount() - 1);
    }

    private static void watch(int seconds) {
        // Advances the main looper's clock and runs what falls due, so the countdown passes
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog claimDialog() {
        // The latest dialog must be showing and contain tv_count before it counts as the claim
        // dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_count) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theGiftTimerPaysOncePerCountdownAndTwiceAsMuchAfterTheAd() throws Exception {
        // A five-second countdown; watch(6) passes it with one second to spare.
        server.setConfig("coin_countdown", "5");
        Users.Member me = login("13900000103", "追剧人");
        MainActivity main = videoTab();
        TikTokActivity player = openPlayer(main, 0);
        UserInfo.getInstance().setAccessToken(""); // signed out
        DragFloatActionButton gift = gift(player);
        watch(6);
        assertFalse(gift.isCanMove()); // the ring is full: the gift can be opened

        // not signed in: opening it asks for a login
        gift.performClick();
        // Signed out, the tap opens the phone login screen instead of the claim dialog.
        next(player, PhoneLoginActivity.class);
        UserInfo.getInstance().setAccessToken(me.accessToken);

        gift.performClick();
        Dialog dialog = claimDialog();
        // The dialog offers 10 coins.
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
        // select_from_two claims at once: 10 coins on the server and a success toast.
        dialog.findViewById(R.id.select_from_two).performClick();
        assertTrue(waitFor(() -> me.goldCoin == 10 && "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(gift.isCanMove()); // a new countdown runs
        // A tap during the new countdown opens nothing, and the server has no open keys.
        gift.performClick();
        settle();
        assertEquals(0, videos.openKeys());

        watch(6);
        gift.performClick();
        Dialog again = claimDialog();
        // Each claim opens a new dialog, not the first one shown again.
        assertTrue(dialog != again);
        // select_from_one starts AdActivity before paying anything.
        again.findViewById(R.id.select_from_one).performClick();
        assertTrue(waitFor(() -> shadowOf(player).peekNextStartedActivity() != null));
        AdActivity ad = next(player, AdActivity.class);
        assertEquals(10, me.goldCoin); // nothing until the ad is over
        // close starts as the first TextView in the ad and is replaced by the last one whose text
        // is exactly "广告 | 关闭".
        View close = find(ad.getWindow().getDecorView(), TextView.class);
        for (TextView t : texts(ad.getWindow().getDecorView(), "广告 | 关闭")) close = t;
        close.performClick();
        // 30 = the first 10 plus 20 after the ad, twice the plain reward.
        assertTrue(waitFor(() -> me.goldCoin == 30));
        // No open keys are left on the server after the claim that followed the ad.
        assertEquals(0, videos.openKeys());
        Jzvd.releaseAllVideos();
    }

    /**
     * Collects every TextView whose whole text equals the string, in tree order; this overload is
     * told apart from the inherited texts by its two arguments.
     */
    private static List<TextView> texts(View view, String text) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), text));
        }
        return out;
    }
}

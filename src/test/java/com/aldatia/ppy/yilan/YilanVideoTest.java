/*
 * Robolectric tests of the video tabs of the main screen. Each test builds the main screen, clicks
 * one tab, waits for the SDK-fed texts and then opens a video screen. The player's URL is read to
 * check which video plays. player() searches a view tree depth-first for the PlayerView, and
 * playing() returns its URL or null. visibleFeed() picks the pager page that is actually in view,
 * because neighbouring pages are attached too.
 */
package com.aldatia.ppy.yilan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.yilan.sdk.player.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.aldatia.ppy.AppTest;
import com.aldatia.ppy.R;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.yilan.VideoActivity;
import com.aldatia.ppy.ui.yilan.ks.LittleVideoActivity;

/** Video channels and short videos through the Yilan SDK (its stand-in), from the main screen's tabs. */
public class YilanVideoTest extends AppTest {

    /**
     * Builds a new main screen on each call and clicks the given tab on it.
     */
    private static MainActivity tab(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return main;
    }

    private static PlayerView player(View root) {
        // Depth-first search in child order: the first PlayerView found wins, and a tree without
        // one gives null.
        if (root instanceof PlayerView) return (PlayerView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                PlayerView p = player(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static String playing(View root) {
        PlayerView p = player(root);
        // Returning null instead of throwing lets waitFor keep polling until a player appears.
        return p == null ? null : p.getPlayingUrl();
    }

    @Test
    public void browseTheChannelsAChannelsFeedAndOpenAVideoWithItsRelatedList() {
        MainActivity main = tab(R.id.tab_channel);
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.fl_content)).contains("推荐视频 1")));
        ScrollIndicatorView tabs = main.findViewById(R.id.tab_layout);
        // Each tab title is followed by a newline in the joined text, three channels in all.
        assertEquals("推荐\n搞笑\n美食\n", texts(tabs));
        assertTrue(texts(main.findViewById(R.id.fl_content)).contains("01:02"));

        tabs.getTab(1).performClick();
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.fl_content)).contains("搞笑视频 1")));
        // The pager also keeps other pages attached, so a plain lookup by id could return a feed
        // that is not on screen.
        RecyclerView feed = visibleFeed(main);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_still).performClick();

        VideoActivity video = next(main, VideoActivity.class);
        View root = video.findViewById(R.id.layout_root);
        assertTrue(waitFor(() -> texts(root).contains("搞笑视频 2")));
        // The video's page lists the current video first and the one after it second.
        assertTrue(texts(root).startsWith("搞笑视频 1\n搞笑视频 2\n"));
        // Feed position 0 of the second channel plays v10201.
        assertEquals("https://media.yilan.example/video/v10201.mp4", playing(root));

        RecyclerView related = video.findViewById(R.id.ui_recycler_relation);
        // Position 2 of the related list is the third video, v10203.
        related.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(waitFor(() -> "https://media.yilan.example/video/v10203.mp4".equals(playing(root))));
        related.scrollToPosition(0);
        // After the switch the list starts with the now-playing video 3, followed by 1, 2 and 4.
        assertTrue(waitFor(() -> texts(root).startsWith("搞笑视频 3\n搞笑视频 1\n搞笑视频 2\n搞笑视频 4\n")));

        // a tap on a row outside its cover opens its video's page too (FeedConfig.jump)
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        View row = next(main, VideoActivity.class).findViewById(R.id.layout_root);
        assertTrue(waitFor(() -> "https://media.yilan.example/video/v10202.mp4".equals(playing(row))));
    }

    private static RecyclerView visibleFeed(MainActivity main) {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.content);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            RecyclerView rv = page.findViewById(R.id.rv_video);
            // A page counts as on screen when its left edge equals the pager's scroll offset, and
            // it must already have laid-out rows.
            if (rv != null && rv.getLayoutManager() != null && rv.getChildCount() > 0
                    && page.getLeft() == pager.getScrollX()) return rv;
        }
        throw new AssertionError("no feed on screen");
    }

    @Test
    public void browseShortVideosInTheGridAndSwipeThroughThemInThePlayer() {
        MainActivity main = tab(R.id.tab_little_video);
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.fl_content)).contains("小视频 1")));
        RecyclerView grid = main.findViewById(R.id.rv_video);
        // The short-video grid has two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Equal tops and a larger left show the first two items side by side in one row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());

        second.performClick();
        LittleVideoActivity player = next(main, LittleVideoActivity.class);
        // The second grid item plays u02.
        assertTrue(waitFor(() -> "https://media.yilan.example/video/u02.mp4".equals(playing(player.findViewById(R.id.content)))));
        RecyclerView pages = player.findViewById(R.id.rv_video);
        assertTrue(texts(pages).contains("小视频 2"));

        // A smooth scroll runs over several frames, so the next line waits for the new URL.
        pages.smoothScrollBy(0, pages.getHeight()); // a swipe up by one page
        // Moving one page height brings the next short video, u03, into the player.
        assertTrue(waitFor(() -> "https://media.yilan.example/video/u03.mp4".equals(playing(pages))));
        assertTrue(texts(pages).contains("小视频 3"));
    }
}

/*
 * Exercises the news tab of MainActivity: the channel strip, each channel's paged stream with ads
 * mixed in, and opening an article or an ad in WebNewsActivity. It also checks that the tab is
 * hidden or empty according to server config. The server config is loaded into the SysConfig
 * singleton before MainActivity is built. It is reloaded after every test because the singleton
 * outlives a test. Helpers find the tab's fragment by the tag "tab3", each channel's NewsFragment
 * by its "id" argument, and rows among the channel RecyclerView's laid-out children. The
 * 8000dp-high qualifier gives the list room to lay out every loaded row, so those child counts
 * match the rows loaded.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.WebNewsActivity;
import com.aldatia.ppy.ui.fragment.news.NewsFragment;
import com.aldatia.ppy.utils.SysConfig;

import stubserver.NewsApi;

/** The 新闻 tab: channels, a channel's stream with its ads, reading an article. */
@Config(qualifiers = "w400dp-h8000dp")
public class NewsTest extends AppTest {
    /**
     * Stub news API: the source of channels, articles and ads, and the counters of ad shows and
     * clicks the tests assert on.
     */
    private NewsApi news;
    /**
     * Set by openNews or directly by a test; channel, list and newsTab all read it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        news = server.api(NewsApi.class);
    }

    @After
    public void configBack() throws Exception {
        // the config is the app's for the whole run: leave it as the server hands it out
        loadConfig();
    }

    /** Loads the server's config, as the splash does. */
    private void loadConfig() {
        // getSysConfig starts the fetch. The poll waits until the singleton's news flag, compared
        // as text, matches the server's string value. A missing key makes flag null and the poll
        // throws NullPointerException.
        SysConfig.getInstance().getSysConfig();
        String flag = server.config().get("dianqu_news_show_android");
        assertTrue(waitFor(() -> flag.equals("" + SysConfig.getInstance().getDianqu_news_show_android())));
    }

    /** Opens the main screen with the server's config and taps its 新闻 tab. */
    private void openNews() {
        // Config comes first because the tab's visibility follows SysConfig at build time: the
        // last test shows the tab hidden when MainActivity is built after a "0" flag.
        loadConfig();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
        // Waiting for channel 101's contentLayout ensures its list exists before list("101")
        // dereferences it.
        assertTrue(waitFor(() -> channel("101") != null && channel("101").contentLayout != null));
    }

    /** The 新闻 tab's page. */
    private View newsTab() {
        // Null fragment when the tab was never opened, so this throws NullPointerException unless
        // openNews ran first.
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    private NewsFragment channel(String id) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab3");
        // Returning null instead of throwing lets callers use this inside waitFor polls before the
        // tab or channel exists.
        if (tab == null || !tab.isAdded()) return null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Channels are matched by their "id" argument, not by pager position, so a channel is
            // found whichever page holds it. Every NewsFragment here must have arguments set.
            if (f instanceof NewsFragment && id.equals(f.getArguments().getString("id"))) return (NewsFragment) f;
        }
        return null;
    }

    private RecyclerView list(String channelId) {
        // Throws NullPointerException until the channel is attached, so call it after a wait.
        return channel(channelId).contentLayout.getRecyclerView();
    }

    /** The rows shown, in order. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a tv_title count as rows, so any other views the list adds are
            // skipped. Both articles and ads have one.
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        // Fails the test outright rather than returning null, so a missing row shows its title in
        // the failure.
        throw new AssertionError("no row " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Runs queued main-thread work first, then calls onScrolled directly with a 1px downward
        // delta. This fires the list's scroll handling without a real scroll; the tests expect it
        // to load the next page.
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrolled(0, 1);
    }

    /**
     * Paging is traced here. Page one is six articles with an ad after the third: 7 rows, ad at
     * index 3. Page two adds six articles (7 to 12) and the download ad: 14 rows, article 7 at
     * index 7. Page three adds articles 13 and 14 and the first ad again: 17 rows, article 14 at
     * index 15, the ad at 16.
     */
    @Test
    public void channelsAndAChannelsStreamPageByPageWithItsAdsShown() {
        openNews();
        // The strip's channel titles are read as newline-joined text, in order.
        assertTrue(texts(newsTab().findViewById(R.id.stl_home)).contains("推荐\n科技\n体育"));
        // The channel's first ad opens a page and the second is a download, as the later checks
        // show.
        int offer = news.ads("101").get(0).id, game = news.ads("101").get(1).id;

        RecyclerView list = list("101");
        assertTrue(waitFor(() -> rows(list).size() == 7));
        assertEquals("推荐要闻 1", text(rows(list).get(0), R.id.tv_title));
        assertEquals("泡泡日报", text(rows(list).get(0), R.id.tv_source));
        assertEquals("1小时前", text(rows(list).get(0), R.id.tv_time));
        // the page's ad after its third article, marked as one
        View ad = rows(list).get(3);
        assertEquals("新品上市 限时优惠", text(ad, R.id.tv_title));
        assertEquals("广告", text(ad, R.id.tv_time));
        assertEquals("了解详情", text(ad, R.id.tv_ad));
        // Article rows keep the ad button hidden; only ad rows show it.
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.tv_ad).getVisibility());
        // Only the ad already laid out is counted as shown. The download ad has no shows until
        // page two brings it in.
        assertTrue(waitFor(() -> news.shows(offer) >= 1));
        assertEquals(0, news.shows(game));

        // the next pages, in turn, with the channel's next ad: a download
        scrollToEnd(list);
        assertTrue(waitFor(() -> rows(list).size() == 14));
        assertEquals("推荐要闻 7", text(rows(list).get(7), R.id.tv_title));
        assertEquals("立即下载", text(row(list, "泡泡小游戏 下载即玩"), R.id.tv_ad));
        assertTrue(waitFor(() -> news.shows(game) >= 1));
        scrollToEnd(list);
        assertTrue(waitFor(() -> rows(list).size() == 17));
        assertEquals("推荐要闻 14", text(rows(list).get(15), R.id.tv_title));
        assertEquals("新品上市 限时优惠", text(rows(list).get(16), R.id.tv_title));

        // another channel keeps its own stream
        ((ViewPager) newsTab().findViewById(R.id.vp_home)).setCurrentItem(1);
        // Moving the pager lets channel 102 attach and load its own first page: 5 rows with its ad
        // at index 3.
        assertTrue(waitFor(() -> channel("102") != null && rows(list("102")).size() == 5));
        assertEquals("科技快讯 1", text(rows(list("102")).get(0), R.id.tv_title));
        assertEquals("智能手表 新品预售", text(rows(list("102")).get(3), R.id.tv_title));
    }

    /**
     * The reader loads the article's page URL and reloads on pull. An ad row tap is tracked and
     * opens the ad's page. A download ad's button is tracked, then an install intent for an APK is
     * started.
     */
    @Test
    public void anArticleOpensInTheReaderAndAnAdClickIsTrackedBeforeItsPageOrDownload() throws Exception {
        openNews();
        RecyclerView list = list("101");
        assertTrue(waitFor(() -> rows(list).size() == 7));
        NewsApi.Article first = news.articles("101").get(0);

        row(list, first.title).performClick();
        WebNewsActivity reader = next(main, WebNewsActivity.class);
        WebView page = reader.findViewById(R.id.webView);
        assertEquals(news.pageUrl(first.id), shadowOf(page).getLastLoadedUrl());
        assertEquals("泡泡屋", ((TextView) reader.findViewById(R.id.top_title)).getText().toString());
        // the floating gift timer of reading runs over the page
        assertEquals(1, ((android.view.ViewGroup) reader.findViewById(R.id.rv_ad)).getChildCount());
        // pulling down reloads the article; the page being loaded ends the refresh
        SwipeRefreshLayout swipe = reader.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout has no public getter for its refresh listener, so reflection reads
        // the private androidx field mListener to fire a refresh as a pull would. A rename of that
        // field breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so the later false can only come from the page-finished
        // callback.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // The WebView client's callback is called by hand because Robolectric's WebView loads
        // nothing and never finishes a page itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, news.pageUrl(first.id));
        assertFalse(swipe.isRefreshing());
        reader.findViewById(R.id.rl_back).performClick();
        assertTrue(reader.isFinishing());

        // an ad's row: the click is tracked, then its page opens
        NewsApi.Ad offer = news.ads("101").get(0);
        row(list, offer.title).performClick();
        WebNewsActivity adPage = next(main, WebNewsActivity.class);
        assertEquals(news.adPageUrl(offer.id), shadowOf((WebView) adPage.findViewById(R.id.webView)).getLastLoadedUrl());
        // The click count is polled because the tracking request completes asynchronously, and may
        // land after the ad page has opened.
        assertTrue(waitFor(() -> news.clicks(offer.id) == 1));

        // a download ad's button: the click is tracked, the package downloaded and handed to the installer
        scrollToEnd(list);
        assertTrue(waitFor(() -> rows(list).size() == 14));
        NewsApi.Ad game = news.ads("101").get(1);
        // The ad's tv_ad button is tapped, not the row, to take the download path.
        row(list, game.title).findViewById(R.id.tv_ad).performClick();
        assertTrue(waitFor(() -> news.clicks(game.id) == 1));
        // A one-element array lets the lambda keep the intent it polled, since lambdas capture
        // only effectively final locals.
        Intent[] install = new Intent[1];
        // The installer intent is read from the application's shadow, not main's. Each poll
        // consumes one intent, so any earlier non-VIEW intents are skipped.
        assertTrue(waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction())));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The page ad's count is still 1, so the download tracked only its own ad.
        assertEquals(1, news.clicks(offer.id));
    }

    /**
     * A "0" flag hides the tab. With the flag on but no channels, the tab shows, toasts 新闻无法加载 and
     * leaves the pager without pages.
     */
    @Test
    public void theTabHidesWhenTheServerTurnsNewsOffAndNoChannelsSaySo() {
        // The flag is stored as a string; "0" turns news off.
        server.setConfig("dianqu_news_show_android", "0");
        loadConfig();
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.tab_news).getVisibility());

        server.setConfig("dianqu_news_show_android", "1");
        // Every channel is removed so the channel list the tab fetches comes back empty.
        for (NewsApi.Channel c : news.channels()) news.removeChannel(c.id);
        loadConfig();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_news).getVisibility());
        main.findViewById(R.id.tab_news).performClick();
        assertTrue(waitFor(() -> "新闻无法加载".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((ViewPager) newsTab().findViewById(R.id.vp_home)).getChildCount());
    }
}

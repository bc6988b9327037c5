/*
 * Walks through publishing a topic from the topic tab's add button. The steps are choosing text,
 * image or video mode, picking a place, picking tags through TagSelectActivity and
 * SearchTagActivity, and picking media through the picture selector. The tests then check what the
 * stub server stored and how the nearby feed and a tag's list show it. Screens started for a
 * result are built by hand from their intent, and their results are fed back to the caller, so
 * every pick is a started/back pair. RxJava's computation scheduler is replaced by a TestScheduler
 * before login and restored afterwards. later() advances it so throttled clicks go through.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import com.aldatia.ppy.chat.location.ui.activity.SelectLocationActivity;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.PublicTopicActiivty;
import com.aldatia.ppy.ui.activity.SearchTagActivity;
import com.aldatia.ppy.ui.activity.TagSelectActivity;
import com.aldatia.ppy.ui.activity.TopicTagListActivity;
import com.aldatia.ppy.ui.fragment.main.TopicDistanceFragment;
import com.luck.picture.lib.PictureSelectorActivity;

import stubserver.TopicApi;
import stubserver.Users;

/** Publishing a topic from the 动态 tab's "+": text, images or a video, up to two tags, a place. */
@Config(qualifiers = "w400dp-h8000dp")
public class PublishTest extends AppTest {
    /**
     * Virtual clock for the computation scheduler; its time moves only when advanceTimeBy is
     * called.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The logged-in member, compared with a stored topic's author.
     */
    private Users.Member me;
    /**
     * Built once by plus and reused for later plus calls in the same test, so every publish screen
     * is started from the same main activity.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        // Installed before login, so anything the app schedules on the computation scheduler
        // during the test runs on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        me = login("13900000016", "发布者");
    }

    @After
    public void giveBackTheClock() {
        // Removes the scheduler handler so later tests get RxJava's default schedulers back.
        RxJavaPlugins.reset();
    }

    /** Past the click throttles. */
    private void later() {
        // Advancing by three seconds of virtual time releases throttled work. Idling the main
        // looper then delivers anything it posted back to the UI.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the 动态 tab's "+" and one of 文字 (ll_select_from_one), 图片, 视频; the publish screen opens. */
    private PublicTopicActiivty plus(int choice) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.findViewById(R.id.iv_add_topic) != null));
        // Calling later() before every tap lets plus be called several times in one test without
        // the add button's throttle swallowing a tap.
        later();
        main.findViewById(R.id.iv_add_topic).performClick();
        // The mode dialog is the latest dialog; choice is the id of the row to tap in it.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        PublicTopicActiivty screen = next(main, PublicTopicActiivty.class);
        settle();
        return screen;
    }

    /** The screen the given one started for a result, with the request. */
    private static <T extends Activity> T started(Activity from, Class<T> type, ShadowActivity.IntentForResult[] request) {
        // Robolectric records a startActivityForResult both as a for-result start and as a plain
        // start. Both are consumed so later getNextStartedActivity calls don't see this screen
        // again.
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        // The target is a new activity built from the same intent; its result reaches the caller
        // only through back().
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    /** Hands what the screen returned back to the one that started it. */
    private static void back(Activity to, ShadowActivity.IntentForResult request, Activity from) {
        // The picked screen must have finished, so its result code and data are the ones it meant
        // to return.
        assertTrue(from.isFinishing());
        // receiveResult matches the original request by intent and calls the caller's
        // onActivityResult with the code and data the finished screen set.
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static View chip(ViewGroup flow, String text) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Matches by contains, so "# 美食" also matches a "# 美食探店" chip that comes earlier in
            // the flow.
            if (texts(flow.getChildAt(i)).contains(text)) return flow.getChildAt(i);
        }
        throw new AssertionError("no chip " + text + " in " + texts(flow));
    }

    /** The tags shown as chips in a flow, one per line. */
    private static String chips(View flow) {
        StringBuilder sb = new StringBuilder();
        ViewGroup group = (ViewGroup) flow;
        for (int i = 0; i < group.getChildCount(); i++) {
            sb.append(((TextView) group.getChildAt(i).findViewById(R.id.tv_topic_tag)).getText()).append('\n');
        }
        return sb.toString();
    }

    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Feed rows are recognized by their btn_message view, which skips any other children
            // of the list.
            if (list.getChildAt(i).findViewById(R.id.btn_message) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Puts files on the device where the picker finds them. */
    private static List<String> files(Activity screen, String dir, String... names) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(screen.getExternalFilesDir(dir), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file holds "bytes of " plus its name, so an uploaded file can be matched
                // back to its source by content.
                out.write(("bytes of " + name).getBytes());
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** Taps the media grid's add cell and picks the named files in the picker. */
    private void pick(PublicTopicActiivty screen, String... names) {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // The add cell is the grid's last child, after any media already picked.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        PictureSelectorActivity picker = started(screen, PictureSelectorActivity.class, request);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            int at = 0;
            while (!name.equals(list.getAdapter().getItem(at))) at++;
            list.performItemClick(null, at, at);
        }
        // The picker may already have finished after the picks; only when it has not is the 完成
        // button tapped to confirm.
        if (!picker.isFinishing()) find(picker.getWindow().getDecorView(), "完成").performClick();
        back(screen, request[0], picker);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first in child order, the root included; returns the first match or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static Button find(View root, String text) {
        // contentEquals compares against the CharSequence directly, so styled button text still
        // matches.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = find(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private void publish(PublicTopicActiivty screen, String text) {
        ((EditText) screen.findViewById(R.id.id_editor_detail)).setText(text);
        // later() lets the throttled publish tap through. Success means the screen finishes and
        // the latest toast is 发表成功.
        later();
        screen.findViewById(R.id.top_right).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    private TopicApi.Topic newest() {
        // Index 0 is taken as the newest topic; each test reads it right after its own publish.
        return server.api(TopicApi.class).topics().get(0);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the stored file back from the stub server's URL; InputStream.readAllBytes
            // needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    /**
     * A text topic gets its second nearby place and two hot tags. The stored topic must carry the
     * text, author, address and both tags with no media, and must show first in the nearby feed
     * and in its tag's list.
     */
    @Test
    public void aTextTopicWithTwoTagsAndAPlaceShowsInTheFeedAndUnderItsTag() {
        PublicTopicActiivty screen = plus(R.id.ll_select_from_one);
        // Text mode hides the media grid.
        assertEquals(View.GONE, screen.findViewById(R.id.recycler).getVisibility());

        // the place: the places around one's position, the second one chosen
        later();
        screen.findViewById(R.id.ll_lacation).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SelectLocationActivity places = started(screen, SelectLocationActivity.class, request);
        RecyclerView poi = places.findViewById(R.id.rvPOI);
        // At least two places must be listed before the second is tapped. The first is expected to
        // be 市民中心; the second gives the address 福田区·华强北.
        assertTrue(waitFor(() -> poi.getChildCount() > 2));
        assertTrue(texts(poi.getChildAt(0)).contains("市民中心"));
        poi.getChildAt(1).performClick();
        places.findViewById(R.id.confirmButton).performClick();
        back(screen, request[0], places);
        assertEquals("福田区·华强北", ((TextView) screen.findViewById(R.id.tv_laticon)).getText().toString());

        // two hot tags
        later();
        screen.findViewById(R.id.ll_category).performClick();
        TagSelectActivity tags = started(screen, TagSelectActivity.class, request);
        ViewGroup hot = tags.findViewById(R.id.flow_hot_tag);
        assertTrue(waitFor(() -> hot.getChildCount() == 4));
        chip(hot, "# 美食").performClick();
        chip(hot, "# 旅行").performClick();
        tags.findViewById(R.id.btn_complate).performClick();
        back(screen, request[0], tags);
        // Tags come back in the order they were tapped.
        assertEquals("# 美食\n# 旅行\n", chips(screen.findViewById(R.id.flow)));

        publish(screen, "第一次发动态");
        TopicApi.Topic t = newest();
        assertEquals("第一次发动态", t.content);
        assertEquals(me, t.author);
        assertEquals("福田区·华强北", t.address);
        assertEquals(2, t.tagList.size());
        // A text topic stores an empty image list and an empty playUrl, not null.
        assertTrue(t.imageList.isEmpty() && t.playUrl.isEmpty());

        // the nearby feed (it starts from one's own position) and the tag's list
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> find(main.getWindow().getDecorView(), ViewPager.class) != null));
        RecyclerView nearby = nearby();
        assertTrue(waitFor(() -> !rows(nearby).isEmpty() && texts(rows(nearby).get(0)).contains("第一次发动态")));
        View row = rows(nearby).get(0);
        assertTrue(texts(row).contains("福田区·华强北"));
        RecyclerView rowTags = row.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rowTags.getChildCount() == 2));
        // The row's second tag chip opens TopicTagListActivity. The test expects two rows there,
        // the new topic first.
        rowTags.getChildAt(1).performClick();
        TopicTagListActivity tagged = next(main, TopicTagListActivity.class);
        RecyclerView list = tagged.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        assertTrue(texts(rows(list).get(0)).contains("第一次发动态"));
    }

    private RecyclerView nearby() {
        // Waits for the nearby fragment's list, which loads after the main screen is built.
        assertTrue(waitFor(() -> fragment() != null && fragment().contentLayout != null));
        return fragment().contentLayout.getRecyclerView();
    }

    private TopicDistanceFragment fragment() {
        // "tab0" is the topic tab's fragment; the nearby list is the TopicDistanceFragment among
        // its children.
        androidx.fragment.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab0");
        if (tab == null || !tab.isAdded()) return null;
        for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof TopicDistanceFragment) return (TopicDistanceFragment) f;
        }
        return null;
    }

    /**
     * Three pictures are picked and the topic published. The server must hold three uploaded
     * images whose contents are the three files, and the feed row must show three photos.
     */
    @Test
    public void severalImagesUploadAndTheTopicShowsThem() throws Exception {
        PublicTopicActiivty screen = plus(R.id.ll_select_from_two);
        files(screen, Environment.DIRECTORY_PICTURES, "a.png", "b.png", "c.png");
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // Before picking, the grid holds only the add cell.
        assertEquals(1, grid.getChildCount());
        pick(screen, "a.png", "b.png", "c.png");
        // The poll's result is ignored; the assert below reports a wrong count.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals(4, grid.getChildCount()); // three images and the add cell

        publish(screen, "三张图");
        TopicApi.Topic t = newest();
        assertEquals(3, t.imageList.size());
        List<String> stored = new ArrayList<>();
        for (String url : t.imageList) stored.add(new String(get(url)));
        // Contents are sorted so the check does not depend on the order in which the server stored
        // the URLs.
        stored.sort(null);
        assertEquals(Arrays.asList("bytes of a.png", "bytes of b.png", "bytes of c.png"), stored);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView nearby = nearby();
        assertTrue(waitFor(() -> !rows(nearby).isEmpty() && texts(rows(nearby).get(0)).contains("三张图")));
        ViewGroup photos = rows(nearby).get(0).findViewById(R.id.circle_image_container);
        assertEquals(3, photos.getChildCount());
    }

    @Test
    public void oneVideoUploadsWithItsCoverAndPlaysInTheFeed() throws Exception {
        PublicTopicActiivty screen = plus(R.id.ll_select_from_three);
        String path = files(screen, Environment.DIRECTORY_MOVIES, "clip.mp4").get(0);
        // Robolectric's MediaMetadataRetriever shadow knows only what is registered for a path. So
        // the clip's 720 by 1280 size and a first frame are registered; the size must come back as
        // the ratio "720:1280".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        pick(screen, "clip.mp4");
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // A picked video is the grid's only child, with no add cell, and shows its duration label.
        waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.tv_duration).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tv_duration).getVisibility());

        publish(screen, "一段视频");
        TopicApi.Topic t = newest();
        assertTrue(t.imageList.isEmpty());
        assertEquals("720:1280", t.ratio);
        assertTrue(t.playUrl.endsWith(".mp4"));
        assertEquals("bytes of clip.mp4", new String(get(t.playUrl)));
        // The cover comes from the registered frame; only a non-empty upload is checked.
        assertTrue(get(t.coverUrl).length > 0);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView nearby = nearby();
        assertTrue(waitFor(() -> !rows(nearby).isEmpty() && texts(rows(nearby).get(0)).contains("一段视频")));
        JzvdStd player = rows(nearby).get(0).findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The feed's player must be set to the stored playUrl.
        assertEquals(t.playUrl, player.jzDataSource.getCurrentUrl().toString());
    }

    /**
     * Tag search refuses an empty query, shows an empty panel for a word with no match, and lists
     * the tags containing a word. Category pages follow the hot tags, and no more than two tags
     * can be chosen, in the search screen or in the picker.
     */
    @Test
    public void tagsAreSearchedByWordAndByCategoryTwoAtMost() {
        PublicTopicActiivty screen = plus(R.id.ll_select_from_one);
        later();
        screen.findViewById(R.id.ll_category).performClick();
        ShadowActivity.IntentForResult[] toTags = new ShadowActivity.IntentForResult[1];
        TagSelectActivity tags = started(screen, TagSelectActivity.class, toTags);
        settle();
        tags.findViewById(R.id.top_right).performClick();
        ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
        SearchTagActivity search = started(tags, SearchTagActivity.class, toSearch);
        settle();

        // an empty search is refused; a word finds the tags holding it, or none
        search.findViewById(R.id.top_right).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        SearchView box = search.findViewById(R.id.search);
        // Passing true submits the query, as the keyboard's search key would.
        box.setQuery("没有的", true);
        assertTrue(waitFor(() -> search.findViewById(R.id.ll_search).getVisibility() == View.VISIBLE));
        // A word with no tags shows the ll_search panel with its tv_no_view message; btn_submit
        // then hides that panel.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_view).getVisibility());
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search).getVisibility());
        box.setQuery("美食", true);
        ViewGroup found = search.findViewById(R.id.flow_search);
        assertTrue(waitFor(() -> found.getChildCount() == 2));
        // 美食 matches both tags that contain it.
        assertEquals("# 美食\n# 美食探店\n", texts(found));
        chip(found, "# 美食探店").performClick();

        // the categories after the hot tags are tabs
        ViewPager pager = search.findViewById(R.id.vp_home);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(search.findViewById(R.id.stl_tab)).contains("生活\n出行\n兴趣"));
        pager.setCurrentItem(1);
        // Idling lets the pager attach page 1 before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup trip = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.flow);
        assertTrue(texts(trip).contains("# 自驾游"));
        chip(trip, "# 露营").performClick();
        chip(trip, "# 自驾游").performClick();
        // 美食探店 and 露营 are already chosen, so 自驾游 would be a third and is refused with the toast.
        // The chosen flow stays unchanged.
        assertEquals("标签最多选择两个", ShadowToast.getTextOfLatestToast());
        assertEquals("# 美食探店\n# 露营\n", chips(search.findViewById(R.id.flow)));

        search.findViewById(R.id.btn_complate).performClick();
        // The search screen was started by the tag picker, so its result goes back to the picker,
        // not to the publish screen.
        back(tags, toSearch[0], search);
        assertEquals("# 美食探店\n# 露营\n", chips(tags.findViewById(R.id.flow)));
        // the picker's own hot tags take no third one either
        chip(tags.findViewById(R.id.flow_hot_tag), "# 美食").performClick();
        assertEquals("# 美食探店\n# 露营\n", chips(tags.findViewById(R.id.flow)));
        tags.findViewById(R.id.btn_complate).performClick();
        back(screen, toTags[0], tags);
        assertEquals("# 美食探店\n# 露营\n", chips(screen.findViewById(R.id.flow)));
    }

    /**
     * Publishing is refused without text, in image mode without pictures and in video mode without
     * a video. The screen's own tag grid keeps only the first two of three taps.
     */
    @Test
    public void theScreenWantsTextAndInImageOrVideoModeTheMedia() {
        PublicTopicActiivty text = plus(R.id.ll_select_from_one);
        later();
        text.findViewById(R.id.top_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // the screen's own tag grid takes two tags at most
        RecyclerView grid = text.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> grid.getChildCount() == 4));
        // Three taps on the first three tags: the third is refused, leaving 美食 and 旅行.
        for (int i = 0; i < 3; i++) grid.getChildAt(i).performClick();
        publish(text, "只带两个标签");
        assertEquals("美食,旅行", newest().tagList.get(0).tagName + "," + newest().tagList.get(1).tagName);
        assertEquals(2, newest().tagList.size());

        PublicTopicActiivty images = plus(R.id.ll_select_from_two);
        ((EditText) images.findViewById(R.id.id_editor_detail)).setText("没有图");
        later();
        images.findViewById(R.id.top_right).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        PublicTopicActiivty video = plus(R.id.ll_select_from_three);
        ((EditText) video.findViewById(R.id.id_editor_detail)).setText("没有视频");
        later();
        video.findViewById(R.id.top_right).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        settle();
        // Only the one successful publish here adds a topic: with the refused attempts storing
        // nothing, the asserted 13 means the stub server held 12 before this test.
        assertEquals(13, server.api(TopicApi.class).topics().size());
    }
}

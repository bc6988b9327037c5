/*
 * Drives the main screen's first tab under Robolectric against a stub backend, covering feeds, a
 * topic's detail and comments, likes, follows, user pages, tag and place lists, photos and inline
 * video. Before each test, signIn logs in and grants location. openNearby then builds MainActivity
 * and waits for the nearby feed. page, find and list reach the pager's fragments through the child
 * fragment manager of the fragment tagged "tab0", and rows, comments, shown and row pick laid-out
 * list children by the ids they hold. Each check reads the result back through the TopicApi
 * handle, and pullToRefresh and refresh fire a list's refresh callback by reflection instead of a
 * swipe.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.CommitActivity;
import com.aldatia.ppy.ui.activity.PhotoBrowseActivity;
import com.aldatia.ppy.ui.activity.TopicDetailActivity;
import com.aldatia.ppy.ui.activity.TopicLocationListActivity;
import com.aldatia.ppy.ui.activity.TopicTagListActivity;
import com.aldatia.ppy.ui.activity.UserDetailInfoActivity;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.ui.fragment.main.TopicAttentionFragment;
import com.aldatia.ppy.ui.fragment.main.TopicDistanceFragment;
import com.aldatia.ppy.ui.fragment.main.TopicRegionFragment;

import stubserver.TopicApi;
import stubserver.Users;

/** The 动态 tab: feeds, a topic's detail and comments, likes, follows, a user's page, tags, places, photos, video. */
@Config(qualifiers = "w400dp-h8000dp")
public class TopicTest extends AppTest {
    /**
     * The account returned by login; its userCode is the key for the follow lookups on the stub
     * server.
     */
    private Users.Member me;
    /**
     * Server-side view of topics: tests read praise, comment and follow state from it and add
     * topics to it directly.
     */
    private TopicApi topics;
    /**
     * Set only by openNearby, and find reads its fragment manager, so page, list and find need
     * openNearby to have run first.
     */
    private MainActivity main;

    /**
     * Runs before every test; the permission is granted on the application shadow before any
     * activity is built, so the app's location checks pass.
     */
    @Before
    public void signIn() {
        me = login("13900000009", "我");
        topics = server.api(TopicApi.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the main screen on its 动态 tab and waits for the nearby feed. */
    private RecyclerView openNearby() {
        // setup() carries the activity through create, start and resume, so its tab fragments get
        // attached.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // list goes through page, which blocks until the nearby fragment exists and has its
        // content layout.
        RecyclerView list = list(TopicDistanceFragment.class);
        // At least one row must be laid out so callers can safely index rows(list).get(0).
        assertTrue(waitFor(() -> rows(list).size() > 0));
        return list;
    }

    /**
     * find is called again after the wait because the lambda's result is not kept; if the fragment
     * never appears, the assertion fails instead of returning null.
     */
    private <T extends BasePagerFragment> T page(Class<T> type) {
        assertTrue(waitFor(() -> find(type) != null && find(type).contentLayout != null));
        return find(type);
    }

    /**
     * Returns null while "tab0" is missing or not yet added, so page's wait keeps retrying instead
     * of throwing. Only pages already held by the child fragment manager are found, and the first
     * instance of the type wins.
     */
    private <T extends Fragment> T find(Class<T> type) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab0");
        if (tab == null || !tab.isAdded()) return null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * The RecyclerView inside the page's content layout, taken once the page is ready.
     */
    private RecyclerView list(Class<? extends BasePagerFragment> type) {
        return page(type).contentLayout.getRecyclerView();
    }

    /** The topic rows shown, in order. */
    private static List<View> rows(RecyclerView list) {
        // A child counts as a topic row when it holds btn_message; headers and footers without it
        // are skipped.
        return shown(list, R.id.btn_message);
    }

    /** The comment rows shown (not the header), in order. */
    private static List<View> comments(RecyclerView list) {
        // Both comment rows and the header hold tv_call_back, so tv_call_back alone does not
        // single out comments.
        List<View> rows = shown(list, R.id.tv_call_back);
        // Only real comment rows carry tv_delete, so dropping rows without it removes the header.
        rows.removeIf(row -> row.findViewById(R.id.tv_delete) == null);
        return rows;
    }

    /**
     * Only attached children are scanned, so rows recycled off screen are missed; the tall screen
     * in the class config keeps more rows laid out at once.
     */
    private static List<View> shown(RecyclerView list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Returns the first row, in layout order, whose texts include the string. On a miss, the error
     * gives the row count to show whether the list was empty or the text was absent.
     */
    private static View row(RecyclerView list, String text) {
        for (View row : rows(list)) if (texts(row).contains(text)) return row;
        throw new AssertionError("no row with " + text + " in " + rows(list).size() + " rows");
    }

    /** The last view with the id in the tree (a screen's bar below its list). */
    private static View last(View root, int id) {
        // A depth-first walk in which later matches overwrite earlier ones, so the result is the
        // last match in tree order. A screen whose rows and bottom bar both hold tv_comment
        // therefore yields the bar's view.
        View found = root.getId() == id ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = last(((ViewGroup) root).getChildAt(i), id);
                if (v != null) found = v;
            }
        }
        return found;
    }

    /** Past the one-second guard against double taps. */
    private static void later() throws InterruptedException {
        // A real sleep of 1100 ms: the extra 100 ms is margin over the one-second guard.
        Thread.sleep(1100);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pullToRefresh(ViewGroup contentLayout) throws Exception {
        // Assumes the content layout's first child is the SwipeRefreshLayout; any other child type
        // fails the cast.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) contentLayout.getChildAt(0);
        // Reads the private mListener and calls onRefresh directly, the callback a pull would
        // fire, without the gesture or spinner; this depends on that androidx field name.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Pulls a list that is not inside a content layout down. */
    private static void refresh(RecyclerView list) {
        try {
            // getDeclaredField looks only at the runtime class itself, so the field must be
            // declared there and not in a superclass.
            java.lang.reflect.Field f = list.getClass().getDeclaredField("listener");
            f.setAccessible(true);
            ((cn.droidlover.xrecyclerview.XRecyclerView.OnRefreshAndLoadMoreListener) f.get(list)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Checked reflection failures become an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        // For an empty adapter last is -1, no holder ever appears, and the wait below fails.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // The wait ensures the last item is bound before the scroll is reported.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(last) != null));
        // A direct onScrolled call with dy 1 replaces the user's final drag; the tests then expect
        // the list's paging to request the next page.
        list.onScrolled(0, 1);
    }

    /** Types into the comment box that opened and sends it. */
    private static void send(FragmentActivity activity, String text) {
        // The "comment_input" dialog is added after the tap, so its appearance is awaited before
        // it is used.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("comment_input") != null));
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment_input");
        // The dialog's view exists only once its lifecycle has run, so the wait comes before
        // findViewById.
        assertTrue(waitFor(() -> box.getView() != null));
        ((EditText) box.getView().findViewById(R.id.edit_text)).setText(text);
        // Sending whitespace-only text gets a toast and no comment, which the detail test checks.
        box.getView().findViewById(R.id.comment_btn).performClick();
    }

    @Test
    public void feedsShowFollowingNearbyAndCityWithPagingAndRefresh() throws Exception {
        // openNearby also sets main, which the pager lookup below needs.
        RecyclerView nearby = openNearby();
        ViewPager pager = main.findViewById(R.id.vp_home);
        // The pager opens on index 1, the middle of the three strip titles, which is the nearby
        // feed.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(main.findViewById(R.id.stl_home)).contains("关注\n附近\n推荐"));
        // nearest first from the device's position (the centre of Shenzhen)
        assertTrue(texts(rows(nearby).get(0)).contains("新开的面馆"));
        assertTrue(texts(rows(nearby).get(1)).contains("周末去海边走走"));

        // me follows nobody yet, so the following feed is empty and shows its empty-state text.
        assertTrue(waitFor(() -> page(TopicAttentionFragment.class).getAdapter().getItemCount() == 0
                && texts(page(TopicAttentionFragment.class).contentLayout).contains("暂无数据")));

        main.findViewById(R.id.stl_home).performClick();
        // Index 2 is the city feed; its fragment may only now be created, and list waits for it.
        pager.setCurrentItem(2);
        RecyclerView city = list(TopicRegionFragment.class);
        // The first load holds one page of 10; after scrollToEnd the list grows to 12, the rest of
        // the feed.
        assertTrue(waitFor(() -> page(TopicRegionFragment.class).getAdapter().getItemCount() == 10));
        scrollToEnd(city);
        assertTrue(waitFor(() -> page(TopicRegionFragment.class).getAdapter().getItemCount() == 12));

        // A topic added straight on the server with coordinates inside the city feed; after the
        // pull, only the first page of 10 is loaded again, with the new topic at the top.
        TopicApi.Topic fresh = topics.add(server.users().byPhone("13700000001"), "刚发的一条");
        fresh.pointx = "22.543099";
        fresh.pointy = "114.057868";
        pullToRefresh(page(TopicRegionFragment.class).contentLayout);
        assertTrue(waitFor(() -> page(TopicRegionFragment.class).getAdapter().getItemCount() == 10
                && texts(rows(city).get(0)).contains("刚发的一条")));
    }

    @Test
    public void aTopicShowsItsCommentsTakesOneAndAReplyAndDeletesIt() throws Exception {
        RecyclerView nearby = openNearby();
        // A row's btn_comment opens the topic's detail screen, which next takes from main's
        // started intent.
        row(nearby, "新开的面馆").findViewById(R.id.btn_comment).performClick();
        TopicDetailActivity detail = next(main, TopicDetailActivity.class);
        // The server record is looked up by content prefix so its comment counts can be checked
        // directly.
        TopicApi.Topic topic = topics.topics().stream().filter(t -> t.content.startsWith("新开的面馆")).findFirst().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("阿杰"));
        assertTrue(waitFor(() -> texts(detail.recycler_view_comments).contains("评论(0)")));

        // last picks the comment button in the screen's bottom bar, not one inside a list row.
        last(detail.getWindow().getDecorView(), R.id.tv_comment).performClick();
        // Whitespace only: the app shows a toast and sends nothing.
        send(detail, "   ");
        assertToast("请输入评论内容");
        send(detail, "看着就好吃");
        assertTrue(waitFor(() -> comments(detail.recycler_view_comments).size() == 1));
        // The server holds exactly one comment after the send, matching the single row.
        assertEquals(1, topic.commentCount());
        View comment = comments(detail.recycler_view_comments).get(0);
        assertTrue(texts(comment).contains("看着就好吃"));
        assertTrue(texts(detail.recycler_view_comments).contains("评论(1)"));

        // Tapping reply on a comment opens CommitActivity, the thread of replies to that comment.
        comment.findViewById(R.id.tv_call_back).performClick();
        CommitActivity replies = next(detail, CommitActivity.class);
        last(replies.getWindow().getDecorView(), R.id.tv_comment).performClick();
        send(replies, "在哪里？");
        assertTrue(waitFor(() -> comments(replies.recycler_view_comments).size() == 1));
        // The reply is stored on the topic as a second comment, yet commentCount stays 1, so the
        // count covers top-level comments only.
        assertEquals(2, topic.comments().size());
        assertEquals(1, topic.commentCount());
        replies.onBackPressed();
        // Going back returns result code 0, so the detail list is refreshed by hand below before
        // it shows the reply count.
        assertEquals(0, shadowOf(replies).getResultCode());

        refresh(detail.recycler_view_comments);
        assertTrue(waitFor(() -> texts(detail.recycler_view_comments).contains("查看1条回复")));
        // Deleting the top-level comment also leaves the server list empty, so its reply goes with
        // it.
        comments(detail.recycler_view_comments).get(0).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> topic.comments().isEmpty()));
        assertTrue(waitFor(() -> comments(detail.recycler_view_comments).isEmpty()));
    }

    @Test
    public void anotherUsersTopicDetailOffersToFollowThem() throws Exception {
        RecyclerView nearby = openNearby();
        Users.Member jie = server.users().byPhone("13700000002");
        row(nearby, "新开的面馆").findViewById(R.id.btn_comment).performClick();
        TopicDetailActivity detail = next(main, TopicDetailActivity.class);
        TextView follow = detail.findViewById(R.id.tv_attention);
        // The topic's author is not me, so the follow button is shown.
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(waitFor(() -> topics.followsOf(me.userCode).contains(jie.userCode)));
        assertTrue(waitFor(() -> "取消关注".equals(follow.getText().toString())));
        // The second tap would be swallowed by the double-tap guard without this pause.
        later();
        follow.performClick();
        // Unfollowing empties me's follow list on the server and restores the button's first
        // label.
        assertTrue(waitFor(() -> topics.followsOf(me.userCode).isEmpty() && "关注".equals(follow.getText().toString())));
    }

    @Test
    public void aLikeCountsAndStaysOnReloadAndAnUnlikeTakesItBack() throws Exception {
        RecyclerView nearby = openNearby();
        TopicApi.Topic topic = topics.topics().stream().filter(t -> t.content.startsWith("新开的面馆")).findFirst().get();
        TextView like = row(nearby, "新开的面馆").findViewById(R.id.btn_like);
        // The like count starts at 0 and the button is not yet selected.
        assertEquals("0", like.getText().toString());
        like.performClick();
        assertTrue(waitFor(() -> topic.praiseCount() == 1 && "1".equals(like.getText().toString())));
        assertTrue(like.isSelected());

        // The refresh rebuilds the rows from the server, so the row is looked up again by text
        // instead of reusing like.
        pullToRefresh(page(TopicDistanceFragment.class).contentLayout);
        assertTrue(waitFor(() -> "1".equals(text(row(nearby, "新开的面馆"), R.id.btn_like))));
        assertTrue(row(nearby, "新开的面馆").findViewById(R.id.btn_like).isSelected());

        // Wait out the double-tap guard so the unlike tap is not dropped.
        later();
        row(nearby, "新开的面馆").findViewById(R.id.btn_like).performClick();
        assertTrue(waitFor(() -> topic.praiseCount() == 0));
        assertTrue(waitFor(() -> "0".equals(text(row(nearby, "新开的面馆"), R.id.btn_like))));
        assertFalse(row(nearby, "新开的面馆").findViewById(R.id.btn_like).isSelected());
    }

    @Test
    public void followingFromARowFillsTheFollowingFeedAndTheUserPageUnfollows() throws Exception {
        RecyclerView nearby = openNearby();
        Users.Member jie = server.users().byPhone("13700000002");
        TextView follow = row(nearby, "新开的面馆").findViewById(R.id.tv_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(waitFor(() -> topics.followsOf(me.userCode).contains(jie.userCode)));
        assertTrue(waitFor(() -> "取消关注".equals(text(row(nearby, "新开的面馆"), R.id.tv_attention))));
        // Another topic by the same author is marked followed too, so the follow state is applied
        // to all of that user's rows, not only the tapped one.
        assertEquals("取消关注", text(row(nearby, "晚上的大梅沙"), R.id.tv_attention));

        pullToRefresh(page(TopicAttentionFragment.class).contentLayout);
        // The following feed then holds exactly that author's two topics.
        assertTrue(waitFor(() -> page(TopicAttentionFragment.class).getAdapter().getItemCount() == 2));

        // The avatar opens the author's page, which shows the current follow state.
        row(nearby, "新开的面馆").findViewById(R.id.avatar).performClick();
        UserDetailInfoActivity user = next(main, UserDetailInfoActivity.class);
        assertTrue(waitFor(() -> texts(user.getWindow().getDecorView()).contains("取消关注")));
        user.findViewById(R.id.tv_attention).performClick();
        assertTrue(waitFor(() -> topics.followsOf(me.userCode).isEmpty()));
        assertTrue(waitFor(() -> "关注".equals(text(user.getWindow().getDecorView(), R.id.tv_attention))));
        pullToRefresh(page(TopicAttentionFragment.class).contentLayout);
        // After the unfollow on the user page, a refresh leaves the following feed empty.
        assertTrue(waitFor(() -> page(TopicAttentionFragment.class).getAdapter().getItemCount() == 0));
    }

    @Test
    public void aUsersPageListsTheirTopicsAndTagsAndPlacesListTheirs() {
        RecyclerView nearby = openNearby();
        // Tapping the nickname opens the author's page, just as the avatar does.
        row(nearby, "新开的面馆").findViewById(R.id.nick).performClick();
        UserDetailInfoActivity user = next(main, UserDetailInfoActivity.class);
        RecyclerView own = user.findViewById(R.id.recycler_view);
        // The author has two topics, which matches the count in tv_article; the first row is the
        // one the server lists first.
        assertTrue(waitFor(() -> rows(own).size() == 2));
        assertEquals("阿杰", text(user.getWindow().getDecorView(), R.id.tv_nick_name));
        assertEquals("2", text(user.getWindow().getDecorView(), R.id.tv_article));
        assertTrue(texts(rows(own).get(0)).contains("晚上的大梅沙"));

        // A row's tags sit in their own nested RecyclerView.
        RecyclerView tags = row(nearby, "新开的面馆").findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> tags.getChildCount() == 1));
        assertEquals("# 美食", text(tags.getChildAt(0), R.id.tv_topic_tag));
        // 13 topics under the tag: a page of 10, then the other 3 once, then no more
        for (int i = 0; i < 11; i++) topics.add(server.users().byPhone("13700000001"), "面馆" + i).tagList.add(new TopicApi.Tag(1, "美食"));
        // The 11 topics added above plus the two seeded ones tagged 美食 ("新开的面馆" and "早茶的虾饺") make
        // the 13. They are added before the tag screen opens, so its first load already counts
        // them.
        tags.getChildAt(0).performClick();
        TopicTagListActivity tag = next(main, TopicTagListActivity.class);
        RecyclerView tagged = tag.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(tagged).size() == 10));
        assertTrue(texts(tag.getWindow().getDecorView()).contains("美食"));
        scrollToEnd(tagged);
        assertTrue(waitFor(() -> rows(tagged).size() == 13));
        // A second scroll after all 13 have loaded; the count must stay at 13, with no page added
        // twice.
        scrollToEnd(tagged);
        settle();
        assertEquals(13, rows(tagged).size());
        assertTrue(texts(tagged).contains("早茶的虾饺"));

        // The place link opens the list of topics at that topic's location.
        row(nearby, "周末去海边走走").findViewById(R.id.ll_lacation).performClick();
        TopicLocationListActivity place = next(main, TopicLocationListActivity.class);
        assertTrue(texts(place.getWindow().getDecorView()).contains("深圳湾公园"));
        RecyclerView near = place.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(near).size() > 0));
        assertTrue(texts(rows(near).get(0)).contains("周末去海边走走"));
    }

    @Test
    public void photosOpenFullScreenAndTheVideoPlaysInline() {
        RecyclerView nearby = openNearby();
        ViewGroup photos = row(nearby, "周末去海边走走").findViewById(R.id.circle_image_container);
        // The row shows three photos; tapping the second opens the browser on it, and its label
        // counts from one, hence "2/3".
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(1).performClick();
        PhotoBrowseActivity browser = next(main, PhotoBrowseActivity.class);
        assertEquals("2/3", text(browser.getWindow().getDecorView(), R.id.tv_index));
        ((ViewPager) browser.findViewById(R.id.vp_photo)).setCurrentItem(2);
        assertEquals("3/3", text(browser.getWindow().getDecorView(), R.id.tv_index));

        JzvdStd player = row(nearby, "晚上的大梅沙").findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The video address is resolved against the stub server's base URL.
        assertEquals(server.baseUrl() + "media/1.mp4", player.jzDataSource.getCurrentUrl().toString());
        // Marking the network tip as already shown lets the start tap go straight to preparing
        // instead of opening a prompt.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        player.startButton.performClick();
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        // Jzvd keeps player state in statics, so it is released here to keep it from leaking into
        // later tests.
        Jzvd.releaseAllVideos();
    }

    @Test
    public void withAStaleSignInTheServerRefusesLikesAndFollows() {
        RecyclerView nearby = openNearby();
        // An access token the server does not know, so like and follow requests are refused.
        com.aldatia.ppy.utils.UserInfo.getInstance().setAccessToken("stale");
        row(nearby, "新开的面馆").findViewById(R.id.btn_like).performClick();
        assertToast("请先登录");
        // The refused like leaves the shown count unchanged.
        assertEquals("0", text(row(nearby, "新开的面馆"), R.id.btn_like));
        // Clearing the toasts makes the next assertToast see the follow's toast, not the like's.
        ShadowToast.reset();
        row(nearby, "新开的面馆").findViewById(R.id.tv_attention).performClick();
        assertToast("请先登录");
        // The refused follow leaves me's follow list empty on the server.
        assertFalse(topics.followsOf(me.userCode).size() > 0);
    }
}

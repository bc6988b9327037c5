/*
 * Drives the merchant's proof-review flow end to end against the stub server. Each test first
 * seeds a merchant, a published task and the members' proofs through the server APIs. It then
 * opens the app's screens, taps the same views a user would, and checks the texts, toasts and coin
 * balances that result. The static helpers read state back out of the widgets the app filled in,
 * by view id within the activity or within a list row. The second test changes a proof's status on
 * the server while its screen is open, then checks that a plain member's mine page hides the
 * review row.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.HasExamineActivity;
import com.aldatia.ppy.ui.activity.NotExamineActivity;
import com.aldatia.ppy.ui.activity.TaskExamineAcitvity;
import com.aldatia.ppy.ui.fragment.mine.MineFragment;

import stubserver.TaskReviewApi;
import stubserver.TopicApi;
import stubserver.Users;

/** 动态审核: a merchant reviews the proofs members submitted for the merchant's task. */
public class TaskReviewTest extends AppTest {

    /**
     * Builds a fresh MainActivity through its whole lifecycle and taps the mine tab; the page's
     * data may still be loading when this returns, so callers wait before reading it.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        return main;
    }

    /** The review row of the mine page (the 动态 tab's topic rows hold views of the same id). */
    private static View reviewRow(MainActivity main) {
        // Only top-level fragments are searched; if the MineFragment is found before its view
        // exists, getView() is null and the lookup throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView().findViewById(R.id.ll_media);
        }
        throw new AssertionError("no mine page");
    }

    /**
     * Throws if the id is not in the activity's views or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    /** The counts of the task's row: total, reviewed, pending. */
    private static String counts(TaskExamineAcitvity a) {
        RecyclerView r = list(a);
        // An empty list gives "" rather than throwing, so a polling condition such as "10 0
        // 2".equals(counts(...)) simply reads false until the row arrives.
        if (r.getChildCount() == 0) return "";
        View row = r.getChildAt(0);
        // Only the first row is read, which is the only task these tests publish; 10 places, none
        // reviewed and two pending reads "10 0 2".
        return ((TextView) row.findViewById(R.id.tv_task_all)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_task_ed)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_task_ing)).getText();
    }

    @Test
    public void aMerchantApprovesOneProofAndRejectsOneFromTheMinePage() {
        Users.Member shop = login("13600000101", "街角咖啡");
        // With media set the mine page shows the review row; the member logged in without it in
        // the second test sees the row GONE.
        shop.media = true;
        TaskReviewApi review = server.api(TaskReviewApi.class);
        // The 10 is the first count on the task's row and the 300 is what an approved proof
        // credits, as the balance check below shows.
        TaskReviewApi.Task task = review.publish(shop, "探店打卡", 10, 300);
        Users.Member lin = server.users().create("13600000102", "小林");
        Users.Member zhou = server.users().create("13600000103", "阿周");
        TopicApi topics = server.api(TopicApi.class);
        review.submit(task, topics.add(lin, "咖啡不错"));
        review.submit(task, topics.add(zhou, "环境很好，推荐拿铁"));

        MainActivity main = mineTab();
        assertTrue(waitFor(() -> reviewRow(main).getVisibility() == View.VISIBLE));
        reviewRow(main).performClick();
        TaskExamineAcitvity tasks = next(main, TaskExamineAcitvity.class);
        assertTrue(waitFor(() -> "10 0 2".equals(counts(tasks))));
        assertTrue(texts(list(tasks)).contains("探店打卡"));

        // The intent is peeked, not consumed, so it can be handed back to receiveResult once the
        // pending screen is done.
        list(tasks).getChildAt(0).findViewById(R.id.tv_task_ing).performClick();
        Intent pendingIntent = shadowOf(tasks).peekNextStartedActivity();
        NotExamineActivity pending = next(tasks, NotExamineActivity.class);
        assertTrue(waitFor(() -> "小林".equals(text(pending, R.id.nick))));
        // Rejecting keeps the same screen open and moves on to the next proof, the one submitted
        // second.
        pending.findViewById(R.id.tv_disagree).performClick();
        assertToast("已判定不合格");
        assertEquals("阿周", text(pending, R.id.nick));
        assertEquals("环境很好，推荐拿铁", texts(pending.findViewById(R.id.item_text_field)).trim());
        pending.findViewById(R.id.tv_agree).performClick();
        assertToast("审核通过");
        // After the last proof the empty view shows; only the approved member is credited 300, the
        // rejected one stays at 0.
        assertTrue(waitFor(() -> pending.findViewById(R.id.tv_no_view).getVisibility() == View.VISIBLE));
        assertEquals(300, zhou.goldCoin);
        assertEquals(0, lin.goldCoin);

        // back on the list (request 100), the counts are read again; nothing is pending to open
        shadowOf(tasks).receiveResult(pendingIntent, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> "10 2 0".equals(counts(tasks))));
        list(tasks).getChildAt(0).findViewById(R.id.tv_task_ing).performClick();
        // With nothing pending, tapping the pending count starts no screen at all.
        assertNull(shadowOf(tasks).peekNextStartedActivity());
        list(tasks).getChildAt(0).findViewById(R.id.tv_task_ed).performClick();
        HasExamineActivity reviewed = next(tasks, HasExamineActivity.class);
        assertTrue(waitFor(() -> list(reviewed).getChildCount() == 2));
        String rows = texts(list(reviewed));
        // The reviewed list shows the approved proof before the rejected one, each row's texts
        // joining the nick and verdict with a newline.
        assertTrue(rows, rows.indexOf("阿周\n合格") >= 0 && rows.indexOf("小林\n不合格") > rows.indexOf("阿周"));
    }

    @Test
    public void aProofReviewedMeanwhileStaysOnScreenAndAMemberWhoIsNoMerchantHasNoReviewRow() {
        Users.Member shop = login("13600000104", "老街面馆");
        TaskReviewApi review = server.api(TaskReviewApi.class);
        TaskReviewApi.Task task = review.publish(shop, "晒单", 5, 200);
        Users.Member wu = server.users().create("13600000105", "小吴");
        TaskReviewApi.Proof proof = review.submit(task, server.api(TopicApi.class).add(wu, "面很香"));

        // The pending screen is started directly with the task's id as the "taskid" extra,
        // skipping the mine page.
        NotExamineActivity pending = Robolectric.buildActivity(NotExamineActivity.class,
                new Intent().putExtra("taskid", task.taskid)).setup().get();
        assertTrue(waitFor(() -> "小吴".equals(text(pending, R.id.nick))));
        proof.status = 0; // reviewed on another device
        // Approving a proof whose status changed on the server shows "已经审核过了", leaves the same
        // proof on screen and credits nothing.
        pending.findViewById(R.id.tv_agree).performClick();
        assertToast("已经审核过了");
        assertEquals("小吴", text(pending, R.id.nick));
        assertEquals(0, wu.goldCoin);

        // a member who is no merchant has no review row
        login("13600000106", "路人");
        MainActivity main = mineTab();
        // Waiting for the new member's name makes sure the page has loaded this login's profile
        // before the row's visibility is checked.
        assertTrue(waitFor(() -> "路人".equals(text(main, R.id.tv_name))));
        assertEquals(View.GONE, reviewRow(main).getVisibility());
    }
}

package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.activity.CoinActivity;
import com.aldatia.ppy.ui.activity.RecountAcitvity;
import com.aldatia.ppy.ui.activity.RecountDetailActivity;
import com.aldatia.ppy.utils.UserInfo;

import stubserver.Users;
import stubserver.WalletApi;

/** The wallet: balance and coin log, recharge, cash-out, pay password, paying a partner's QR. */
public class WalletTest extends AppTest {

    private WalletApi wallet() {
        return server.api(WalletApi.class);
    }

    @After
    public void forgetMember() {
        UserInfo.getInstance().setMedia("");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the row or tile of a list whose texts include the given one. */
    private static void clickRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in\n" + texts(list));
    }

    private static CoinActivity openWallet() {
        CoinActivity coin = Robolectric.buildActivity(CoinActivity.class).setup().get();
        assertTrue(waitFor(() -> text(coin, R.id.tv_coin_size).length() > 0));
        return coin;
    }

    @Test
    public void theWalletShowsTheBalanceTheCoinLogAndAnEntrysDetail() {
        Users.Member me = login("13800000001", "小明");
        Users.Member friend = server.users().create("13800000002", "老王");
        wallet().credit(me, 500, "任务奖励", null);
        wallet().credit(me, 250, "好友打赏", friend);

        CoinActivity coin = openWallet();
        assertEquals("750", text(coin, R.id.tv_coin_size));
        assertEquals("约7.50", text(coin, R.id.tv_coin_nomey_size));
        assertEquals("750", text(coin, R.id.tv_coin_size_today));
        assertEquals("750", text(coin, R.id.tv_coin_size_all));
        assertEquals("100金币 =  1元", text(coin, R.id.tv_coin_rate_all));

        clickRow(coin.findViewById(R.id.recycler_service), "账户明细");
        RecountAcitvity log = next(coin, RecountAcitvity.class);
        RecyclerView rows = log.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        assertEquals("金币明细", text(log, R.id.top_title));
        assertTrue(texts(rows.getChildAt(0)).matches("好友打赏\n[-0-9 :]+\n 250金币\n"));
        assertTrue(texts(rows.getChildAt(1)).matches("任务奖励\n[-0-9 :]+\n 500金币\n"));

        clickRow(rows, "好友打赏");
        RecountDetailActivity detail = next(log, RecountDetailActivity.class);
        assertEquals("老王", text(detail, R.id.tv_name));
        assertEquals(" 250金币", text(detail, R.id.tv_size));
        assertEquals("好友打赏", text(detail, R.id.tv_title));
        // an entry without another member opens nothing
        clickRow(rows, "任务奖励");
        assertNull(shadowOf(log).getNextStartedActivity());
    }
}

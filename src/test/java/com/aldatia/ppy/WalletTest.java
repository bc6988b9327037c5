/*
 * Robolectric tests that drive the app's wallet screens against the test server and check both
 * what the screens show (texts, toasts, finishing) and what the server holds afterwards (member
 * coins, orders, cash-outs, pay password, SMS codes). Every tap goes through later(), which
 * advances a TestScheduler installed as RxJava's computation scheduler, so throttled clicks are
 * not dropped. open() keeps the started intent in `opened`. Tests hand that intent back to the
 * caller with receiveResult, which makes the wallet reload its balance from the server. The
 * UserInfo singleton's media flag is set by some tests and cleared after every test, because the
 * singleton outlives a test.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.activity.CashOutAcitvity;
import com.aldatia.ppy.ui.activity.ChangeGoodsAcitvity;
import com.aldatia.ppy.ui.activity.ChangePayPassWordActivity;
import com.aldatia.ppy.ui.activity.CoinActivity;
import com.aldatia.ppy.ui.activity.MyCoptureActivity;
import com.aldatia.ppy.ui.activity.PayActivity;
import com.aldatia.ppy.ui.activity.RecountAcitvity;
import com.aldatia.ppy.ui.activity.RecountDetailActivity;
import com.aldatia.ppy.utils.UserInfo;
import com.dayu.dianqu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import stubserver.Users;
import stubserver.WalletApi;

/** The wallet: balance and coin log, recharge, cash-out, pay password, paying a partner's QR. */
public class WalletTest extends AppTest {

    /**
     * Each call asks the inherited server for its wallet API. Tests use it to give coins, set a
     * pay password and read orders, cash-outs and sent SMS codes.
     */
    private WalletApi wallet() {
        return server.api(WalletApi.class);
    }

    /** The clock of the screens' click throttles (one tap per second or two), moved by the test. */
    private final TestScheduler clock = new TestScheduler();
    /** The intent of the screen last opened with {@link #open}. */
    private Intent opened;

    @Before
    public void takeTheClock() {
        // From here on, any Rx operator that asks for the computation scheduler gets `clock`.
        // Time-based operators then see time move only when later() advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void forgetMember() {
        // Restores RxJava's default schedulers so the next test class does not run on this test's
        // frozen clock.
        RxJavaPlugins.reset();
        // The singleton keeps its value across tests, so the "false" set by openWalletAsNonMedia
        // would otherwise reach the next test.
        UserInfo.getInstance().setMedia("");
    }

    /** Lets the throttles' and ButterKnife's click guards pass the next tap. */
    private void later() {
        settle();
        // Three seconds is past the one-to-two-second window named on `clock`, so the following
        // tap counts as a new one.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // Runs whatever the advanced clock posted to the main thread, so those tasks finish before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that {@code from} started, remembering the intent for the result. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Peeking leaves the intent queued for next(). The kept intent is what receiveResult later
        // matches to the request that started this screen.
        opened = shadowOf(from).peekNextStartedActivity();
        return next(from, type);
    }

    private static String text(Activity a, int id) {
        // A missing id fails with a NullPointerException, and a view that is not a TextView fails
        // with a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the row or tile of a list whose texts include the given one. */
    private static void clickRow(RecyclerView list, String label) {
        // Only attached children are searched, so a row scrolled out of the list cannot be clicked
        // here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(label)) {
                row.performClick();
                return;
            }
        }
        // The message lists every text of the list so a failing label can be compared with what is
        // on screen.
        throw new AssertionError("no row " + label + " in\n" + texts(list));
    }

    private static CoinActivity openWallet() {
        CoinActivity coin = Robolectric.buildActivity(CoinActivity.class).setup().get();
        // The balance text stays empty until the server's answer arrives, so a non-empty text
        // means the wallet has loaded.
        assertTrue(waitFor(() -> text(coin, R.id.tv_coin_size).length() > 0));
        return coin;
    }

    @Test
    public void theWalletShowsTheBalanceTheCoinLogAndAnEntrysDetail() {
        Users.Member me = login("13800000001", "小明");
        Users.Member friend = server.users().create("13800000002", "老王");
        // A null member makes an entry with no counterpart; the test later checks that such a row
        // opens nothing.
        wallet().credit(me, 500, "任务奖励", null);
        wallet().credit(me, 250, "好友打赏", friend);

        CoinActivity coin = openWallet();
        // 500 + 250 = 750 coins.
        assertEquals("750", text(coin, R.id.tv_coin_size));
        // At the rate shown below, 100 coins to 1 yuan, 750 coins are 7.50.
        assertEquals("约7.50", text(coin, R.id.tv_coin_nomey_size));
        // Both credits were made today, so today's total equals the all-time total.
        assertEquals("750", text(coin, R.id.tv_coin_size_today));
        assertEquals("750", text(coin, R.id.tv_coin_size_all));
        assertEquals("100金币 =  1元", text(coin, R.id.tv_coin_rate_all));

        clickRow(coin.findViewById(R.id.recycler_service), "账户明细");
        RecountAcitvity log = next(coin, RecountAcitvity.class);
        RecyclerView rows = log.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        assertEquals("金币明细", text(log, R.id.top_title));
        // Rows come newest first, so the 250 entry is row 0. The character class matches the time
        // line of digits, dashes, spaces and colons.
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

    /** Answers a WeChat Pay request as the WeChat app does: its message to the app's pay callback. */
    private static Intent weChatPayAnswer(Activity app, int errCode) {
        // The response is written into a bundle with the token entry added. The message is
        // addressed to WXPayEntryActivity in the app's package.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // Overriding only the package name makes the message appear to come from the WeChat
        // package; every other call goes to the activity.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send returns false when the message could not be sent, so the test fails here instead of
        // at the missing intent.
        assertTrue(MMessageActV2.send(weChat, args));
        // The intent send started is used as the launch intent of WXPayEntryActivity.
        return shadowOf(app.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRechargeMakesAnUnpaidOrderAndOnlyAPaymentCreditsIt() {
        Users.Member me = login("13800000001", "小明");
        CoinActivity coin = openWallet();
        clickRow(coin.findViewById(R.id.recycler_service), "充值");
        PayActivity pay = open(coin, PayActivity.class);
        // The balance and the WeChat price are filled in by separate answers, so the test waits
        // for both.
        assertTrue(waitFor(() -> "0 金币".equals(text(pay, R.id.tv_coin_size)) && text(pay, R.id.tv_wxpay_size).length() > 0));
        // Before any amount is picked, the price shows 6元.
        assertEquals("6元", text(pay, R.id.tv_wxpay_size));
        clickRow(pay.findViewById(R.id.recycler_coin_size), "30元");
        assertEquals("30元", text(pay, R.id.tv_alipay_size));

        // WeChat isn't installed here: the order is made, nothing is paid
        pay.findViewById(R.id.rl_wxpay).performClick();
        assertTrue(waitFor(() -> wallet().orders().size() == 1));
        WalletApi.Order order = wallet().orders().get(0);
        assertEquals("30", order.money);
        // 30 yuan at 100 coins per yuan is 3000 coins.
        assertEquals(3000, order.coin);
        assertEquals("WEIXIN", order.third);
        // Alipay answers that the payment failed
        later();
        pay.findViewById(R.id.rl_alipay).performClick();
        assertToast("支付失败");
        assertEquals("ALIPAY", wallet().orders().get(1).third);
        assertFalse(pay.isFinishing());
        // Neither order is paid and the balance stays 0, so making an order does not credit
        // anything.
        for (WalletApi.Order o : wallet().orders()) assertFalse(o.paid);
        assertEquals(0, me.goldCoin);

        // the test pays the WeChat order: the backend is told and credits it, WeChat answers the app
        order.paid = true;
        wallet().credit(me, order.coin, "充值", null);
        // errCode 0 is a successful payment in the SDK's answer codes.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(pay, 0)).setup();
        assertToast("支付成功");
        assertTrue(pay.isFinishing());
        // Handing the pay screen's intent back to the wallet makes it reload. 3000 must come from
        // the server's credit, because the result carries no data.
        shadowOf(coin).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> "3000".equals(text(coin, R.id.tv_coin_size))));
    }

    /** Opens the cash-out screen from the wallet and waits for its balance and amounts. */
    private CashOutAcitvity openCashOut(CoinActivity coin) {
        // The wallet's own taps are throttled as well, so time is moved before the tile is
        // clicked.
        later();
        clickRow(coin.findViewById(R.id.recycler_service), "提现");
        CashOutAcitvity cash = open(coin, CashOutAcitvity.class);
        RecyclerView common = cash.findViewById(R.id.recycler_coin_size_common);
        // The screen is usable only once the balance is shown and all four normal amount tiles are
        // there.
        assertTrue(waitFor(() -> text(cash, R.id.tv_coin_size).length() > 0 && common.getChildCount() == 4));
        return cash;
    }

    /** Picks an amount of the normal cash-out and submits. */
    private void cashOut(CashOutAcitvity cash, String amount) {
        // Repeated cash-outs on one screen would otherwise be dropped by the throttle.
        later();
        clickRow(cash.findViewById(R.id.recycler_coin_size_common), amount);
        cash.findViewById(R.id.btn_cashout).performClick();
    }

    @Test
    public void aCashOutHoldsTheCoinsAndShowsInTheRecords() {
        Users.Member me = login("13800000001", "小明");
        // Marks the member as having WeChat bound on the server, which cash-out to WeChat needs.
        me.hasWx = 1;
        wallet().credit(me, 5000, "任务奖励", null);
        CoinActivity coin = openWallet();
        CashOutAcitvity cash = openCashOut(coin);
        assertEquals("5000 金币", text(cash, R.id.tv_coin_size));
        cashOut(cash, "10元");
        assertTrue(waitFor(cash::isFinishing));
        assertToast("提现申请成功，请等待系统处理");
        // 10 yuan at 100 coins per yuan holds 1000 of the 5000 coins.
        assertEquals(4000, me.goldCoin);

        shadowOf(coin).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> "4000".equals(text(coin, R.id.tv_coin_size))));
        CashOutAcitvity again = openCashOut(coin);
        // The intro text on the cash-out screen opens the cash-out records.
        again.findViewById(R.id.tv_intro).performClick();
        RecountAcitvity records = next(again, RecountAcitvity.class);
        RecyclerView rows = records.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        assertEquals("提现记录", text(records, R.id.top_title));
        // One record: the WeChat normal cash-out, its time, the amount and its pending-review
        // status.
        assertTrue(texts(rows.getChildAt(0)).matches("普通提现到微信\\n[-0-9 :]+\\n 10元\\n审核中\\n"));
    }

    @Test
    public void aCashOutIsRefusedAboveTheBalanceAndWithoutAPayoutAccount() {
        Users.Member me = login("13800000001", "小明");
        wallet().credit(me, 1500, "任务奖励", null);
        CoinActivity coin = openWallet();
        // no WeChat bound: binding needs the WeChat app, which isn't here
        CashOutAcitvity unbound = openCashOut(coin);
        cashOut(unbound, "10元");
        // The member has no WeChat bound, and binding needs the app, which is not installed here.
        assertToast("你还没有安装微信！");

        me.hasWx = 1;
        CashOutAcitvity cash = openCashOut(coin);
        // 30 yuan needs 3000 coins, but the balance is 1500.
        cashOut(cash, "30元");
        assertToast("金币不足");
        // WeChat unbound meanwhile (the screen still has the account it loaded)
        me.hasWx = 0;
        cashOut(cash, "10元");
        assertToast("请先绑定微信");
        assertFalse(cash.isFinishing());
        // None of the three refusals reached the server: there are no cash-outs and no coins were
        // held.
        assertTrue(wallet().cashOuts().isEmpty());
        assertEquals(1500, me.goldCoin);
    }

    @Test
    public void aCashOutWithoutTheLoadedProfileAsksToTryAgain() {
        Users.Member me = login("13800000001", "小明");
        wallet().credit(me, 1500, "任务奖励", null);
        CoinActivity coin = openWallet();
        // the member signs in on another phone: this one's profile request is refused
        server.users().login(me);
        later();
        clickRow(coin.findViewById(R.id.recycler_service), "提现");
        CashOutAcitvity cash = open(coin, CashOutAcitvity.class);
        RecyclerView common = cash.findViewById(R.id.recycler_coin_size_common);
        // Unlike openCashOut, this does not wait for the balance text, which never arrives once
        // the profile request is refused.
        assertTrue(waitFor(() -> common.getChildCount() == 4));
        cashOut(cash, "10元");
        settle();
        // showedToast searches every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("正在获取用户信息，请稍后再试"));
        assertFalse(cash.isFinishing());
        assertTrue(wallet().cashOuts().isEmpty());
    }

    /** From the wallet's gift-exchange tile, scans the partner's payee QR: the exchange screen. */
    private ChangeGoodsAcitvity scan(CoinActivity coin, Users.Member partner) {
        // The scanner screen needs the camera permission before it can start scanning.
        shadowOf(coin.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The partner's QR text goes into this system property for the scan. The finally block
        // clears it so it cannot reach a later scan.
        System.setProperty("camera.qrcode", partner.leadererweima);
        try {
            later();
            clickRow(coin.findViewById(R.id.recycler_service), "礼品兑换");
            MyCoptureActivity scanner = open(coin, MyCoptureActivity.class);
            assertTrue(waitFor(scanner::isFinishing));
            // The scanner's result goes back to the wallet, whose handling starts the exchange
            // screen that is opened next.
            shadowOf(coin).receiveResult(opened, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            System.clearProperty("camera.qrcode");
        }
        ChangeGoodsAcitvity goods = open(coin, ChangeGoodsAcitvity.class);
        // The partner's nickname appears once the scanned code has been resolved.
        assertTrue(waitFor(() -> partner.nickname.equals(text(goods, R.id.tv_name))));
        return goods;
    }

    /** Types the coins and taps pay; with a pay password given, types it into the dialog. */
    private void pay(ChangeGoodsAcitvity goods, String coins, String payWord) {
        later();
        ((EditText) goods.findViewById(R.id.et_num)).setText(coins);
        goods.findViewById(R.id.tv_pay).performClick();
        // With no password, the tap is expected to lead elsewhere; the caller opens the screen
        // that follows.
        if (payWord == null) return;
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup box = dialog.findViewById(R.id.dialog_ppet);
        ((EditText) box.getChildAt(0)).setText(payWord);
        // Typing the full password is enough: the dialog must already be gone without any confirm
        // tap.
        assertFalse(dialog.isShowing());
    }

    /**
     * Sets the flag before the wallet is created. forgetMember restores the empty value after the
     * test.
     */
    private static CoinActivity openWalletAsNonMedia() {
        UserInfo.getInstance().setMedia("false");  // as a login of a member who is no media account stores it
        return openWallet();
    }

    @Test
    public void thePayPasswordIsSetWithTheCodeSentToThePhone() {
        Users.Member me = login("13800000001", "小明");
        Users.Member partner = server.users().create("13900000009", "城市合伙人老李");
        wallet().credit(me, 1000, "任务奖励", null);
        ChangeGoodsAcitvity goods = scan(openWalletAsNonMedia(), partner);
        // no pay password yet: paying opens the pay-password screen
        pay(goods, "100", null);
        ChangePayPassWordActivity set = open(goods, ChangePayPassWordActivity.class);
        assertTrue(waitFor(() -> "13800000001".equals(text(set, R.id.edit_phone))));
        set.findViewById(R.id.get_verificationcode_btn).performClick();
        // The code is read from the server, so the test waits until the send request has reached
        // it.
        assertTrue(waitFor(() -> wallet().smsCode(me) != null));
        EditText code = set.findViewById(R.id.user_verificationcode_edit);
        EditText pwd = set.findViewById(R.id.edit_pwd);
        EditText pwd2 = set.findViewById(R.id.edit_pwd_2);
        pwd.setText("123456");
        pwd2.setText("123457");
        code.setText(wallet().smsCode(me));
        later();
        set.findViewById(R.id.btn_forgotpassword).performClick();
        // The two passwords differ ("123456" against "123457"), so saving is refused even though
        // the code is correct.
        assertToast("请输入相同的支付密码");
        pwd2.setText("123456");
        // Picks a code that cannot be the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        code.setText("000000".equals(wallet().smsCode(me)) ? "111111" : "000000");
        later();
        set.findViewById(R.id.btn_forgotpassword).performClick();
        assertToast("验证码错误");
        code.setText(wallet().smsCode(me));
        later();
        set.findViewById(R.id.btn_forgotpassword).performClick();
        assertTrue(waitFor(set::isFinishing));
        assertToast("设置成功");
        assertTrue(wallet().hasPayWord(me));

        // back on the exchange screen, paying now asks for the password
        shadowOf(goods).receiveResult(opened, shadowOf(set).getResultCode(), null);
        pay(goods, "100", "123456");
        assertToast("兑换成功");
    }

    @Test
    public void payingAPartnersQrMovesTheCoinsWithThePayPassword() {
        Users.Member me = login("13800000001", "小明");
        Users.Member partner = server.users().create("13900000009", "城市合伙人老李");
        wallet().credit(me, 1000, "任务奖励", null);
        wallet().setPayWord(me, "123456");
        CoinActivity coin = openWalletAsNonMedia();
        ChangeGoodsAcitvity goods = scan(coin, partner);
        // Kept before pay() so the wallet is later handed the exchange screen's intent.
        Intent exchange = opened;
        pay(goods, "300", "123456");
        assertTrue(waitFor(goods::isFinishing));
        assertToast("兑换成功");
        // 1000 − 300 leaves 700, and the partner, who started with none, gets the 300.
        assertEquals(700, me.goldCoin);
        assertEquals(300, partner.goldCoin);
        shadowOf(coin).receiveResult(exchange, Activity.RESULT_CANCELED, null);
        // The wallet's balance after the reload comes from the server.
        assertTrue(waitFor(() -> "700".equals(text(coin, R.id.tv_coin_size))));
    }

    @Test
    public void anExchangeIsRefusedWithAWrongPayPasswordOrTooFewCoins() {
        Users.Member me = login("13800000001", "小明");
        Users.Member partner = server.users().create("13900000009", "城市合伙人老李");
        wallet().credit(me, 1000, "任务奖励", null);
        wallet().setPayWord(me, "123456");
        ChangeGoodsAcitvity goods = scan(openWalletAsNonMedia(), partner);
        pay(goods, "300", "654321");
        assertToast("支付密码错误");
        // 1001 is one coin more than the balance of 1000.
        pay(goods, "1001", "123456");
        assertToast("金币不足");
        assertFalse(goods.isFinishing());
        assertEquals(1000, me.goldCoin);
        // Neither refusal moved any coins in either direction.
        assertEquals(0, partner.goldCoin);
    }
}

/*
 * Drives the coupon and merchant screens end to end under Robolectric against a stub server.
 * Members claim coupons with gold coins, and merchants submit certification and publish coupons or
 * brand promotions through three form steps. Each test seeds state through MerchantApi and
 * WalletApi, works the real activities and fragments with taps and typed text, and then checks
 * both the screen and the server's records. The helpers wait for asynchronous UI, run the picture
 * selector in place of a system picker, and read the redemption QR image back into text. A
 * TestScheduler stands in for RxJava's computation clock for each test, and the tap helper moves
 * it forward before every click.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.ui.coupon.CouponActivity;
import com.aldatia.ppy.ui.fragment.wall.CouponFragment;
import com.aldatia.ppy.ui.merchant.MerchantActivity;

import stubserver.MerchantApi;
import stubserver.Users;
import stubserver.WalletApi;

/** Coupons and the merchant service: claiming a coupon with coins, certification, publishing. */
public class MerchantTest extends AppTest {
    /**
     * Bytes written to every file that pick puts on the device, so each picked name is a real
     * picture file.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    /** The clock of RxView's throttleFirst, so that taps in a row all count. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The stub server's merchant endpoints, fetched again in setUp for each test. Tests use them
     * both to seed coupons and certifications and to read back what the app sent.
     */
    private MerchantApi merchants;

    /**
     * Installs the clock before any screen is built, so that every throttled listener the screens
     * create runs on it.
     */
    @Before
    public void setUp() {
        // The handler ignores the default scheduler it is given and returns the shared
        // TestScheduler, so time passes only when tap advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        merchants = server.api(MerchantApi.class);
    }

    /**
     * Restores RxJava's default computation scheduler, so the test clock does not reach into tests
     * of other classes.
     */
    @After
    public void tearDown() {
        // Passing null to the handler setter clears the override.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    // ---- claiming ----

    @Test
    public void aMemberClaimsACouponWithCoinsSeesItsRedemptionQrAndFindsItClaimedLater() throws Exception {
        // The coupon is published by a merchant whose certification already passed review, at a
        // price of 300 coins.
        MerchantApi.Coupon c = merchants.publish(certified("13600000001"), coupon(300));
        Users.Member me = login("13600000002", "顾客");
        // Gives the member 500 coins, enough for one claim at 300.
        server.api(WalletApi.class).credit(me, 500, "充值", null);

        CouponActivity screen = fromTheWall("满100减20");
        // The screen must show the coupon through the app's own CouponView widget, not a plain
        // layout.
        assertTrue(screen.findViewById(R.id.layout_couponView) instanceof com.aldatia.ppy.widget.CouponView);
        assertEquals("20元", text(screen, R.id.tv_coupon_price));
        assertEquals("300金币", text(screen, R.id.tv_coupon_coin));
        // Lets pending loading finish first, so the tap below reaches a screen that holds the
        // coupon's state.
        settle();
        // Tapping the claim text opens a confirmation dialog, and the claim is sent only when its
        // button is pressed.
        tap(screen.findViewById(R.id.tv_coupon_get));
        tap(dialog().findViewById(R.id.dialog_button));
        assertTrue(toast("优惠券领取成功"));
        // The member's first received record holds the redemption code that both the text and the
        // QR image must carry.
        MerchantApi.Receive got = merchants.received(me).get(0);
        // 500 coins less the 300 the claim costs leaves 200.
        assertEquals(200, me.goldCoin);
        assertEquals(1, c.personnum);
        assertEquals("已领取", text(screen, R.id.tv_coupon_get));
        // Once the coupon is claimed, the coin price is hidden and the claim text reads as already
        // claimed.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_coupon_coin).getVisibility());
        assertEquals(got.code, text(screen, R.id.tv_qrcode));
        // Decodes the QR bitmap, which proves that the image encodes the same code rather than
        // merely being present.
        assertEquals(got.code, qr(screen.findViewById(R.id.iv_qrcode)));

        // A fresh screen must learn from the server that the coupon is claimed. It waits because
        // that answer arrives asynchronously.
        CouponActivity again = open(c);
        assertTrue(waitFor(() -> "已领取".equals(text(again, R.id.tv_coupon_get))));
        assertEquals(got.code, qr(again.findViewById(R.id.iv_qrcode)));
    }

    @Test
    public void aClaimedCouponShowsInMyCouponsFromTheMinePage() {
        MerchantApi.Coupon c = merchants.publish(certified("13600000021"), coupon(300));
        Users.Member me = login("13600000022", "阿券");
        server.api(WalletApi.class).credit(me, 500, "充值", null);
        // setup() runs the main activity through create, start and resume, so its tabs can be
        // clicked right away.
        com.aldatia.ppy.ui.MainActivity main = Robolectric.buildActivity(com.aldatia.ppy.ui.MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        settle();
        tap(main.findViewById(R.id.rl_my_coupon));
        // Before any claim, My Coupons must open on its empty-state text.
        com.aldatia.ppy.ui.activity.MoreAcitivity empty = next(main, com.aldatia.ppy.ui.activity.MoreAcitivity.class);
        assertEquals("我的优惠券", text(empty, R.id.top_title));
        assertTrue(waitFor(() -> "暂无优惠券".equals(text(empty, R.id.tv_no_view))));

        CouponActivity screen = open(c);
        settle();
        tap(screen.findViewById(R.id.tv_coupon_get));
        tap(dialog().findViewById(R.id.dialog_button));
        assertTrue(toast("优惠券领取成功"));
        // Opens My Coupons a second time, so the list is loaded after the claim.
        tap(main.findViewById(R.id.rl_my_coupon));
        com.aldatia.ppy.ui.activity.MoreAcitivity mine = next(main, com.aldatia.ppy.ui.activity.MoreAcitivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler);
        String code = merchants.received(me).get(0).code;
        // Each row must show the coupon's title and a line of "券码 " followed by the code the
        // server issued.
        assertTrue(waitFor(() -> texts(list).contains("满100减20") && texts(list).contains("券码 " + code)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_no_view).getVisibility());
    }

    @Test
    public void aClaimShortOfCoinsIsRefusedAndAMemberClaimsACouponOnce() throws Exception {
        // The same setup as the first claim test, but the member is credited only 299 coins, one
        // short of the 300 price.
        MerchantApi.Coupon c = merchants.publish(certified("13600000011"), coupon(300));
        Users.Member me = login("13600000012", "顾客");
        server.api(WalletApi.class).credit(me, 299, "充值", null);

        CouponActivity screen = open(c);
        settle();
        // Tapping the coin price also starts a claim, through the same confirmation dialog.
        tap(screen.findViewById(R.id.tv_coupon_coin));
        tap(dialog().findViewById(R.id.dialog_button));
        assertTrue(toast("金币不足"));
        // A refused claim must leave the balance untouched and show no QR area.
        assertEquals(299, me.goldCoin);
        assertEquals("立即领取", text(screen, R.id.tv_coupon_get));
        assertEquals(View.GONE, screen.findViewById(R.id.ly_qrcode).getVisibility());

        // 299 + 700 = 999 coins, enough for a claim.
        server.api(WalletApi.class).credit(me, 700, "充值", null);
        // A second screen is opened before the claim, so it still shows the coupon as unclaimed
        // when its turn comes.
        CouponActivity other = open(c);
        settle();
        // Claims on the first screen; the second screen then tries the same coupon.
        tap(screen.findViewById(R.id.tv_coupon_get));
        tap(dialog().findViewById(R.id.dialog_button));
        assertTrue(toast("优惠券领取成功"));
        tap(other.findViewById(R.id.tv_coupon_get));
        tap(dialog().findViewById(R.id.dialog_button));
        // The server refuses a repeat claim by the same member with the message "已领取过该优惠券".
        assertTrue(toast("已领取过该优惠券"));
        // Only one claim was charged: 999 − 300 = 699.
        assertEquals(699, me.goldCoin);
        assertEquals(1, merchants.received(me).size());
    }

    // ---- certification ----

    @Test
    public void aMerchantCertifiesWithALicenceAndSeesTheReviewState() throws Exception {
        // The member has not submitted certification, so publishing must be refused.
        Users.Member me = login("13600000021", "商家");
        MerchantActivity home = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        settle();
        tap(home.findViewById(R.id.button_coupon_add));
        assertTrue(toast("商户还没通过认证"));

        tap(home.findViewById(R.id.top_right));
        // The auth fragment opens, and a toast reports that nothing has been submitted yet.
        View auth = fragment(home, "auth");
        assertTrue(toast("尚未提交商户认证信息"));
        // The form checks its fields in order and reports only the first one missing. With
        // everything empty, that is the company name.
        tap(auth.findViewById(R.id.button_publish));
        assertTrue(toast("请输入企业名称"));
        type(auth, R.id.edit_name, "示例餐饮有限公司");
        type(auth, R.id.edit_code, "91110000MA00000001");
        type(auth, R.id.edit_linkname, "王经理");
        type(auth, R.id.edit_linkphone, "13600000021");
        tap(auth.findViewById(R.id.button_publish));
        // Name, code, contact and phone are filled, so the email is now the first missing field.
        assertTrue(toast("请输入联系人邮箱"));
        type(auth, R.id.edit_linkemail, "shop@example.com");
        tap(auth.findViewById(R.id.button_publish));
        assertTrue(toast("请上传营业执照"));
        // The licence picture is the last requirement. Once it is picked, the submission goes
        // through.
        pick(home, auth.findViewById(R.id.image_identity), "licence.png");
        tap(auth.findViewById(R.id.button_publish));
        assertTrue(toast("提交成功，等待审核"));
        MerchantApi.Cert cert = merchants.cert(me);
        assertEquals("示例餐饮有限公司", cert.orgName);
        assertEquals("shop@example.com", cert.contactEmail);
        // The licence must reach the server as an uploaded file under its oss/ path, not as a
        // local path.
        assertTrue(cert.license.startsWith(server.baseUrl() + "oss/"));
        assertEquals("信息审核中", text(auth, R.id.button_publish));
        // While the review is pending, the button shows the review state and cannot be clicked.
        assertFalse(auth.findViewById(R.id.button_publish).isClickable());

        // A rejection with a reason is then shown, prefixed, in the remark of a fresh screen.
        merchants.review(me, false, "执照不清晰");
        MerchantActivity again = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        settle();
        tap(again.findViewById(R.id.top_right));
        View form = fragment(again, "auth");
        assertTrue(waitFor(() -> "审核未通过:执照不清晰".equals(text(form, R.id.text_remark))));
        // The rejected form comes back prefilled with what was submitted.
        assertEquals("王经理", text(form, R.id.edit_linkname));

        // Resubmits the stored certification and approves it, after which "+" offers the publish
        // choices.
        merchants.submit(me, cert);
        merchants.review(me, true, null);
        MerchantActivity certified = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        assertEquals("发布优惠券", ((TextView) plus(certified).findViewById(R.id.tv_coupon)).getText().toString());
        tap(certified.findViewById(R.id.top_right));
        View passed = fragment(certified, "auth");
        assertTrue(waitFor(() -> "审核已通过".equals(text(passed, R.id.button_publish))));
    }

    // ---- publishing ----

    @Test
    public void aCertifiedMerchantPublishesACouponInThreeStepsAndListsIt() throws Exception {
        // Only the certified merchant's sign-in matters here; the member it returns is not needed.
        certified("13600000031");
        MerchantActivity home = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        View add1 = step1(home, R.id.tv_coupon, "满100减20");
        assertEquals("发布优惠券", text(home, R.id.top_title));
        View add2 = step1Images(home, add1);

        // In step two, the total budget is the first field checked.
        tap(add2.findViewById(R.id.button_publish));
        assertTrue(toast("请输入总预算"));
        type(add2, R.id.tv_allcoinnum, "100");
        type(add2, R.id.tv_onecoinnum, "1");
        type(add2, R.id.tv_money, "20");
        tap(add2.findViewById(R.id.button_publish));
        assertTrue(toast("请输入优惠券截止日期"));
        // Next year, so the chosen end date always lies in the future.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(add2.findViewById(R.id.tv_endtime));
        pickDate(year, 6, 30);
        // Month 6 is shown zero-padded as 06.
        assertEquals(year + "-06-30", text(add2, R.id.tv_endtime));
        // Choosing this type reveals the coupon money row, and with it the field for the coin
        // price.
        add2.findViewById(R.id.ctype_cpa).performClick();
        assertEquals(View.VISIBLE, add2.findViewById(R.id.ll_coupon_money).getVisibility());
        type(add2, R.id.tv_userpaynum, "3");
        type(add2, R.id.tv_storeaddress, "幸福路8号");
        tap(add2.findViewById(R.id.button_publish));
        assertTrue(toast("保存成功"));
        View add3 = fragment(home, "add3");
        // Step three summarises the saved coupon. Its money text, 100, matches the coupon count
        // the server stores.
        assertEquals("满100减20", text(add3, R.id.tv_title));
        assertEquals("100", text(add3, R.id.tv_money));

        MerchantApi.Coupon c = merchants.coupons().get(0);
        assertEquals(1, c.coupontype);
        // The server stores the typed budget 100 as 10000 and the coin price 3 as 300. The count,
        // 100, equals the budget of 100 divided by 1 per claim.
        assertEquals(10000, c.allcoinnum);
        assertEquals(100, c.couponnum);
        assertEquals(Integer.valueOf(20), c.money);
        assertEquals(300, c.userpaynum);
        assertEquals(year + "-06-30", c.endtime);
        assertTrue(c.icon.startsWith(server.baseUrl() + "oss/") && c.backimg.startsWith(server.baseUrl() + "oss/"));
        // bottomimg arrives as a JSON array holding one URL for each of the two content pictures.
        assertEquals(2, new Gson().fromJson(c.bottomimg, String[].class).length);

        MerchantActivity later = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        // A later merchant home lists the published coupon in the home fragment's
        // XRecyclerContentLayout.
        RecyclerView list = ((XRecyclerContentLayout) fragment(later, "home").findViewById(R.id.contentLayout)).getRecyclerView();
        // A row's text starts with the title, then the in-progress state on its own line.
        assertTrue(waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).startsWith("满100减20\n进行中\n")));
        tap(list.getChildAt(0));
        CouponActivity shown = next(later, CouponActivity.class);
        assertEquals("300金币", text(shown, R.id.tv_coupon_coin));
        // and members find it on the coupon wall
        assertEquals("300金币", text(fromTheWall("满100减20"), R.id.tv_coupon_coin));
    }

    @Test
    public void aBrandPromotionAsksForNoCouponFields() throws Exception {
        // A brand promotion follows the same steps as a coupon, but step two hides the coupon-only
        // fields.
        certified("13600000041");
        MerchantActivity home = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        View add1 = step1(home, R.id.tv_push, "新店开业");
        assertEquals("品牌推广", text(home, R.id.top_title));
        // Leaving step one without pictures is refused, and the icon is the first picture checked.
        tap(add1.findViewById(R.id.button_next));
        assertTrue(toast("请上传店铺图标"));
        View add2 = step1Images(home, add1);
        assertEquals(View.GONE, add2.findViewById(R.id.ll_coupon).getVisibility());
        assertEquals(View.GONE, add2.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.GONE, add2.findViewById(R.id.ctype_cpa).getVisibility());
        type(add2, R.id.tv_allcoinnum, "50");
        // 50 ÷ 0.5 gives the 100 promotions that the server later stores as couponnum.
        type(add2, R.id.tv_onecoinnum, "0.5");
        tap(add2.findViewById(R.id.button_publish));
        // Without date or money fields, the store address is the next check after the amounts.
        assertTrue(toast("请选择店铺地址"));
        type(add2, R.id.tv_storeaddress, "幸福路8号");
        tap(add2.findViewById(R.id.button_publish));
        assertTrue(toast("保存成功"));
        MerchantApi.Coupon c = merchants.coupons().get(0);
        assertEquals(2, c.coupontype);
        assertEquals(100, c.couponnum);
        // A promotion carries no coupon money, so the field stays null.
        assertNull(c.money);
        assertEquals("新店开业", text(fragment(home, "add3"), R.id.tv_title));
    }

    // ---- helpers ----

    /** A member whose certification passed review, signed in. */
    private Users.Member certified(String phone) {
        // Names the member after the last four digits of the phone: for "13600000031" this gives
        // "0031".
        Users.Member m = login(phone, "商家" + phone.substring(7));
        MerchantApi.Cert cert = new MerchantApi.Cert();
        cert.orgName = "示例公司";
        // Submits and approves on the server directly, bypassing the form, so that publishing
        // tests start certified.
        merchants.submit(m, cert);
        merchants.review(m, true, null);
        return m;
    }

    /** A coupon worth 20 yuan, 10 to be had, at the given coin price, as the publish form sends it. */
    private static Map<String, String> coupon(int coins) {
        // Keys and values are strings, because the publish endpoint takes form fields.
        Map<String, String> p = new HashMap<>();
        p.put("coupontype", "1");
        p.put("title", "满100减20");
        p.put("des", "全场通用");
        p.put("explainstr", "到店出示券码");
        p.put("icon", "http://127.0.0.1/icon.png");
        p.put("backimg", "http://127.0.0.1/back.png");
        p.put("bottomimg", "[\"http://127.0.0.1/1.png\"]");
        p.put("allmoneynum", "1000");
        p.put("onemoneynum", "100");
        p.put("couponPrice", "20");
        // January 31 of next year, which always lies ahead of today.
        p.put("endtime", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-31");
        p.put("ctype", "2");
        p.put("userpaynum", String.valueOf(coins));
        p.put("storeaddress", "幸福路8号");
        return p;
    }

    /** The coupon as a member finds it: the 任务 tab's 优惠券 page, the row of that title. */
    private static CouponActivity fromTheWall(String title) {
        // Builds a fresh main screen, so the wall shows whatever the server lists now.
        com.aldatia.ppy.ui.MainActivity main = Robolectric.buildActivity(com.aldatia.ppy.ui.MainActivity.class).setup().get();
        main.findViewById(R.id.tab_task).performClick();
        // A one-element array lets the lambda hand the found list out, since the lambda cannot
        // assign a local variable.
        RecyclerView[] wall = new RecyclerView[1];
        // The whole lookup repeats until it succeeds, because the tab fragment, its pager adapter
        // and the coupon fragment's list all appear asynchronously.
        assertTrue(waitFor(() -> {
            androidx.fragment.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab1");
            if (tab == null || tab.getView() == null) return false;
            androidx.viewpager.widget.ViewPager pager = tab.getView().findViewById(R.id.vp_home);
            if (pager.getAdapter() == null) return false;
            // The coupon page is the pager's last page. Selecting it on each pass makes that
            // fragment be created.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CouponFragment && ((CouponFragment) f).contentLayout != null) {
                    wall[0] = ((CouponFragment) f).contentLayout.getRecyclerView();
                }
            }
            return wall[0] != null && texts(wall[0]).contains(title);
        }));
        // Taps the first row once a row with the title is listed.
        wall[0].getChildAt(0).performClick();
        return next(main, CouponActivity.class);
    }

    /** The coupon's screen, opened with the coupon as the server lists it. */
    private static CouponActivity open(MerchantApi.Coupon c) {
        // Serialising the server's coupon and parsing it as the app's Coupon copies every field
        // whose JSON name the two share.
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("item", gson.fromJson(gson.toJson(c), Coupon.class));
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    /** "+", the kind chosen in the bottom dialog, then step one's texts (an empty title refused first). */
    private View step1(MerchantActivity home, int kind, String title) {
        // Taps the chosen kind in the "+" dialog, which opens step one as the "add1" fragment.
        tap(plus(home).findViewById(kind));
        View add1 = fragment(home, "add1");
        // Tapping 下一步 with an empty form must first be refused for the missing title.
        tap(add1.findViewById(R.id.button_next));
        assertTrue(toast("请输入标题"));
        type(add1, R.id.edit_title, title);
        type(add1, R.id.edit_subhead, "到店有礼");
        type(add1, R.id.edit_content, "活动期间到店出示即可使用");
        return add1;
    }

    /** Step one's icon, cover and two content pictures, then 下一步: step two. */
    private View step1Images(MerchantActivity home, View add1) throws Exception {
        // Picks the icon and cover first, so the next refusal concerns the content pictures.
        pick(home, add1.findViewById(R.id.img_icon), "icon.png");
        pick(home, add1.findViewById(R.id.img_backimage), "cover.png");
        tap(add1.findViewById(R.id.button_next));
        assertTrue(toast("请上传活动内容图片"));
        RecyclerView content = add1.findViewById(R.id.contentLlayout);
        // The content list starts with one item, the one tapped to pick pictures.
        assertTrue(waitFor(() -> content.getChildCount() == 1));
        pick(home, content.getChildAt(0), "a.png", "b.png");
        // Two pictures picked at once join that item, which makes three.
        assertTrue(waitFor(() -> content.getAdapter().getItemCount() == 3));
        // another cover leaves the content pictures as they are
        pick(home, add1.findViewById(R.id.img_backimage), "cover2.png");
        // A new cover must leave the content list at three items.
        assertEquals(3, content.getAdapter().getItemCount());
        tap(add1.findViewById(R.id.button_next));
        return fragment(home, "add2");
    }

    /**
     * Puts the pictures on the device, taps the view that picks, chooses just them in the picker
     * (which may offer no other checked; 完成 when more than one) and hands its result back.
     */
    private static void pick(Activity screen, View picker, String... names) throws Exception {
        // Files go in the app's own external Pictures directory, which the selector can list.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(PNG);
            }
        }
        picker.performClick();
        // The picker is started for a result. Its intent is kept so the selector can be built from
        // it and its result sent back.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Removes the same start from the plain started-activity queue, so later lookups of the
        // next started screen do not find the picker.
        shadowOf(screen).getNextStartedActivity();
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        ListView list = views(selector.getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks each named item that is not checked, and asserts that no item outside the
            // names is already checked.
            boolean named = Arrays.asList(names).contains(list.getAdapter().getItem(i));
            assertTrue("offered checked: " + list.getAdapter().getItem(i), named || !list.isItemChecked(i));
            if (named && !list.isItemChecked(i)) list.performItemClick(null, i, i);
        }
        // One picture finishes the selector on its own; several need the 完成 button.
        if (names.length > 1) {
            for (Button b : views(selector.getWindow().getDecorView(), Button.class)) {
                if (b.getText().toString().equals("完成")) b.performClick();
            }
        }
        assertTrue(selector.isFinishing());
        // Delivers the selector's result code and intent to the screen as if the picker had
        // returned normally.
        shadowOf(screen).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Sets the shown date picker's year, month and day wheels and confirms. */
    private void pickDate(int year, int month, int day) {
        // Uses the dialog that the end-date tap opened.
        View root = dialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        // The wheels are found depth-first, and the code takes them as year, month and day in that
        // order.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        for (Button b : views(root, Button.class)) {
            // Confirms with the 确定 button, using tap so the test clock advances.
            if (b.getText().toString().equals("确定")) tap(b);
        }
    }

    /**
     * Taps "+" on the merchant's home until it offers what to publish (it refuses until the
     * screen has the certification it loads) and returns that choice.
     */
    private Dialog plus(MerchantActivity home) {
        // Until the screen has loaded the certification, "+" answers with a refusal instead of the
        // dialog, so the tap repeats inside waitFor.
        settle();
        assertTrue(waitFor(() -> {
            tap(home.findViewById(R.id.button_coupon_add));
            // Runs the main looper, so a dialog posted by the tap is showing before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // Looks for the publish choice in the dialog, so that a different dialog does not
            // count.
            return d != null && d.isShowing() && d.findViewById(R.id.tv_coupon) != null;
        }));
        return ShadowDialog.getLatestDialog();
    }

    /** The view of the merchant screen's fragment with the tag, once it is shown. */
    private static View fragment(MerchantActivity screen, String tag) {
        // Fragments are added asynchronously, so this waits until one with the tag is visible and
        // has a view.
        assertTrue(waitFor(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isVisible() && f.getView() != null;
        }));
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Every tap through this helper passes the throttle of the one before it.
     */
    private void tap(View view) {
        // Moves the test clock 3 seconds before the click, so a listener throttled on it does not
        // drop taps made in quick succession.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // performClick returns false when no listener handled the click, so a dead view fails the
        // test.
        assertTrue(view.performClick());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest toast carries exactly this text, and returns whether it ever did.
     */
    private static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the newest dialog to be showing and returns it, so callers can reach its buttons.
     */
    private static Dialog dialog() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** The text the QR image shows. */
    private static String qr(ImageView image) throws Exception {
        // Assumes the image holds a BitmapDrawable, which is how the QR image is read here.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = shown.getWidth();
        int h = shown.getHeight();
        int[] pixels = new int[w * h];
        shown.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing turns the pixels into luminance, binarises them and decodes a QR code. It throws
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * Collects every view of the type in a depth-first, pre-order walk, starting with the root
     * itself.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            // Recurses into each child, so views nested at any depth are found in layout order.
            for (int i = 0; i < g.getChildCount(); i++) found.addAll(views(g.getChildAt(i), type));
        }
        return found;
    }
}

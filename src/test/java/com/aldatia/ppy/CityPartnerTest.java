/*
 * Drives the city partner screens against the test backend. Each test first builds the team, task
 * rewards and an exchange through the server and the app's own TaskService. It then opens
 * CityPartnerAcitvity and checks the figures, the payout dialogs, the QR screen and both logs. The
 * Gallery shadow replaces MediaStore.Images.Media.insertImage so that saving the QR leaves a file
 * and a record of its path. RxJava's computation scheduler is a TestScheduler that only moves when
 * tap() advances it. tap() and toast() settle the app first, so answers still in flight are
 * applied before anything is clicked or read.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.net.TaskService;
import com.aldatia.ppy.ui.activity.CityPartnerAcitvity;
import com.aldatia.ppy.ui.activity.CityRecountAcitvity;
import com.aldatia.ppy.ui.activity.LQRCodeActivity;

import stubserver.PartnerApi;
import stubserver.Users;

/** The city partner: team earnings and members, the payout method, the payee QR, the team and exchange logs. */
@Config(shadows = CityPartnerTest.Gallery.class)
public class CityPartnerTest extends AppTest {

    /**
     * The device's gallery: it takes the image files saved to it. (Robolectric's own can't read a
     * file on SDK 35 without native graphics, which it lacks on Linux Arm.)
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Paths handed to insertImage, in call order; its size gives the number that ends each
         * returned URI.
         */
        static final List<String> images = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            // Throws FileNotFoundException for a path that is not an existing file, so a save that
            // wrote nothing cannot count as saved.
            if (!new File(imagePath).isFile()) throw new FileNotFoundException(imagePath);
            images.add(imagePath);
            // Example: the first image saved returns ".../media/1", the second ".../media/2".
            return "content://media/external/images/media/" + images.size();
        }
    }

    /** The clock of RxView's throttleFirst, so that taps in a row all count. */
    private final TestScheduler clock = new TestScheduler();
    private PartnerApi partners;

    @Before
    public void setUp() {
        // Every computation-scheduler lookup now gets this one clock, which stands still unless
        // tap() moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // JUnit runs AppTest's @Before first, so the server already exists here.
        partners = server.api(PartnerApi.class);
    }

    @After
    public void tearDown() {
        // JUnit runs this before AppTest's @After, which then settles the app and stops the
        // server.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private void tap(View view) {
        // Answers to earlier taps are taken in first, so the click acts on the screen as it ends
        // up.
        settle();
        // Moving the clock 3 s closes any throttle window of up to 3 s left by the previous tap,
        // so this click is not dropped as a repeat.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertTrue(view.performClick());
    }

    private static boolean toast(String text) {
        // Settling first makes the latest toast the last one the app shows for what was done so
        // far.
        settle();
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // Fails the test unless the newest dialog is showing within waitFor's limits.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        // Example row: "队员甲\n22\nLV. 0\n加好友\n|"; only rows attached to the RecyclerView count.
        for (int i = 0; i < list.getChildCount(); i++) sb.append(texts(list.getChildAt(i))).append('|');
        return sb.toString();
    }

    private static CityPartnerAcitvity open() {
        // setup() creates, starts and resumes the screen, so its requests begin here.
        return Robolectric.buildActivity(CityPartnerAcitvity.class).setup().get();
    }

    @Test
    public void aPartnerSeesTheTeamChoosesAlipayShowsAndSavesThePayeeQrAndReadsTheLogs() throws Exception {
        // The partner is also the app's signed-in member; the fields set next are read by the
        // server when the app asks for them.
        Users.Member me = login("13900000001", "城主");
        me.avatar = server.baseUrl() + "stake/img/avatar.png";
        me.hasAliPay = 1;
        me.aliUserName = "chengzhu@example.com";
        Users.Member a = server.users().create("13900000002", "队员甲");
        a.sex = 2;
        a.age = 22;
        Users.Member b = server.users().create("13900000003", "队员乙");
        Users.Member payer = server.users().create("13900000004", "顾客");
        // Both members join the partner's team; the payer is not in it.
        partners.addTeamMember(me, a);
        partners.addTeamMember(me, b);
        // the team's rewards come from the members' own claims, as the task wall sends them
        TaskService tasks = Api.getTaskService();
        // Each claim uses that member's own token, and blockingFirst waits for its answer. The
        // earnings log later shows +10, +10 and +50, which add up to the 70 checked below.
        tasks.taskSuccess(1, "", 101, a.accessToken).blockingFirst();
        tasks.taskSuccess(1, "", 101, b.accessToken).blockingFirst();
        tasks.taskSuccess(1, "", 102, b.accessToken).blockingFirst();
        // The 50 exchanged shows up as tv_change_coin "50" and as the only row of the exchange
        // log.
        partners.exchange(payer, me, 50);
        assertEquals(70, server.api(stubserver.WalletApi.class).log(me).stream().mapToInt(e -> e.coin).sum());

        CityPartnerAcitvity partner = open();
        RecyclerView team = partner.findViewById(R.id.recycler_my_menber);
        // the team, the figures and the account come in separate answers
        assertTrue(waitFor(() -> team.getChildCount() == 2 && "50".equals(text(partner, R.id.tv_change_coin))
                && text(partner, R.id.tv_sign).length() > 0));
        // The wait ends once the three answers it names are in; settle takes in the rest, such as
        // the task coin figure.
        settle();
        assertEquals("70", text(partner, R.id.tv_task_coin));
        assertEquals("我的团队(2)", text(partner, R.id.tv_my_member));
        assertEquals("兑换码： " + me.userCode, text(partner, R.id.tv_sign));
        // The second row's 0 stands where the first shows age 22; the second member's age was
        // never set.
        assertEquals("队员甲\n22\nLV. 0\n加好友\n|队员乙\n0\nLV. 0\n加好友\n|", rows(team));

        // dialog_button picks Alipay; because hasAliPay is 1, the next dialog shows the bound
        // account rather than a bind form (compare the second test).
        tap(partner.findViewById(R.id.iv_pr_code));
        tap(dialog().findViewById(R.id.dialog_button));
        Dialog account = dialog();
        assertEquals("chengzhu@example.com", ((TextView) account.findViewById(R.id.dialog_message)).getText().toString());
        tap(account.findViewById(R.id.dialog_button));
        assertTrue(waitFor(() -> shadowOf(partner).peekNextStartedActivity() != null));
        // Once the QR screen has been started, the server holds payout method 2 for the partner.
        assertEquals(2, partners.payDefault(me));
        LQRCodeActivity qr = next(partner, LQRCodeActivity.class);
        assertEquals("我的二维码", text(qr, R.id.top_title));
        ImageView image = qr.findViewById(R.id.qrCodeImageView);
        assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, the layout that decode(int, int, int[]) expects.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertEquals(me.leadererweima, decode(shown.getWidth(), shown.getHeight(), pixels));
        tap(qr.findViewById(R.id.button_save));
        assertTrue(toast("保存成功"));
        // The path lies under the external storage that AppTest sets once per run.
        File saved = new File(Environment.getExternalStorageDirectory(), "code/myshareewm.jpg");
        // Exactly one gallery insert so far, and it carries the absolute path of that file.
        assertEquals(List.of(saved.getAbsolutePath()), Gallery.images);
        assertEquals(me.leadererweima, decode(saved));

        // without an avatar the code shows around the app's portrait, and 保存 saves the code
        me.avatar = "";
        // A new screen, so the server's next answer carries the empty avatar.
        CityPartnerAcitvity plain = open();
        assertTrue(waitFor(() -> text(plain, R.id.tv_sign).length() > 0));
        tap(plain.findViewById(R.id.iv_pr_code));
        assertTrue(waitFor(() -> shadowOf(plain).peekNextStartedActivity() != null));
        LQRCodeActivity noLogo = next(plain, LQRCodeActivity.class);
        ImageView noLogoImage = noLogo.findViewById(R.id.qrCodeImageView);
        assertTrue(waitFor(() -> noLogoImage.getDrawable() instanceof BitmapDrawable));
        // Deleting the file makes the decode below read what this save wrote, not the earlier
        // file.
        saved.delete();
        tap(noLogo.findViewById(R.id.button_save));
        assertEquals(me.leadererweima, decode(saved));

        // ll_task_coin opens the team earnings log.
        tap(partner.findViewById(R.id.ll_task_coin));
        CityRecountAcitvity earned = next(partner, CityRecountAcitvity.class);
        RecyclerView earnedRows = earned.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> earnedRows.getChildCount() == 3));
        assertEquals("团队获取", text(earned, R.id.top_title));
        // Each row holds a name, a two-part time and an amount. The rows come in reverse of the
        // claim order, so the second member's last claim, worth 50, comes first; the message shows
        // the rows on failure.
        assertTrue(rows(earnedRows), rows(earnedRows).matches("队员乙\n\\S+ \\S+\n\\+50\n\\|队员乙\n\\S+ \\S+\n\\+10\n\\|队员甲\n\\S+ \\S+\n\\+10\n\\|"));

        // ll_change_coin opens the exchange log.
        tap(partner.findViewById(R.id.ll_change_coin));
        CityRecountAcitvity exchanged = next(partner, CityRecountAcitvity.class);
        RecyclerView exchangedRows = exchanged.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> exchangedRows.getChildCount() == 1));
        assertEquals("礼品兑换", text(exchanged, R.id.top_title));
        // Only the payer's name and the amount are checked, not the time between them.
        assertTrue(rows(exchangedRows).startsWith("顾客\n"));
        assertTrue(rows(exchangedRows).endsWith("\n+50\n|"));
    }

    /** The text a saved QR code picture holds. */
    private static String decode(File picture) throws Exception {
        // getRGB gives ARGB ints row by row with a scan width of w, the same layout as
        // Bitmap.getPixels.
        BufferedImage image = ImageIO.read(picture);
        int w = image.getWidth();
        int h = image.getHeight();
        return decode(w, h, image.getRGB(0, 0, w, h, null, 0, w));
    }

    /** The text a QR code image (ARGB pixels, row by row) holds. */
    private static String decode(int w, int h, int[] pixels) throws Exception {
        // QRCodeReader throws when it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void withoutAPayoutAccountTheQrAsksToBindOneAndAMemberWithoutATeamIsNoPartner() {
        Users.Member me = login("13900000011", "新城主");
        // A team of one makes this member a partner, but no payout account is set.
        partners.addTeamMember(me, server.users().create("13900000012", "队员丙"));

        CityPartnerAcitvity partner = open();
        // The exchange code label arriving shows that the account answer is in.
        assertTrue(waitFor(() -> ("兑换码： " + me.userCode).equals(text(partner, R.id.tv_sign))));
        tap(partner.findViewById(R.id.iv_pr_code));
        // dialog_button_1 picks WeChat; with no WeChat app installed, the app only shows a toast.
        tap(dialog().findViewById(R.id.dialog_button_1));
        assertTrue(toast("你还没有安装微信！"));

        tap(partner.findViewById(R.id.iv_pr_code));
        tap(dialog().findViewById(R.id.dialog_button));
        Dialog bind = dialog();
        // With no bound Alipay account, the bind form checks the account first, then the real
        // name.
        tap(bind.findViewById(R.id.confirm_btn));
        assertTrue(toast("请输入支付宝账户"));
        ((EditText) bind.findViewById(R.id.edit_account)).setText("xin@example.com");
        tap(bind.findViewById(R.id.confirm_btn));
        assertTrue(toast("请输入真实姓名"));
        // Neither refused form stored a payout method, so the server still holds 0.
        assertEquals(0, partners.payDefault(me));

        // A type 2 log built directly for a member with no such entries shows its empty view.
        Intent log = new Intent().putExtra("type", 2).setClassName("com.aldatia.ppy", CityRecountAcitvity.class.getName());
        CityRecountAcitvity empty = Robolectric.buildActivity(CityRecountAcitvity.class, log).setup().get();
        assertTrue(waitFor(() -> empty.findViewById(R.id.tv_no_view).getVisibility() == View.VISIBLE));

        // Logging in another member replaces the app's token; this one has no team.
        login("13900000013", "路人");
        CityPartnerAcitvity stranger = open();
        // The refusal comes as a toast, and the screen shows its empty view.
        assertTrue(toast("您还不是城市合伙人"));
        assertEquals(View.VISIBLE, stranger.findViewById(R.id.tv_no_view).getVisibility());
    }
}

/*
 * Drives the account screens end to end under Robolectric against the server inherited from
 * AppTest. Each test types into fields, taps through its screens with the helpers at the bottom
 * and follows each started screen with next. It then checks toasts, the UserInfo session and the
 * member records on the server. Taps go through click, which moves a TestScheduler installed as
 * RxJava's computation scheduler so that throttled clicks all pass. WeChat is a proxy over
 * App.mWxApi that reports itself installed and records requests, and its answers are delivered
 * through WXEntryActivity.onResp.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.ui.activity.BindPhoneActivity;
import com.aldatia.ppy.ui.activity.BindPhoneNewActivity;
import com.aldatia.ppy.ui.activity.ForgotPassWordActivity;
import com.aldatia.ppy.ui.activity.LoginActivity;
import com.aldatia.ppy.ui.activity.LoginMainActivity;
import com.aldatia.ppy.ui.activity.MyDetailInfoActivity;
import com.aldatia.ppy.ui.activity.PerfectInfoActivity;
import com.aldatia.ppy.ui.activity.PhoneLoginActivity;
import com.aldatia.ppy.ui.activity.RegisterActivity;
import com.aldatia.ppy.utils.UserInfo;
import com.dayu.dianqu.wxapi.WXEntryActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import stubserver.UserApi;
import stubserver.Users;

/** Accounts: register and complete the profile, log in, reset the password, edit the profile, real name. */
public class AccountTest extends AppTest {
    /**
     * Picture bytes that each pickPhoto call extends with its file name, so every picked file has
     * its own content to compare with what the server stores.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    /** The clock of RxView's throttleFirst: each click moves it on, so no click is dropped. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The server's user API, read for SMS codes and passwords and used to record invites and
     * WeChat sign-ins.
     */
    private UserApi api;

    @Before
    public void setUp() {
        // Every Rx operator asking for the computation scheduler gets the test clock; tearDown's
        // reset gives later tests the real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        api = server.api(UserApi.class);
        // UserInfo is a singleton that outlives each test, so its real-name state is reset here;
        // the real-name test sets it itself.
        UserInfo.getInstance().setHasIdCard(0);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void registerWithAnSmsCodeThenCompleteTheProfile() throws Exception {
        Users.Member inviter = server.users().create("13900000000", "老王");
        // The invite is recorded against the new phone before it registers; it shows up as the
        // prefilled invite code and later as the member's inviter.
        api.recordInvite("13800000001", inviter.inviteCode);
        LoginActivity login = openLoginActivity();
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = next(login, RegisterActivity.class);

        // With the phone still empty, asking for a code only gives a toast.
        click(register.findViewById(R.id.get_verificationcode_btn));
        assertToast("请输入手机号");
        type(register, R.id.edit_phone, "13800000001");
        click(register.findViewById(R.id.get_verificationcode_btn));
        // The server keeps the code it sent, so the test reads it back instead of receiving a
        // message.
        assertTrue(waitFor(() -> api.smsCode("13800000001") != null));
        type(register, R.id.user_verificationcode_edit, "x");
        click(register.findViewById(R.id.register));
        assertToast("验证码错误");
        type(register, R.id.user_verificationcode_edit, api.smsCode("13800000001"));
        type(register, R.id.edit_pwd, "abc12345");
        click(register.findViewById(R.id.register));
        // Success shows only as the next activity being started, so the test waits for that.
        assertTrue(waitFor(() -> shadowOf(register).peekNextStartedActivity() != null));
        PerfectInfoActivity perfect = next(register, PerfectInfoActivity.class);
        assertTrue(api.passwordIs("13800000001", "abc12345"));

        EditText inviteCode = perfect.findViewById(R.id.edit_code);
        assertTrue(waitFor(() -> inviter.inviteCode.equals(inviteCode.getText().toString())));
        // Nine characters are typed; the field keeps the first eight and warns, as the next two
        // lines check.
        type(perfect, R.id.edit_nick, "一二三四五六七八九");
        assertToast("昵称最大为8个字符");
        assertEquals("一二三四五六七八", text(perfect, R.id.edit_nick));
        type(perfect, R.id.edit_nick, "小明");
        click(perfect.findViewById(R.id.edit_brithday));
        // Wheel values are set as they are, so month 3 shows as 03.
        pickDate(1995, 3, 5);
        assertEquals("1995-03-05", text(perfect, R.id.edit_brithday));
        click(perfect.findViewById(R.id.choose_address));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // One index per column: third province, second city, first district, which the server then
        // holds as region code 440305.
        pickOptions(2, 1, 0);
        assertEquals("广东省.深圳市.南山区", text(perfect, R.id.choose_address));
        perfect.findViewById(R.id.rb_men).performClick();
        // Pressed without an avatar first, to see the refusal.
        click(perfect.findViewById(R.id.btn_complate));
        assertToast("请上传头像");
        byte[] photo = pickPhoto(perfect, perfect.findViewById(R.id.iv_avatar), "me.png");
        click(perfect.findViewById(R.id.btn_complate));
        assertTrue(waitFor(() -> shadowOf(perfect).peekNextStartedActivity() != null));
        next(perfect, MainActivity.class);

        Users.Member me = server.users().byPhone("13800000001");
        assertEquals("小明", me.nickname);
        assertEquals(1, me.sex);
        assertEquals("1995-03-05", me.birthday);
        assertEquals(440305, me.regionCode);
        assertEquals("深圳市", me.region);
        assertEquals("老王", me.inviteUsername);
        // The avatar read back from its URL must match the picked file byte for byte.
        assertTrue(Arrays.equals(photo, get(me.avatar)));
        assertEquals(me.accessToken, UserInfo.getInstance().getAccessToken());
        assertEquals(440305, UserInfo.getInstance().getRegionCode());
    }

    @Test
    public void logInWithAnSmsCodeAndWithWeChat() throws Exception {
        // a guest's 我的 opens the login entry; the login returns to the one main screen, which
        // then shows the member on 我的 and the publish button on 动态
        UserInfo.getInstance().logout(); // no member's flags left from an earlier test
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A guest has no publish button on the main screen.
        assertTrue(waitFor(() -> main.get().findViewById(R.id.iv_add_pick).getVisibility() == View.GONE));
        click(main.get().findViewById(R.id.tab_mine));
        LoginMainActivity entry = next(main.get(), LoginMainActivity.class);
        click(entry.findViewById(R.id.rl_login_phone));
        PhoneLoginActivity phoneLogin = next(entry, PhoneLoginActivity.class);
        smsLogin(phoneLogin, "13800000002");
        // Takes the intent back to the main screen off the queue; the next line checks that its
        // target is singleTask, which is why it is delivered to the existing main screen through
        // newIntent.
        Intent back = shadowOf(phoneLogin).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, phoneLogin.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        main.newIntent(back);
        Users.Member byPhone = server.users().byPhone("13800000002");
        assertEquals(byPhone.accessToken, UserInfo.getInstance().getAccessToken());
        assertTrue(waitFor(() -> byPhone.nickname.equals(text(main.get(), R.id.tv_name))));
        click(main.get().findViewById(R.id.tab_topic));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_add_pick).getVisibility());

        // a WeChat account new to the app binds a phone, then logs in with one tap
        List<BaseReq> sent = installWeChat();
        UserInfo.getInstance().logout();
        LoginMainActivity wxEntry = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(wxEntry.findViewById(R.id.rl_login_wx));
        // Requests the app sends to WeChat collect in sent; the first one is the sign-in request,
        // checked by its state.
        assertEquals("diandi_wx_login", ((SendAuth.Req) sent.get(0)).state);
        // wechatAuthorize registers the WeChat account with the server and returns the code that
        // is handed to the app as WeChat's answer.
        weChatAnswers(api.wechatAuthorize("openid-1", "微信小红", ""));
        Dialog dialog = waitForDialog();
        assertEquals("微信小红", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        click(dialog.findViewById(R.id.confirm_btn));
        // An account new to the app goes to the phone screen titled for binding.
        PhoneLoginActivity bind = next(wxEntry, PhoneLoginActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.top_title));
        smsLogin(bind, "13800000003");
        next(bind, MainActivity.class);
        Users.Member byWeChat = server.users().byPhone("13800000003");
        assertEquals(1, byWeChat.hasWx);
        assertEquals(byWeChat.accessToken, UserInfo.getInstance().getAccessToken());

        UserInfo.getInstance().logout();
        // Keeps the token of the first login: logging in again with the same WeChat account skips
        // binding and must issue a new token.
        String oldToken = byWeChat.accessToken;
        LoginMainActivity again = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(again.findViewById(R.id.rl_login_wx));
        weChatAnswers(api.wechatAuthorize("openid-1", "微信小红", ""));
        click(waitForDialog().findViewById(R.id.confirm_btn));
        assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        next(again, MainActivity.class);
        assertFalse(oldToken.equals(byWeChat.accessToken));
        assertEquals(byWeChat.accessToken, UserInfo.getInstance().getAccessToken());
    }

    @Test
    public void loginRefusesAnEmptyPhoneAWrongCodeAndACancelledOrMissingWeChat() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_commit));
        assertToast("请输入手机号");
        // Seven digits fail the format check as soon as a code is requested.
        type(login, R.id.edit_phone, "1380000");
        click(login.findViewById(R.id.get_verificationcode_btn));
        assertToast("手机号格式错误");
        type(login, R.id.edit_phone, "13800000004");
        click(login.findViewById(R.id.btn_commit));
        assertToast("请输入验证码");
        click(login.findViewById(R.id.get_verificationcode_btn));
        assertTrue(waitFor(() -> api.smsCode("13800000004") != null));
        type(login, R.id.user_verificationcode_edit, "999999x");
        click(login.findViewById(R.id.btn_commit));
        assertToast("验证码错误");
        // A wrong code creates no member and opens no screen.
        assertEquals(null, server.users().byPhone("13800000004"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        LoginMainActivity entry = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        // Before installWeChat the app finds no WeChat and only shows a toast.
        click(entry.findViewById(R.id.rl_login_wx));
        assertToast("你还没有安装微信！");
        installWeChat();
        click(entry.findViewById(R.id.rl_login_wx));
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer goes straight to the callback activity, as weChatAnswers does for a
        // successful one.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(cancelled);
        assertToast("登录取消");
    }

    @Test
    public void logInOnLoginActivityWithAnSmsCodeOrWeChat() {
        LoginActivity login = openLoginActivity();
        type(login, R.id.et_name, "13800000008");
        click(login.findViewById(R.id.btn_commit));
        assertToast("请输入验证码");
        click(login.findViewById(R.id.get_verificationcode_btn));
        assertTrue(waitFor(() -> api.smsCode("13800000008") != null));
        assertToast("获取成功");
        type(login, R.id.user_verificationcode_edit, "x");
        click(login.findViewById(R.id.btn_commit));
        assertToast("验证码错误");
        assertEquals(null, server.users().byPhone("13800000008"));
        type(login, R.id.user_verificationcode_edit, api.smsCode("13800000008"));
        click(login.findViewById(R.id.btn_commit));
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        next(login, MainActivity.class);
        assertEquals(server.users().byPhone("13800000008").accessToken, UserInfo.getInstance().getAccessToken());

        // a WeChat account new to the app is sent to bind a phone, with its code
        UserInfo.getInstance().logout();
        installWeChat();
        LoginActivity wx = openLoginActivity();
        click(wx.findViewById(R.id.iv_wx));
        String code = api.wechatAuthorize("openid-3", "微信小蓝", "");
        weChatAnswers(code);
        assertEquals("微信小蓝", ((TextView) waitForDialog().findViewById(R.id.tv_name)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The WeChat code is passed on to the bind screen as its code extra.
        assertEquals(code, next(wx, BindPhoneNewActivity.class).getIntent().getStringExtra("code"));
    }

    @Test
    public void resetThePasswordWithAnSmsCode() {
        server.users().create("13800000005", "老用户");
        LoginActivity login = openLoginActivity();
        click(login.findViewById(R.id.tv_forgotpossword));
        ForgotPassWordActivity forgot = next(login, ForgotPassWordActivity.class);
        type(forgot, R.id.edit_phone, "13800000005");
        click(forgot.findViewById(R.id.get_verificationcode_btn));
        assertToast("获取成功");
        type(forgot, R.id.user_verificationcode_edit, api.smsCode("13800000005"));
        // The field drops the underscore and the exclamation mark, leaving three characters, too
        // short for the length rule checked on submit.
        type(forgot, R.id.edit_pwd, "ab_1!");
        assertEquals("ab1", text(forgot, R.id.edit_pwd));
        click(forgot.findViewById(R.id.btn_forgotpassword));
        assertToast("密码大于6位,小于16位");
        type(forgot, R.id.edit_pwd, "abc12345");
        click(forgot.findViewById(R.id.btn_forgotpassword));
        // The screen finishes once the new password is saved.
        assertTrue(waitFor(forgot::isFinishing));
        assertToast("修改成功");
        assertTrue(api.passwordIs("13800000005", "abc12345"));
    }

    @Test
    public void editTheProfile() throws Exception {
        Users.Member inviter = server.users().create("13900000001", "老李");
        Users.Member me = login("13800000006", "新人");
        MyDetailInfoActivity detail = Robolectric.buildActivity(MyDetailInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "新人".equals(text(detail, R.id.user_name_text_view))));
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0006", text(detail, R.id.user_phone_number_text_view));

        click(detail.findViewById(R.id.user_nick_name));
        Dialog nick = ShadowDialog.getLatestDialog();
        EditText nickEdit = views(nick.getWindow().getDecorView(), EditText.class).get(0);
        nickEdit.setText("一二三四五六七八九");
        assertToast("昵称最大为8个字符");
        // Confirming saves the name as already cut to eight characters.
        click(((android.app.AlertDialog) nick).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> "一二三四五六七八".equals(text(detail, R.id.user_name_text_view))));

        edit(detail, R.id.rl_signature, "天天向上");
        assertTrue(waitFor(() -> "天天向上".equals(text(detail, R.id.user_text_view))));
        edit(detail, R.id.rl_ivt, inviter.inviteCode);
        assertTrue(waitFor(() -> "老李".equals(text(detail, R.id.user_ivt_text_view))));

        click(detail.findViewById(R.id.user_sex_name));
        // The third choice in the sex dialog is stored as 2, as the end of the test checks.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select_from_three));
        assertTrue(waitFor(() -> "女".equals(text(detail, R.id.user_sex_text_view))));
        click(detail.findViewById(R.id.user_birthday_name));
        pickDate(2000, 1, 31);
        assertTrue(waitFor(() -> "2000-01-31".equals(text(detail, R.id.user_birthday_text_view))));

        byte[] photo = pickPhoto(detail, detail.findViewById(R.id.iv_avatar), "avatar.png");
        // Once uploaded, the avatar is a URL on the server.
        assertTrue(waitFor(() -> me.avatar.startsWith(server.baseUrl())));
        assertTrue(Arrays.equals(photo, get(me.avatar)));
        assertEquals(2, me.sex);
        assertEquals("2000-01-31", me.birthday);
    }

    @Test
    public void bindAPhoneBindAndUnbindWeChatAndLogOut() {
        // A member created with no phone.
        Users.Member me = login(null, "微信用户");
        MyDetailInfoActivity detail = Robolectric.buildActivity(MyDetailInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "微信用户".equals(text(detail, R.id.user_name_text_view))));

        click(detail.findViewById(R.id.change_phone_item));
        // Robolectric only records the start, so the test builds the bind screen from that intent
        // and hands its result back by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, forResult.intent).setup().get();
        // Opened for binding, the screen hides the link to the other login.
        assertEquals(View.GONE, bind.findViewById(R.id.tv_login_more).getVisibility());
        smsLogin(bind, "13800000007");
        assertTrue(waitFor(bind::isFinishing));
        shadowOf(detail).receiveResult(forResult.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(waitFor(() -> "138****0007".equals(text(detail, R.id.user_phone_number_text_view))));

        List<BaseReq> sent = installWeChat();
        click(detail.findViewById(R.id.rl_wx_bind));
        weChatAnswers(api.wechatAuthorize("openid-2", "微信阿强", ""));
        Dialog dialog = waitForDialog();
        assertEquals("立即绑定", ((Button) dialog.findViewById(R.id.confirm_btn)).getText().toString());
        click(dialog.findViewById(R.id.confirm_btn));
        assertTrue(waitFor(() -> "微信阿强".equals(text(detail, R.id.tv_wx_name))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wx).getVisibility());

        // a tap while it is bound asks WeChat again, and the dialog offers to unbind
        click(detail.findViewById(R.id.rl_wx_bind));
        // Two requests reached WeChat: the bind and this second tap.
        assertEquals(2, sent.size());
        weChatAnswers(api.wechatAuthorize("openid-2", "微信阿强", ""));
        Dialog unbind = waitForDialog();
        assertEquals("解除绑定", ((Button) unbind.findViewById(R.id.confirm_btn)).getText().toString());
        // The confirm button now unbinds, and the server clears the member's WeChat flag.
        click(unbind.findViewById(R.id.confirm_btn));
        assertTrue(waitFor(() -> detail.findViewById(R.id.tv_wx_bind).getVisibility() == View.VISIBLE));
        assertEquals(0, me.hasWx);

        // Logging out closes the screen at once and empties the session's token and user code.
        click(detail.findViewById(R.id.logout_btn));
        assertTrue(detail.isFinishing());
        assertTrue(android.text.TextUtils.isEmpty(UserInfo.getInstance().getAccessToken()));
        assertTrue(android.text.TextUtils.isEmpty(UserInfo.getInstance().getUserCode()));
    }

    @Test
    public void unbindingWeChatNeedsABoundPhone() {
        Users.Member me = login(null, "只有微信");
        installWeChat();
        MyDetailInfoActivity detail = Robolectric.buildActivity(MyDetailInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "只有微信".equals(text(detail, R.id.user_name_text_view))));
        click(detail.findViewById(R.id.rl_wx_bind));
        weChatAnswers(api.wechatAuthorize("openid-3", "微信阿珍", ""));
        click(waitForDialog().findViewById(R.id.confirm_btn));
        assertTrue(waitFor(() -> me.hasWx == 1 && "微信阿珍".equals(text(detail, R.id.tv_wx_name))));
        // The first answer bound the account; this second one, for the same account, offers to
        // unbind.
        weChatAnswers(api.wechatAuthorize("openid-3", "微信阿珍", ""));
        // Without a phone the unbind is refused and the flag stays set.
        click(waitForDialog().findViewById(R.id.confirm_btn));
        assertToast("未绑定手机，无法解绑");
        assertEquals(1, me.hasWx);
    }

    @Test
    public void realNameVerificationIsSubmittedThenShownAsPending() throws Exception {
        Users.Member me = login("13800000008", "实名");
        AuthonActivity authon = Robolectric.buildActivity(AuthonActivity.class).setup().get();
        click(authon.findViewById(R.id.btn_commit));
        assertToast("请填入申请人姓名");
        type(authon, R.id.et_name, "张三");
        // This number is refused as invalid; the next one is accepted.
        type(authon, R.id.et_num, "110105194912310021");
        click(authon.findViewById(R.id.btn_commit));
        assertToast("请填入正确的身份证号");
        type(authon, R.id.et_num, "11010519491231002X");
        click(authon.findViewById(R.id.btn_commit));
        assertToast("请上传身份证正面照片");
        // Both sides of the card must be picked before submitting.
        byte[] front = pickPhoto(authon, authon.findViewById(R.id.rl_persion), "front.png");
        byte[] back = pickPhoto(authon, authon.findViewById(R.id.rl_persion_back), "back.png");
        click(authon.findViewById(R.id.btn_commit));
        assertTrue(waitFor(authon::isFinishing));
        assertToast("提交成功,请等待审核");
        // A submitted application leaves the member's real-name state at 2, shown next as pending.
        assertEquals(2, me.hasIdCard);
        UserApi.RealName sent = api.realName(me.userCode);
        assertTrue(Arrays.equals(front, get(sent.idCardFront)));
        assertTrue(Arrays.equals(back, get(sent.idCardBack)));

        // the mine page keeps the member's state; opened again, the screen shows the pending data
        UserInfo.getInstance().setHasIdCard(me.hasIdCard);
        AuthonActivity pending = Robolectric.buildActivity(AuthonActivity.class).setup().get();
        // While pending, the name field shows a status suffix and cannot be edited, and the button
        // offers to verify again.
        assertTrue(waitFor(() -> "张三 (审核中)".equals(text(pending, R.id.et_name))));
        assertEquals("11010519491231002X", text(pending, R.id.et_num));
        assertEquals("重新认证", text(pending, R.id.btn_commit));
        assertFalse(pending.findViewById(R.id.et_name).isEnabled());
    }

    // ---- helpers ----

    private void click(View v) {
        settle();
        // Moves the test clock on before each tap, so the previous tap's throttle window has
        // passed.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // performClick is false when no listener ran, so a view that ignores taps fails here.
        assertTrue("clickable: " + v, v.performClick());
        // Runs the work the click posted to the main thread before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * setText runs the field's input filters and text watchers, so length limits and character
     * filters apply as when typing.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The login entry's phone row, then PhoneLoginActivity's 注册 / 忘记密码 link. */
    private LoginActivity openLoginActivity() {
        LoginMainActivity entry = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(entry.findViewById(R.id.rl_login_phone));
        PhoneLoginActivity phoneLogin = next(entry, PhoneLoginActivity.class);
        click(phoneLogin.findViewById(R.id.tv_login_more));
        return next(phoneLogin, LoginActivity.class);
    }

    /** Fills in phone and SMS code (requested from the stand-in) and presses the screen's button. */
    private void smsLogin(Activity screen, String phone) {
        type(screen, R.id.edit_phone, phone);
        click(screen.findViewById(R.id.get_verificationcode_btn));
        assertTrue(waitFor(() -> api.smsCode(phone) != null));
        type(screen, R.id.user_verificationcode_edit, api.smsCode(phone));
        click(screen.findViewById(R.id.btn_commit));
        // Done when a screen is started, as after a login, or when the screen finishes, as when
        // binding for a result.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || screen.isFinishing()));
    }

    /** Opens a row's text dialog, types, and confirms. */
    private void edit(Activity a, int row, String value) {
        click(a.findViewById(row));
        // The dialog the row opened; its first EditText takes the value.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        views(d.getWindow().getDecorView(), EditText.class).get(0).setText(value);
        click(d.getButton(Dialog.BUTTON_POSITIVE));
    }

    /** Sets the shown date picker's year, month and day wheels and confirms. */
    private void pickDate(int year, int month, int day) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        // Wheels are taken in layout order: first year, then month, then day.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        click(button(root, "确定"));
    }

    /** Chooses an entry in each column of the shown options picker and confirms. */
    private void pickOptions(int... positions) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> columns = views(root, ListView.class);
        for (int i = 0; i < positions.length; i++) {
            // Each column's list gets a click at its index; no item view is needed.
            columns.get(i).performItemClick(null, positions[i], positions[i]);
        }
        click(button(root, "确定"));
    }

    /**
     * Puts a picture on the device, taps the view that picks one, chooses "图片选择" and the
     * picture in the picker, and hands the picker's result back. Returns the picture's bytes.
     */
    private byte[] pickPhoto(Activity screen, View picker, String name) throws Exception {
        // Writes the picture into the app's external pictures folder before the picker is opened.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The content is the picture followed by the name's bytes; for me.png that is six bytes
        // more.
        byte[] bytes = Arrays.copyOf(PNG, PNG.length + name.length());
        System.arraycopy(name.getBytes(), 0, bytes, PNG.length, name.length());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(bytes);
        }
        click(picker);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select_from_one));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Also takes the picker's start off the plain started list, so later checks of the next
        // started activity do not see it.
        shadowOf(screen).getNextStartedActivity();
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        ListView list = views(selector.getWindow().getDecorView(), ListView.class).get(0);
        int position = 0;
        while (!name.equals(list.getAdapter().getItem(position))) position++;
        list.performItemClick(null, position, position);
        // Choosing a picture finishes the picker; its result then goes back to the screen that
        // asked.
        assertTrue(selector.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        return bytes;
    }

    /** WeChat is installed: the app's WeChat API says so and records what the app sends it. */
    private static List<BaseReq> installWeChat() {
        // The real API is kept so every other call is forwarded to it.
        IWXAPI real = App.mWxApi;
        List<BaseReq> sent = new ArrayList<>();
        App.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> {
                    // Always claims WeChat is installed.
                    if (m.getName().equals("isWXAppInstalled")) return true;
                    // sendReq is not passed on: the request is recorded and true returned.
                    if (m.getName().equals("sendReq")) return sent.add((BaseReq) args[0]);
                    return m.invoke(real, args);
                });
        return sent;
    }

    /** WeChat's answer to the sign-in request, through its callback activity. */
    private static void weChatAnswers(String code) {
        // Forgets earlier dialogs, so waitForDialog only sees one that this answer opens.
        ShadowDialog.reset();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    private static Dialog waitForDialog() {
        // Waits until a dialog is recorded and showing, then returns it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static byte[] get(String url) throws Exception {
        // Reads uploaded files back from the server by their URLs.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Button button(View root, String label) {
        for (Button b : views(root, Button.class)) {
            // contentEquals, since a button's text is a CharSequence and not always a String.
            if (label.contentEquals(b.getText())) return b;
        }
        // No button with that label fails the test.
        throw new AssertionError("no button " + label);
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first with the root first, so index 0 is the first match in layout order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) found.addAll(views(g.getChildAt(i), type));
        }
        return found;
    }
}

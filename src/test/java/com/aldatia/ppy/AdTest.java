/*
 * Robolectric tests that drive the TelmeVo ad module against the stub ad server, which the base
 * class holds as server, and check both the screen and what the server recorded. Each test logs a
 * member in and walks from the splash screen to MainActivity with start(). It then builds an ad
 * with TelmeVo.Builder and calls show(). Server-side effects are read through ads() and polled
 * with waitFor rather than asserted at once. The view helpers find, textView and container reach
 * into the ad's views, and tap spaces clicks a second apart.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.SplashToActivity;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.utils.UserInfo;
import com.telmevo.AdActivity;
import com.telmevo.DyWebActivity;
import com.telmevo.TelmeVo;
import com.telmevo.callback.BigFishListener;
import com.telmevo.view.AdImageView;
import com.telmevo.view.AdVideoView;

import stubserver.AdApi;
import stubserver.Users;

/** The ad module: inline and full-screen ads from the ad server, opening them, and failing cleanly. */
public class AdTest extends AppTest {

    /** What the ad module told its listener, in order. */
    static class Heard implements BigFishListener {
        /**
         * Callbacks are appended in arrival order, so tests compare whole lists to check both
         * which callbacks fired and their sequence; the failure test clears it between cases.
         */
        final List<String> events = new ArrayList<>();

        public void onAdloadSuccess(String msg) { events.add("loaded"); }
        /**
         * The module's message is kept after the prefix so assertions can match its exact text,
         * such as "failed:传入数据为空".
         */
        public void onAdLoadFailed(String msg) { events.add("failed:" + msg); }
        public void onAdClick() { events.add("click"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClose() { events.add("close"); }
    }

    private AdApi ads() {
        // Each call asks the stub server for its AdApi view, whose display, click and query
        // counters are what the tests poll.
        return server.api(AdApi.class);
    }

    /** The app started as a person starts it (config with the position codes loaded), on its main screen. */
    private MainActivity start() {
        SplashToActivity splash = StartTest.launchSplash();
        // next() needs an already started activity, so this first waits until the splash screen
        // has queued its follow-up Intent; peek leaves that Intent in place for next to consume.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return next(splash, MainActivity.class);
    }

    /** A container on the main screen, as a video row or the popup hold one for an ad. */
    private static LinearLayout container(MainActivity main) {
        LinearLayout box = new LinearLayout(main);
        box.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) main.findViewById(R.id.fl_content)).addView(box, new ViewGroup.LayoutParams(-1, -2));
        return box;
    }

    /** A tap a second after any other (taps within a second of the one before count once). */
    private static void tap(View view) throws InterruptedException {
        // The one-second sleep puts each tap outside the window the doc comment describes; without
        // it a tap soon after another counts as the same one and starts nothing new.
        Thread.sleep(1000);
        view.performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself before its children, so with several
        // matches the first in child order wins; null means no view of that type.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView textView(View view, String text) {
        // Matches the full text exactly, so "关闭" alone would not find a view showing "广告 | 关闭";
        // getText() returns a CharSequence, hence toString().
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anInlineAdShowsInItsContainerAndTheNextRequestGetsTheNextAd() {
        // The returned member carries the userCode and accessToken that the ad query must later
        // contain.
        Users.Member member = login("13800000001", "小明");
        MainActivity main = start();
        LinearLayout box = container(main);
        Heard heard = new Heard();
        // The index page position code comes from the config loaded during start(); the query
        // assertion below shows it resolves to "index01".
        TelmeVo.Builder builder = new TelmeVo.Builder(main, box, SysConfig.getInstance().getIndex_page_positioncode())
                .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                .setCorner(20).serAspectRatio(1.77f).isshowTitle(false).setBigFishListener(heard);
        builder.build().show();

        // Displays are counted on the server, so waiting for exactly one shows that the first
        // request got IMAGE_AD and reported it shown once.
        assertTrue(waitFor(() -> ads().displays(AdApi.IMAGE_AD) == 1));
        assertTrue(texts(box).contains(ads().ad(AdApi.IMAGE_AD).title + " · 广告"));
        assertTrue(texts(box).contains("查看详情"));
        AdImageView picture = find(box, AdImageView.class);
        assertTrue(waitFor(() -> picture.getDrawable() != null));
        // The first recorded query holds the request parameters: chmsg passes through unchanged,
        // and the token and appid match the logged-in member and the package name.
        AdApi.Query query = ads().queries().get(0);
        assertEquals("index01", query.positioncode);
        assertEquals("snuid=" + member.userCode, query.chmsg);
        assertEquals(member.accessToken, query.accessToken);
        assertEquals(main.getPackageName(), query.appid);

        // A second request for the same box and position is answered with the next ad, H5_AD,
        // which replaces the picture ad rather than sitting beside it.
        builder.build().show();
        assertTrue(waitFor(() -> ads().displays(AdApi.H5_AD) == 1));
        assertTrue(texts(box).contains(ads().ad(AdApi.H5_AD).title));
        assertFalse(texts(box).contains(ads().ad(AdApi.IMAGE_AD).title));
        // For these inline ads the listener hears nothing, even though both ads loaded and were
        // shown.
        assertTrue(heard.events.isEmpty());
    }

    @Test
    public void aVideoAdPlaysOverItsPictureAndItsDetailsOpenTheH5PageOncePerTap() throws Exception {
        login("13800000002", "小红");
        MainActivity main = start();
        LinearLayout box = container(main);
        new TelmeVo.Builder(main, box, SysConfig.getInstance().getDetail_page_positioncode())
                .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                .setCorner(20).isshowTitle(false).serAspectRatio(3f).setIsCard(true).build().show();
        assertTrue(waitFor(() -> ads().displays(AdApi.VIDEO_AD) == 1));

        // Tapping the picture of a video ad places an AdVideoView over it, and that player's URI
        // must be the ad's video URL.
        find(box, AdImageView.class).performClick();
        AdVideoView player = find(box, AdVideoView.class);
        assertNotNull("the player lies over the picture", player);
        assertEquals(ads().videoUrl(AdApi.VIDEO_AD), shadowOf(player).getVideoURIString());

        // find returns the first RelativeLayout in the box, which this test uses as the details
        // area.
        RelativeLayout details = find(box, RelativeLayout.class);
        tap(details);
        // This second click comes straight after tap, inside the one-second window, so only one
        // DyWebActivity may start; the null check below confirms the click started nothing.
        details.performClick();
        DyWebActivity page = next(main, DyWebActivity.class);
        assertNull("a second tap at once opens nothing", shadowOf(main).getNextStartedActivity());
        assertEquals(ads().pageUrl(AdApi.VIDEO_AD), shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains(ads().ad(AdApi.VIDEO_AD).title));
        // waitFor sees the click report arrive, then settle() lets pending work run so the count
        // can be shown to stay at one, not merely reach it.
        assertTrue(waitFor(() -> ads().clicks(AdApi.VIDEO_AD) == 1));
        settle();
        assertEquals(1, ads().clicks(AdApi.VIDEO_AD));
    }

    @Test
    public void theFullScreenAdReportsItsShowClickAndCloseToTheListener() throws Exception {
        login("13800000003", "小刚");
        MainActivity main = start();
        Heard heard = new Heard();
        // A null container with setType(2) asks for the full-screen ad, which opens AdActivity
        // instead of filling a view.
        new TelmeVo.Builder(main, null, SysConfig.getInstance().getDouble_page_positioncode())
                .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                .setType(2).setBigFishListener(heard).build().show();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        AdActivity ad = next(main, AdActivity.class);
        View screen = ad.getWindow().getDecorView();
        // When the screen opens, "show" is the only callback so far; the server's display count is
        // checked separately below.
        assertEquals(List.of("show"), heard.events);
        assertTrue(texts(screen).contains(ads().ad(AdApi.VIDEO_AD).title));
        assertEquals(ads().videoUrl(AdApi.VIDEO_AD), shadowOf(find(screen, AdVideoView.class)).getVideoURIString());
        assertTrue(waitFor(() -> ads().displays(AdApi.VIDEO_AD) == 1));

        tap(textView(screen, "查看详情"));

        DyWebActivity page = next(ad, DyWebActivity.class);
        assertEquals(ads().pageUrl(AdApi.VIDEO_AD), shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(waitFor(() -> ads().clicks(AdApi.VIDEO_AD) == 1));

        // Closing through the "广告 | 关闭" text completes the sequence show, click, close and
        // finishes the activity.
        textView(screen, "广告 | 关闭").performClick();
        assertEquals(List.of("show", "click", "close"), heard.events);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void anApkAdDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        login("13800000004", "小李");
        MainActivity main = start();
        LinearLayout box = container(main);
        new TelmeVo.Builder(main, box, SysConfig.getInstance().getTask_game_positioncode()).build().show();
        assertTrue(waitFor(() -> ads().displays(AdApi.APK_AD) == 1));

        // The click handler is on the parent of the "下载应用" label, not on the label itself.
        tap((View) textView(box, "下载应用").getParent());
        assertToast("正在下载");
        DownloadManager downloads = (DownloadManager) main.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued, and its URI is the ad's APK URL.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(ads().apkUrl(AdApi.APK_AD), shadowOf(request).getUri().toString());

        // the system's download manager fetches the file, then says it is done
        File apk = new File(shadowOf(request).getDestination().getPath());
        // into the app's own folder, where no other app can swap the package
        assertTrue(apk.getPath(), apk.getPath().startsWith(main.getExternalFilesDir(null).getPath()));
        // The shadow DownloadManager fetches nothing, so the test copies the APK from the stub
        // server to the request's destination itself before announcing completion.
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(ads().apkUrl(AdApi.APK_AD)).openStream(); OutputStream out = Files.newOutputStream(apk.toPath())) {
            in.transferTo(out);
        }
        // Only after this completion broadcast does the installer Intent appear, which is why the
        // next line waits for it.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.telmevo.util.Fileprovider", install.getData().getAuthority());
        // Querying the content URI reads the file's name and size back through the provider,
        // showing the URI points at the downloaded file.
        try (Cursor file = main.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size must equal the stub's APK bytes, so a partial copy fails here.
            assertEquals(AdApi.file(AdApi.APK_AD, "apk").length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(waitFor(() -> ads().clicks(AdApi.APK_AD) == 1));
    }

    @Test
    public void anEmptyPositionCodeNoHostAnUnknownPositionABadAdAndADownServerReachOnAdLoadFailed() {
        login("13800000005", "小王");
        MainActivity main = start();
        LinearLayout box = container(main);
        Heard heard = new Heard();
        // These are four invalid setups: an empty code with a box, an empty full-screen code, an
        // inline ad with no container, and a full-screen ad with no context. Each fails at once
        // with the same message, and no query reaches the server.
        new TelmeVo.Builder(main, box, "").setBigFishListener(heard).build().show();
        new TelmeVo.Builder(main, null, "").setType(2).setBigFishListener(heard).build().show();
        new TelmeVo.Builder(main, null, "index01").setBigFishListener(heard).build().show();
        new TelmeVo.Builder(null, null, "double01").setType(2).setBigFishListener(heard).build().show();
        assertEquals(List.of("failed:传入数据为空", "failed:传入数据为空", "failed:传入数据为空", "failed:传入数据为空"), heard.events);
        assertTrue(ads().queries().isEmpty());

        heard.events.clear();
        // A code the server knows nothing about still makes a request, and the failure arrives
        // later, hence waitFor.
        new TelmeVo.Builder(main, box, "nothing01").setBigFishListener(heard).build().show();
        assertTrue(waitFor(() -> heard.events.equals(List.of("failed:该广告位暂无广告"))));

        heard.events.clear();
        // This registers an ad under odd01 whose material the module rejects, as the expected
        // message and the empty box show.
        ads().place("odd01", ads().addAd("未知素材", "3", 2));
        new TelmeVo.Builder(main, box, "odd01").setBigFishListener(heard).build().show();
        assertTrue(waitFor(() -> heard.events.equals(List.of("failed:资源类型错误"))));
        assertEquals(0, box.getChildCount());

        heard.events.clear();
        // With the server stopped the request itself fails, so only the "failed:" prefix is
        // checked, and no AdActivity may start.
        server.stop();
        new TelmeVo.Builder(main, null, "double01").setType(2).setBigFishListener(heard).build().show();
        assertTrue(waitFor(() -> heard.events.size() == 1));
        assertTrue(heard.events.get(0).startsWith("failed:"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

package com.aldatia.ppy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.UserInfo;

import cn.droidlover.xdroidmvp.net.XApi;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.BackendServer;
import stubserver.Users;

/** Runs the app under Robolectric against a fresh backend stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    /** One port for the whole JVM: the app reads the server's address once. */
    protected static int port() throws Exception {
        String p = System.getProperty("ppy.test.port");
        if (p == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                p = String.valueOf(s.getLocalPort());
            }
            System.setProperty("ppy.test.port", p);
            System.setProperty("ppy.server", "http://127.0.0.1:" + p + "/");
        }
        return Integer.parseInt(p);
    }

    /** The permissions the app asks for, granted as a person does on first start. */
    protected static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Before
    public void startServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // ButterKnife's one-tap guard turns itself on again from a task on the main looper; a test
        // that ends before that task runs would leave it off for the next one
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = new BackendServer();
        server.start(port());
    }

    @After
    public void stopServer() {
        // runs what the test left queued (e.g. a window's layout) while the app is still there
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        UserInfo.getInstance().setAccessToken("");
    }

    /** Signs a new member in, as a login would: the server knows them, the app holds their token. */
    protected Users.Member login(String phone, String nickname) {
        Users.Member m = server.users().create(phone, nickname);
        UserInfo.getInstance().setAccessToken(m.accessToken);
        UserInfo.getInstance().setUserCode(m.userCode);
        return m;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 10 s pass. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until the app has no request to the backend under way and has taken in the answers. */
    protected static void settle() {
        Dispatcher calls = ((OkHttpClient) XApi.getInstance().getRetrofit(Api.API_BASE_URL, true).callFactory()).dispatcher();
        int quiet = 0;
        while (quiet < 3 && waitFor(() -> calls.runningCallsCount() == 0)) {
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** The activity that the given one started, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity(); // the system's permission screen
        }
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a person sees in a view tree, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}

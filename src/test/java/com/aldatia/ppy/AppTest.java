package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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

    /**
     * The app's background work on Schedulers.io() (its backend requests), counted from the moment
     * it is handed over until it has run, so that {@link #settle()} knows when none is left.
     */
    private static final class CountingExecutor extends ThreadPoolExecutor {
        final AtomicInteger pending = new AtomicInteger();

        CountingExecutor() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
                Thread t = new Thread(r, "test-io");
                t.setDaemon(true);
                return t;
            });
        }

        @Override
        public void execute(Runnable command) {
            pending.incrementAndGet();
            try {
                super.execute(command);
            } catch (RuntimeException e) {
                pending.decrementAndGet();
                throw e;
            }
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            pending.decrementAndGet();
        }
    }

    private static final CountingExecutor IO = new CountingExecutor();
    private static final Scheduler IO_SCHEDULER = Schedulers.from(IO);

    /** The threads alive when the test began: threads the app starts itself are the others. */
    private static Set<Thread> before = Collections.emptySet();
    /** The activities the test created, whose countdowns are stopped when it ends. */
    private final List<Activity> activities = Collections.synchronizedList(new ArrayList<>());

    private static void countIo() {
        RxJavaPlugins.setIoSchedulerHandler(s -> IO_SCHEDULER);
    }

    @Before
    public void startServer() throws Exception {
        countIo();
        before = Thread.getAllStackTraces().keySet();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // a device has its own id
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f1c0a9e7d3b2468");
        // one external storage for the whole run, as on a device: the app keeps its folder (Config)
        String external = System.getProperty("ppy.test.external");
        if (external == null) {
            external = java.nio.file.Files.createTempDirectory("ppy-external").toString();
            System.setProperty("ppy.test.external", external);
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(external));
        // FileProvider keeps the storage folders of the first test's app in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // ButterKnife's one-tap guard turns itself on again from a task on the main looper; a test
        // that ends before that task runs would leave it off for the next one
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = new BackendServer();
        server.start(port());
    }

    @After
    public void stopServer() throws Exception {
        // nothing the test started may answer into the next test: its requests, image loads and
        // countdowns end here (a test's @After may have reset RxJavaPlugins: count again)
        countIo();
        settle();
        stopCountdowns();
        Glide.tearDown();
        // runs what the test left queued (e.g. a window's layout) while the app is still there
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.setIoSchedulerHandler(null);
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

    /**
     * Runs the main looper (and its delayed tasks) until the condition holds, giving up once 10 s
     * have passed both on the wall clock (backend answers) and on the looper's clock (the app's
     * own delays), however slowly the machine runs.
     */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        for (int rounds = 0; rounds < 100 || System.currentTimeMillis() < end; rounds++) {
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

    /**
     * Waits until the app has no request to the backend under way and has taken in the answers:
     * no background request task left, no thread the app started still running, and the main
     * looper has run what they posted (which may start more).
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            String busy = busy();
            if (busy == null) {
                // what finished before the check has posted its answer: take it in
                shadowOf(Looper.getMainLooper()).idle();
                if (busy() == null) return;
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app is still busy: " + busy);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Once the app is done, the toast it showed last is the given one (a later one can't come). */
    protected static void assertToast(String text) {
        settle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** What the app still does in the background, or null when it does nothing. */
    private static String busy() {
        if (IO.pending.get() > 0) return IO.pending.get() + " io tasks";
        Dispatcher calls = ((OkHttpClient) XApi.getInstance().getRetrofit(Api.API_BASE_URL, true).callFactory()).dispatcher();
        if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return "okhttp calls";
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (before.contains(t) || !t.isAlive()) continue;
            String name = t.getName();
            // the app's own threads (image and ad loaders, the update download) and OkHttp's
            // threads while they run a call (they are named after its URL then)
            if (name.matches("Thread-\\d+") || name.equals("version-download")
                    || (name.startsWith("OkHttp ") && name.contains("://"))) {
                return "thread " + name;
            }
        }
        return null;
    }

    /**
     * Stops the countdowns (e.g. an SMS code's 60 s) of the test's screens: each Timer runs one
     * last task that cancels it, so no tick of it comes after.
     */
    private void stopCountdowns() throws Exception {
        for (Activity a : new ArrayList<>(activities)) {
            for (Class<?> c = a.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!f.getType().getSimpleName().equals("TimerUtils")) continue;
                    f.setAccessible(true);
                    Object utils = f.get(a);
                    if (utils == null) continue;
                    Field tf = utils.getClass().getDeclaredField("mtimer");
                    tf.setAccessible(true);
                    Timer timer = (Timer) tf.get(utils);
                    CountDownLatch last = new CountDownLatch(1);
                    try {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                last.countDown();
                            }
                        }, 0);
                    } catch (IllegalStateException cancelledAlready) {
                        continue;
                    }
                    if (!last.await(30, TimeUnit.SECONDS)) throw new AssertionError("a countdown doesn't stop");
                }
            }
        }
        activities.clear();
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

/*
 * Checks the app's first launch: the splash asks for permissions, loads config from the server,
 * checks for a newer version and then opens MainActivity. Permissions are denied before each test
 * so the splash must request them; grantAsked answers that request as the system would, and
 * launchSplash pairs launch and grant for these tests and for StartApp. Server state such as
 * config values, published versions or a stopped server is set before the splash is built, since
 * it reads them on start.
 */
package com.aldatia.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.ui.activity.SplashToActivity;
import com.aldatia.ppy.utils.SysConfig;

/** The start: splash, permissions, config, version check, activation, main screen. */
public class StartTest extends AppTest {

    @Before
    public void firstStart() {
        // Runs before each test, so every splash starts without the permissions and has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
    }

    /** Launches the splash and grants the permissions it asks for (until they are granted). */
    static SplashToActivity launchSplash() {
        SplashToActivity splash = Robolectric.buildActivity(SplashToActivity.class).setup().get();
        // Grants only when a request was made, so a run whose permissions are already granted is
        // not failed by grantAsked's assertion.
        if (shadowOf(splash).getLastRequestedPermission() != null) grantAsked(splash);
        return splash;
    }

    static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the splash asks for permissions", request);
        // getNextStartedActivity removes the permission screen's intent from the queue, so later
        // peeks see only the splash's own next screen.
        Intent screen = shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Granting in the application shadow makes later checks pass; the result's new int array
        // is all zeros, which is PackageManager.PERMISSION_GRANTED, so each permission also
        // reports granted.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // its answer, dispatched as the system does: that also clears the activity's pending request
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]));
    }

    @Test
    public void startLoadsConfigActivatesTheDeviceAndOpensTheMainScreen() {
        // Set before launch so the config the splash fetches carries 45.
        server.setConfig("coin_countdown", "45");
        SplashToActivity splash = Robolectric.buildActivity(SplashToActivity.class).setup().get();
        grantAsked(splash);
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // Config loads asynchronously into the SysConfig singleton.
        assertTrue(waitFor(() -> SysConfig.getInstance().getCoin_countdown() == 45));
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // a new user, never logged in, sees the topics
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("新开的面馆")));
        // One activation is expected, recorded with version 1, matching the 1.0.0 shown on the
        // splash.
        assertTrue(waitFor(() -> server.activations().size() == 1));
        assertEquals("1", server.activations().values().iterator().next().version);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndAForcedOneClosesTheAppWhenDeclined() {
        // Version 2 with enforce 0 is optional: cancelling lets the splash go on to MainActivity.
        server.publishVersion(2, "1.1.0", 0, "新增任务墙");
        SplashToActivity splash = launchSplash();
        Dialog dialog = waitForDialog();
        assertEquals("新增任务墙", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        next(splash, MainActivity.class);

        // Version 3 with enforce 1 is forced: cancelling finishes the splash and starts nothing.
        server.publishVersion(3, "1.2.0", 1, "必须更新");
        SplashToActivity forced = launchSplash();
        Dialog forcedDialog = waitForDialog();
        assertEquals("必须更新", ((TextView) forcedDialog.findViewById(R.id.tv_msg)).getText().toString());
        forcedDialog.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        assertTrue(forced.isFinishing());
        assertNull(shadowOf(forced).getNextStartedActivity());

        // 更新 downloads the package and hands it to the installer through the app's FileProvider
        SplashToActivity updating = launchSplash();
        // Version 3 is still published, so the third splash offers it again and commit downloads
        // it.
        waitForDialog().findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertTrue(waitFor(() -> shadowOf(updating).peekNextStartedActivity() != null));
        Intent install = shadowOf(updating).getNextStartedActivity();
        assertEquals("com.telmevo.util.Fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the content URI resolves the downloaded file; its _size column must equal the
        // bytes the server serves for version 3.
        try (android.database.Cursor file = updating.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(server.packageBytes(3).length, file.getLong(file.getColumnIndex("_size")));
        }
    }

    @Test
    public void withTheBackendDownTheSplashSaysTheConfigFailedAndGoesOn() {
        // With the server stopped the config request fails; the splash shows a toast and still
        // moves on to MainActivity.
        server.stop();
        SplashToActivity splash = launchSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the splash's wait before it asks
        assertToast("配置加载失败,请重新尝试");
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    private static Dialog waitForDialog() {
        // Tests launch several splashes, so the recorded dialog is reset first; otherwise a
        // still-showing dialog from an earlier launch would be returned.
        ShadowDialog.reset();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }
}

/*
 * Runs the app from its splash screen and prints what a user would see instead of asserting. It
 * can publish a newer version from system properties, denies the PERMISSIONS list so the splash
 * must ask, and grants what was asked for. A loop then waits each pass for a started screen or a
 * showing dialog, prints new toasts, declines dialogs and follows the next screen. It stops once a
 * screen other than the splash is reached, when the splash finishes without starting one, or after
 * 15 passes.
 */
package com.aldatia.ppy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aldatia.ppy.ui.activity.SplashToActivity;

/**
 * The README's start: runs the app from its launcher against the backend stand-in and prints
 * each screen, dialog and toast with its texts. Not part of the test run (see the pom):
 * mvn -q test -Dtest=StartApp [-DnewVersion=2 [-Denforce=1]]
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on " + server.baseUrl());
        // newVersion is the version code and enforce defaults to 0; both must parse as integers or
        // the run fails with NumberFormatException.
        if (System.getProperty("newVersion") != null) {
            server.publishVersion(Integer.parseInt(System.getProperty("newVersion")), "new",
                    Integer.parseInt(System.getProperty("enforce", "0")), "新版本上线");
        }
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        Activity current = Robolectric.buildActivity(SplashToActivity.class).setup().get();
        show(current);
        System.out.println("permissions asked: "
                + String.join(", ", shadowOf(current).getLastRequestedPermission().requestedPermissions));
        // Grants the requested permissions and delivers their result so the splash carries on.
        StartTest.grantAsked(current);
        String lastToast = null;
        for (int second = 0; second < 15 && current instanceof SplashToActivity; second++) {
            final Activity activity = current;
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                    || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            String toast = ShadowToast.getTextOfLatestToast();
            // lastToast keeps the last printed text, so a toast that stays the latest over several
            // passes is printed once.
            if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + (lastToast = toast));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:\n  " + texts(dialog.getWindow().getDecorView()).trim().replace("\n", "\n  "));
                System.out.println("(declined)");
                // Each dialog is declined with its cancel button; a forced update then finishes
                // the splash, which the isFinishing branch reports.
                dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
            }
            Intent intent = shadowOf(current).peekNextStartedActivity();
            if (intent != null) {
                // next() switches to the started screen; as it is no longer the splash, the loop
                // ends after printing it.
                current = next(current, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
                show(current);
            } else if (current.isFinishing()) {
                System.out.println("the app closed");
                return;
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + "\n  "
                + texts(activity.getWindow().getDecorView()).trim().replace("\n", "\n  "));
    }
}

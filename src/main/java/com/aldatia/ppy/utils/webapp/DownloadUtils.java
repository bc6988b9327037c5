/*
 * A worker thread copies the URL's bytes into the public Downloads folder. It then passes the file
 * path to ApkUtils.installApk on the main thread. A failure deletes the partial file and shows a
 * toast instead.
 */
package com.aldatia.ppy.utils.webapp;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.aldatia.ppy.utils.ApkUtils;
import com.telmevo.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a package the app is pointed at (a news ad's APK) into the device's download folder and
 * hands it to the system installer.
 */
public class DownloadUtils {

    public static void startDownload(Activity activity, String url) {
        // Only the application context is captured, so the thread does not hold the activity,
        // which may be gone when the download ends.
        Context app = activity.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // The name is the MD5 of the URL, so downloading the same URL again overwrites the
            // earlier file instead of adding another.
            File file = new File(dir, Md5Utils.md5(url) + ".apk");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (IOException e) {
                file.delete();
                main.post(() -> Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show());
                return;
            }
            main.post(() -> ApkUtils.installApk(app, file.getPath()));
        }).start();
    }
}

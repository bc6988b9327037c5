/*
 * Streams an HTTP download straight to a file and reports through OnDownloadListener. Each
 * downloadApk call starts its own thread, and every listener call is made on that thread. A
 * partial file is deleted on any IO failure before onFail.
 */
package com.aldatia.ppy.utils;

import com.aldatia.ppy.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a task's APK to Config.APK_SAVE_DIR/<name>.apk on a thread of its own and reports
 * progress (0-100), the file, or the failure to the listener, on that thread.
 */
public class DownloadManager {
    /**
     * Built eagerly and holds no state, so separate downloads share nothing but the target folder.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager get() {
        return INSTANCE;
    }

    public interface OnDownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onFail();
    }

    public void downloadApk(String url, String name, OnDownloadListener listener) {
        new Thread(() -> {
            File dir = new File(Config.APK_SAVE_DIR);
            File file = new File(dir, name + ".apk");
            HttpURLConnection conn = null;
            try {
                dir.mkdirs();
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 is turned into an IOException, so the catch below
                // deletes the file and calls onFail.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + conn.getResponseCode());
                // This is -1 when the server sends no length; progress then stays 0 until
                // onSuccess.
                long total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int last = -1;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // Example: 4,000,000 of 8,000,000 bytes gives 50; done is a long, so done
                        // * 100 does not overflow on large files.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reports only when the whole percent changes, so at most 101 calls (0 to
                        // 100) instead of one per 8 KB block.
                        if (progress != last) {
                            last = progress;
                            listener.onProgress(progress);
                        }
                    }
                }
                listener.onSuccess(file);
            } catch (IOException e) {
                // Removes the partial file so no truncated APK is left under this name.
                file.delete();
                listener.onFail();
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }
}

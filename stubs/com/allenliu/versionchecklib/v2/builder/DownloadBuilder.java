// Stand-in for CheckVersionLib (com.allenliu.versionchecklib, not served by any registry), written from this app's calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * excuteMission shows the custom version dialog. Its "cancel" view (id
 * versionchecklib_version_dialog_cancel), or cancelling the dialog, dismisses it and calls
 * ForceUpdateListener.onShouldForceUpdate(). Its "commit" view (versionchecklib_version_dialog_commit)
 * dismisses it and downloads the APK (with the custom downloading dialog when enabled), then hands
 * the file to the system installer; a failed download shows a Toast.
 */
public class DownloadBuilder {
    private static final String TAG = "VersionChecker";

    private final UIData uiData;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;
    private ForceUpdateListener forceUpdateListener;
    private NotificationBuilder notificationBuilder;
    private boolean showDownloadingDialog;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData != null ? uiData : UIData.create();
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        this.showDownloadingDialog = show;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.downloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    public void excuteMission(final Context context) {
        // With no custom version dialog listener, this stub starts the download at once without
        // asking; CheckVersionLib shows its own built-in version dialog first.
        if (versionDialogListener == null) {
            startDownload(context);
            return;
        }
        final Dialog dialog = versionDialogListener.getCustomVersionDialog(context, uiData);
        if (dialog == null) {
            return;
        }
        View commit = findView(dialog, context, "versionchecklib_version_dialog_commit");
        View cancel = findView(dialog, context, "versionchecklib_version_dialog_cancel");
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(dialog);
                    startDownload(context);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(dialog);
                    cancelled();
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelled();
            }
        });
        dialog.show();
    }

    private void cancelled() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void startDownload(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Dialog progress = showDownloadingDialog && downloadingDialogListener != null
                ? downloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData) : null;
        if (progress != null) {
            progress.show();
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String url = uiData.downloadUrl;
        final File apk = new File(dir, "update_" + Integer.toHexString(String.valueOf(url).hashCode()) + ".apk");
        if (!forceRedownload && apk.isFile() && apk.length() > 0) {
            dismiss(progress);
            install(context, apk);
            return;
        }
        // This stub downloads on a plain background thread with HttpURLConnection, so the download
        // is tied to this process and stops with it; CheckVersionLib runs the download from its
        // own service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(uiData.downloadUrl, apk, main, progress);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(progress);
                            install(context, apk);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(progress);
                            Toast.makeText(context.getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, "version-download").start();
    }

    private void download(String url, File apk, Handler main, Dialog progress) throws IOException {
        HttpURLConnection conn = open(url);
        File part = new File(apk.getPath() + ".part");
        try {
            long total = conn.getContentLength();
            long done = 0;
            int shown = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        postProgress(main, progress, percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total > 0 && done != total) {
                throw new IOException("incomplete download: " + done + " of " + total + " bytes");
            }
            if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                throw new IOException("cannot write " + apk);
            }
            if (shown != 100) {
                postProgress(main, progress, 100);
            }
        } finally {
            conn.disconnect();
            if (part.exists()) {
                part.delete();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        for (int i = 0; i < 5; i++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null) {
                conn.disconnect();
                url = new URL(new URL(url), location).toString();
                continue;
            }
            if (code < 200 || code >= 300) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            return conn;
        }
        throw new IOException("too many redirects for " + url);
    }

    private void postProgress(Handler main, final Dialog progress, final int percent) {
        if (progress == null || downloadingDialogListener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadingDialogListener.updateUI(progress, percent, uiData);
            }
        });
    }

    private static void install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // through the app's FileProvider (a file:// Uri throws FileUriExposedException from Android 7)
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.telmevo.util.Fileprovider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "cannot start the installer: " + e);
        }
    }

    private static View findView(Dialog dialog, Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window may already be gone
            }
        }
    }
}

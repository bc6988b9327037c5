/*
 * Turns a click on an ad into one of three actions: downloading an app through the system
 * DownloadManager, opening a web page in DyWebActivity, or following a deep link. adClick picks
 * the action from the ad's link type. downloadBySelf enqueues the APK, stores its target path in
 * the shared static field, and registers a one-shot DownloadReceiver that hands the finished file
 * to ApkUtils.installApk. If building or enqueueing the request throws, downloadByWeb passes the
 * URL to whatever app handles ACTION_VIEW.
 */
package com.telmevo.showad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.telmevo.DyWebActivity;
import com.telmevo.bean.AdInfo;
import com.telmevo.util.ApkUtils;
import com.telmevo.util.Md5Utils;

import java.io.File;

public class AdclickControl {
    /**
     * Path of the most recently enqueued APK. Each downloadBySelf call overwrites it, and a
     * DownloadReceiver without an appContext installs whatever path is stored here.
     */
    private static String downloadUpdateApkFilePath;


    /**
     * Link type 1 downloads from linkurl, link type 2 opens h5Url in DyWebActivity, and any other
     * value tries the deep link first.
     */
    public void adClick(Context context, AdInfo adInfo) {
        if (adInfo.getLinktype() == 1) {

            downloadBySelf(context, adInfo.getTitle(), adInfo.getLinkurl(), Md5Utils.md5(adInfo.getLinkurl()));
        } else if (adInfo.getLinktype() == 2) {
            Intent intent = new Intent(context, DyWebActivity.class);
            intent.putExtra("url", adInfo.getH5Url());
            intent.putExtra("des", adInfo.getTitle());
            context.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getDeeplink()));
                context.startActivity(intent);

            } catch (Exception e) {
                // Reached when the deep link cannot be started, for example when no installed app
                // handles it. linkurl is preferred over h5Url, and if both are empty the click
                // does nothing.
                if (!TextUtils.isEmpty(adInfo.getLinkurl())) {

                    downloadBySelf(context, adInfo.getTitle(), adInfo.getLinkurl(), Md5Utils.md5(adInfo.getLinkurl()));
                } else if (!TextUtils.isEmpty(adInfo.getH5Url())) {
                    Intent intent = new Intent(context, DyWebActivity.class);
                    intent.putExtra("url", adInfo.getH5Url());
                    intent.putExtra("des", adInfo.getTitle());
                    context.startActivity(intent);
                }
            }

        }

    }


    public static class DownloadReceiver extends BroadcastReceiver {
        /**
         * Id returned by DownloadManager.enqueue; it stays -1 until downloadBySelf sets it.
         */
        private long downloadId = -1;
        private String apkFilePath;
        private Context appContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            // appContext is set only on receivers registered by downloadBySelf. Such a receiver
            // ignores completions that carry another download's id, but treats an intent with no
            // id as its own. It unregisters itself before installing, so it fires at most once.
            if (appContext != null) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != -1 && id != downloadId) {
                    return;
                }
                appContext.unregisterReceiver(this);
                ApkUtils.installApk(context, apkFilePath);
                return;
            }
            // Without an appContext, the receiver falls back to the static path of the latest
            // download, whichever download actually finished.
            if (!TextUtils.isEmpty(downloadUpdateApkFilePath)) {
                ApkUtils.installApk(context, downloadUpdateApkFilePath);
            }
        }
    }

    /**
     * 下载
     */

    public static void downloadBySelf(Context context, String description, String url, String md5) {
        // An empty or null url returns without enqueueing anything or showing a toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);


            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            //设置通知栏标题
            request.setTitle("应用");
            request.setDescription("应用下载中");
            request.setMimeType("application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT > 11) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            // Files go to the external files dir under yoyudownload, named by the md5 of url plus
            // .apk, so the same URL always maps to the same file name.
            downloadUpdateApkFilePath = context.getExternalFilesDir(null) +
                    File.separator + "yoyudownload" + File.separator + Md5Utils.md5(url) + ".apk";
            request.setDestinationUri(Uri.fromFile(new File(downloadUpdateApkFilePath)));
            long downloadId = downloadManager.enqueue(request);

            // The receiver is registered on the application context rather than the caller's
            // context, so it stays registered after the calling screen goes away, until the
            // completion broadcast arrives.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            DownloadReceiver receiver = new DownloadReceiver();
            receiver.downloadId = downloadId;
            receiver.apkFilePath = downloadUpdateApkFilePath;
            receiver.appContext = context.getApplicationContext();
            receiver.appContext.registerReceiver(receiver, filter);
            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Any exception while building or enqueueing the request falls back to opening the URL
            // in another app.
            e.printStackTrace();
            downloadByWeb(context, url);
        }

    }

    private static void downloadByWeb(Context context, String url) {
        // If no app can open the URL, the exception is dropped and the click has no visible
        // effect.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }


    /**
     * 通常安装
     */
    private static void installNormal(Context context, String downloadUpdateApkFilePath) {
        //安装应用
        Intent intent = new Intent(Intent.ACTION_VIEW);

        //较新版本不能直接通过file uri访问
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            File file = new File(downloadUpdateApkFilePath);

            //由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match the provider declared in the manifest, otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(
                    context
                    , "com.telmevo.util.Fileprovider"//在AndroidManifest中的android:authorities值
                    , file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // At N and below, the raw file URI is handed to the installer directly.
            intent.setDataAndType(Uri.fromFile(new File(downloadUpdateApkFilePath)),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}

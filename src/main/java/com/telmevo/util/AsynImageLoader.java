/*
 * Shows a picture from a URL in an ImageView. A hit in the shared memory cache is set at once.
 * Otherwise a new thread downloads and decodes the picture, caches it and posts it to the main
 * thread, where it is set only if the view still asks for that URL.
 */
package com.telmevo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an ad's picture from its URL off the main thread and shows it in the view; pictures
 * already loaded come from memory.
 */
public class AsynImageLoader {
    /**
     * Static, so all loaders share it; with LruCache's default sizing it holds 16 pictures by
     * count, whatever their size.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void showImageAsyn(final ImageView imageView, final String url) {
        if (url == null) return;
        imageView.setTag(url);
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        new Thread(() -> {
            final Bitmap bitmap = load(url);
            // A failed load leaves the view unchanged and caches nothing, so the next call for the
            // URL tries again.
            if (bitmap == null) return;
            CACHE.put(url, bitmap);
            handler.post(() -> {
                // the view may have been given another picture meanwhile
                if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
            });
        }).start();
    }

    /**
     * Any exception, a status other than 200 or data that does not decode gives null; the finally
     * block disconnects on every path.
     */
    private static Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200) return null;
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}

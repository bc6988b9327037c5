// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yilan.sdk.net.YLContent;

/**
 * Stand-in for the Yilan video SDK (not served): its image loader. The SDK's image server can't be
 * had, so an address from the stand-in's table is drawn as that image's solid placeholder colour
 * (covers 320x180, short-video covers 180x320, avatars 64x64); an unknown address leaves the view as it is, or with the default.
 */
public class ImageLoader {
    public interface Callback {
        void ready(Drawable drawable, int width, int height);
    }

    private static Bitmap bitmap(String url) {
        Integer colour = url == null ? null : YLContent.colour(url);
        if (colour == null) return null;
        boolean avatar = url.contains("/cp/"), upright = url.contains("/cover/u");
        Bitmap b = Bitmap.createBitmap(avatar ? 64 : upright ? 180 : 320, avatar ? 64 : upright ? 320 : 180, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    public static void load(ImageView view, String url) {
        Bitmap b = bitmap(url);
        if (b != null) view.setImageBitmap(b);
    }

    public static void load(ImageView view, String url, Callback callback) {
        Bitmap b = bitmap(url);
        if (b != null && callback != null) callback.ready(new BitmapDrawable(view.getResources(), b), b.getWidth(), b.getHeight());
    }

    public static void loadCpRound(ImageView view, String url) {
        load(view, url);
    }

    public static void loadWithDefault(ImageView view, String url, int defaultRes) {
        Bitmap b = bitmap(url);
        if (b != null) view.setImageBitmap(b);
        else view.setImageResource(defaultRes);
    }
}

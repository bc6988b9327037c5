/*
 * Decodes a named image from the app's assets, as a Bitmap or wrapped in a Drawable with the app's
 * resources.
 */
package com.telmevo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images from the app's assets folder.
 */
public class BitmapUtils {

    /** The asset's image, or null when there is no such asset. */
    public static Bitmap bitmapForAssets(Context context, String fileName) {
        if (fileName == null) return null;
        // try-with-resources closes the asset stream; a missing asset throws IOException and gives
        // null, as does data that does not decode.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable drawableForAsset(Context context, String fileName) {
        Bitmap bitmap = bitmapForAssets(context, fileName);
        // A null bitmap stays null instead of becoming an empty drawable.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}

package com.aldatia.ppy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.util.HashMap;

/**
 * Frames of videos.
 */
public class MediaUtil {

    /**
     * A frame of the video: the media store's thumbnail of media {@code id} when there is one,
     * else the first frame read from {@code path} (a file or an http address); null when none can
     * be had.
     */
    public static Bitmap getThumbnail(Context context, long id, String path) {
        if (id > 0) {
            Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
            if (thumb != null) return thumb;
        }
        if (path == null || path.isEmpty()) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) retriever.setDataSource(path, new HashMap<>());
            else retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

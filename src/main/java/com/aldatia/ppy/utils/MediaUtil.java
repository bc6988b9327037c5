package com.aldatia.ppy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * Reads a video file: a frame to show as its cover, and its shown width to height.
 */
public class MediaUtil {

    /**
     * The frame at {@code timeMs} (0: the first frame) of the video at {@code path} (a file or an
     * http address); null when it can't be read.
     */
    public static Bitmap getThumbnail(Context context, long timeMs, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) retriever.setDataSource(path, new HashMap<>());
            else retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * "width:height" of the video at {@code path} as it is shown (a video turned by 90 or 270
     * degrees gives its height first); "" when the file can't be read. {@code timeMs} is unused:
     * the size is the same at any time.
     */
    public static String getRatio(Context context, long timeMs, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width == null || height == null) return "";
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            return turned ? height + ":" + width : width + ":" + height;
        } catch (RuntimeException e) {
            return "";
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}

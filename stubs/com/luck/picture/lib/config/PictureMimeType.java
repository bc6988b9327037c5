// Stand-in for PictureSelector v2 (the served version lacks members the app calls): kinds of media.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** 1 for an image, 2 for a video, 3 for an audio MIME type (e.g. "video/mp4" gives 2). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) return 1;
        if (pictureType.startsWith("video")) return 2;
        if (pictureType.startsWith("audio")) return 3;
        return 1;
    }

    /** The MIME type of a file, from its extension; "image/jpeg" when it is not known. */
    public static String fromPath(String path) {
        String type = null;
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0) {
            type = android.webkit.MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
        }
        return type == null ? "image/jpeg" : type;
    }
}

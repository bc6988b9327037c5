// Stand-in for PictureSelector v2 (the served version lacks members the app calls): one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A file picked from the device. The stand-in neither crops nor compresses, so isCut() and
 * isCompressed() are false and getPath() is the file to use.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /** The MIME type, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }
}

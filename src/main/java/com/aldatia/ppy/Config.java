package com.aldatia.ppy;

import android.os.Environment;

/**
 * Where the app keeps the files it downloads.
 */
public class Config {
    public static final String FILE_SAVE_DIR = Environment.getExternalStorageDirectory() + "/ppy/";
    public static final String APK_SAVE_DIR = FILE_SAVE_DIR + "apk/";
}

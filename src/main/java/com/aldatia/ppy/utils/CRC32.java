package com.aldatia.ppy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The CRC32 of an APK's signature file (META-INF/CERT.SF), which tells one signed build from
 * another: of a downloaded APK, or of the APK an installed package was installed from.
 */
public class CRC32 {
    private static final String CERT_SF = "META-INF/CERT.SF";

    /** Of the APK at this path; "" when it has no signature file or can't be read. */
    public static String getCERTSFCrc32(String apkPath) {
        try (ZipFile zip = new ZipFile(apkPath)) {
            ZipEntry entry = zip.getEntry(CERT_SF);
            if (entry == null) return "";
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    crc.update(buf, 0, n);
                }
            }
            return Long.toHexString(crc.getValue());
        } catch (IOException e) {
            return "";
        }
    }

    /** Of the installed package's APK; "" when it isn't installed. */
    public static String getCERTSFCrc32(Context context, String packageName) {
        try {
            String apk = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            return apk == null ? "" : getCERTSFCrc32(apk);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Kits {

    public static class Date {
        /** Formats epoch milliseconds as "MM-dd HH:mm". */
        public static String getMdhm(long millis) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(millis));
        }
    }

    public static class Dimens {
        public static int dpToPxInt(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public static class File {
        /** Extension of the file name in a path or URL, without the dot; "" when there is none. */
        public static String getFileExtension(String path) {
            if (path == null) {
                return "";
            }
            int end = path.length();
            int query = path.indexOf('?');
            if (query >= 0) {
                end = query;
            }
            int fragment = path.indexOf('#');
            if (fragment >= 0 && fragment < end) {
                end = fragment;
            }
            String p = path.substring(0, end);
            int slash = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
            int dot = p.lastIndexOf('.');
            return dot > slash ? p.substring(dot + 1) : "";
        }
    }

    public static class Judge {
        private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        private static final String CHECK_CODES = "10X98765432";

        /** 18-character resident ID: 17 digits plus a check character (digit or X) that matches. */
        public static boolean isIDCardNum(String id) {
            if (id == null || id.length() != 18) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                char c = id.charAt(i);
                if (c < '0' || c > '9') {
                    return false;
                }
                sum += (c - '0') * WEIGHTS[i];
            }
            return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
        }
    }

    public static class NetWork {
        /** "wifi", "mobile", "ethernet", "other" or "none" for the active network. */
        public static String getNetworkState(Context context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    return "none";
                }
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        return "wifi";
                    case ConnectivityManager.TYPE_MOBILE:
                        return "mobile";
                    case ConnectivityManager.TYPE_ETHERNET:
                        return "ethernet";
                    default:
                        return "other";
                }
            } catch (RuntimeException e) {
                return "none";
            }
        }
    }

    public static class Package {
        public static String getAppName(Context context) {
            try {
                return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } catch (RuntimeException e) {
                return "";
            }
        }

        public static int getVersionCode(Context context) {
            PackageInfo info = info(context);
            return info == null ? -1 : info.versionCode;
        }

        public static String getVersionName(Context context) {
            PackageInfo info = info(context);
            return info == null || info.versionName == null ? "" : info.versionName;
        }

        private static PackageInfo info(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                return null;
            }
        }
    }

    public static class Random {
        private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        private static final java.util.Random RANDOM = new java.util.Random();

        public static String getRandomNumbersAndLetters(int length) {
            StringBuilder sb = new StringBuilder(Math.max(length, 0));
            for (int i = 0; i < length; i++) {
                sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
            }
            return sb.toString();
        }
    }
}

/*
 * Reads device and SIM facts from Android system services, build properties and the wlan0 sysfs
 * file, and turns some of them into fallbacks or codes. The IMEI, UUID, phone-number and IMSI
 * lookups go through getTelephonyManager and swallow exceptions, returning a fixed placeholder or
 * empty text instead. getDeviceUDID alone keeps state: it derives an ID once, caches it in the
 * static uuid field and stores it in a private preferences file, so later calls and later runs
 * return the same value. getServerType, getOperation and getOperations map operator codes to the
 * SERVER_* constants or to short labels.
 */
package com.telmevo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class THDDeviceInfoUtils {

    /**
     * Returned by getServerType and getOperation for a match in the first group of operator codes;
     * SERVER_LT and SERVER_DX mark the second and third groups.
     */
    public static final int SERVER_YD = 70120;

    public static final int SERVER_LT = 70121;

    public static final int SERVER_DX = 70122;

    /**
     * Returned by getOperation when the operator matches no group; getServerType yields the same 0
     * when no prefix matches.
     */
    public static final int SERVER_UNKNOWN = 0;

    /**
     * 是否为平板
     * @return true 平板 false 手机
     */

    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout; the size constants rise from small through
        // normal and large to xlarge, so both large and xlarge screens count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取设备的 MAC 地址
     */

    public static String getDeviceMAC() {
        String macSerial = "";
        try {
            // Runs cat as a separate process and reads its output; each line is trimmed and
            // concatenated, so the trailing newline is dropped, and if the process cannot start
            // the exception is printed and the empty starting text is returned.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line;
            while ((line = input.readLine()) != null) {
                macSerial += line.trim();
            }
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }


    /**
     * 获取设备的 IMEI
     */

    public static String getDeviceIMEI(Context context) {
        TelephonyManager t = getTelephonyManager(context);
        String imei = "";
        try {
            // getDeviceId can throw, for example without the phone-state permission; the exception
            // is ignored and the empty check below then returns the fixed fifteen-zero
            // placeholder, as it does for a null result.
            imei = t.getDeviceId();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(imei)) {
            return "000000000000000";
        }
        return imei;
    }


    /**
     * 获取设备的UUID
     */

    public static String getDeviceUUID(Context context) {
        TelephonyManager t = getTelephonyManager(context);
        String uuid = null;
        try {
            // Prefixing "" turns a null result into the text "null" instead of throwing, so each
            // part always has a hashCode; the UUID's high 64 bits come from the Android ID hash,
            // its low 64 bits from the device ID hash shifted up 32 and ORed with the SIM serial
            // hash, and any exception leaves uuid null so empty text is returned.
            final String tmDevice = "" + t.getDeviceId();
            final String tmSerial = "" + t.getSimSerialNumber();
            final String android_id = "" + android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            UUID deviceUuid = new UUID(android_id.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
        } catch (Exception e) {

        }
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }


    /**
     * Process-wide cache for getDeviceUDID; once set it is returned without reading the
     * preferences again.
     */
    private static String uuid;

    private static final String PREFS_FILE = "gank_device_id.xml";

    private static final String PREFS_DEVICE_ID = "gank_device_id";

    /**
     * 返回一个个体的独立与设备的 ID
     *
     * @return String
     */

    public static String getDeviceUDID(Context context) {
        // Only the first call per process touches the preferences; when no ID is stored one is
        // derived and written back with commit, which writes synchronously, so later calls and
        // later runs return the same text.
        if (uuid == null) {
            final android.content.SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_FILE,
                            Context.MODE_PRIVATE);
            final String id = prefs.getString(PREFS_DEVICE_ID, null);

            if (id != null) {
                // Use the ids previously computed and stored in the prefs file
                uuid = id;

            } else {

                final String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // Use the Android ID unless it's broken, in which case fallback on deviceId,
                // unless it's not available, then fallback on a random number which we store
                // to a prefs file
                try {
                    // When the Android ID differs from this fixed value it is hashed into a
                    // name-based UUID; otherwise the telephony device ID is hashed the same way,
                    // and with no device ID a random UUID is used, which stays stable only because
                    // it is stored below.
                    if (!"9774d56d682e549c".equals(androidId)) {
                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    } else {
                        final String deviceId = ((TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
                                .toString() : UUID.randomUUID().toString();
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }

                // Write the value out to the prefs file
                prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
            }
        }
        return uuid;
    }


    /**
     * 获取手机系统的版本号
     */

    public static String getDeviceOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备名称
     */

    public static String getDeviceModel() {
        return Build.MODEL;
    }


    /**
     * 获取设备手机号
     */

    public static String getPhoneNumber(Context context) {
        String number = "";
        TelephonyManager t = getTelephonyManager(context);
        try {
            // A failure such as a missing permission leaves number as empty text; a null returned
            // by the call itself is passed on as is.
            number = t.getLine1Number();
        } catch (Exception e) {
        }
        return number;
    }


    public static String getDeviceIMSI(Context context) {
        TelephonyManager t = getTelephonyManager(context);
        String imsi = "";
        try {
            imsi = t.getSubscriberId();
        } catch (Exception e) {
        }
        // A missing or failing subscriber ID becomes a fixed sixteen-ones placeholder, so callers
        // such as getServerType never receive empty or null text.
        if (TextUtils.isEmpty(imsi)) {
            return "1111111111111111";
        }
        return imsi;
    }


    public static int getServerType(Context context) {
        String serverKey = THDDeviceInfoUtils.getDeviceIMSI(context);
        int serverType = 0;
        if (!TextUtils.isEmpty(serverKey)) {
            // The prefixes exclude one another, so at most one code is ORed in: an IMSI starting
            // with "46002" gives SERVER_YD (70120), while one matching no prefix, the placeholder
            // included, leaves 0, equal to SERVER_UNKNOWN.
            serverType |= serverKey.startsWith("46000") | serverKey.startsWith("46002") ? SERVER_YD
                    : 0;
            serverType |= serverKey.startsWith("46001") ? SERVER_LT : 0;
            serverType |= serverKey.startsWith("46003") ? SERVER_DX : 0;
        }

        return serverType;
    }

    public static int getOperation(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code is checked against the groups in order, the first giving
        // SERVER_YD, the second SERVER_LT and the third SERVER_DX; null or any other code falls
        // through to SERVER_UNKNOWN.
        String operator = telManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46004") || operator.equals("46007") || operator.equals("46008")) {
                return SERVER_YD;
            } else if (operator.equals("46001") || operator.endsWith("46006") || operator.endsWith("46009")) {
                return SERVER_LT;
            } else if (operator.equals("46003") || operator.endsWith("46005") || operator.endsWith("46011")) {
                return SERVER_DX;
            }
        }

        return SERVER_UNKNOWN;
    }

    public static String  getOperations(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the same grouping as getOperation but yields the label "cmcc", "cucc" or "ctcc"; an
        // unknown or null operator also yields "cmcc", so the result is never empty.
        String operator = telManager.getSimOperator();
        String opeartion = "";
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46004") || operator.equals("46007") || operator.equals("46008")) {
                opeartion = "cmcc";
                return opeartion;
            } else if (operator.equals("46001") || operator.endsWith("46006") || operator.endsWith("46009")) {
                opeartion = "cucc";
                return opeartion;
            } else if (operator.equals("46003") || operator.endsWith("46005") || operator.endsWith("46011")) {
                opeartion = "ctcc";
                return opeartion;
            }
        }
        opeartion = "cmcc";
        return opeartion;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

}

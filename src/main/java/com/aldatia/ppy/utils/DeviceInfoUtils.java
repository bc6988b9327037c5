/*
 * Thin wrappers: three methods pass straight on to THDDeviceInfoUtils, and one walks the network
 * interfaces itself.
 */
package com.aldatia.ppy.utils;

import android.content.Context;

import com.telmevo.util.THDDeviceInfoUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers; the ids come from the ad module's THDDeviceInfoUtils.
 */
public class DeviceInfoUtils {

    public static String getDeviceUUID(Context context) {
        return THDDeviceInfoUtils.getDeviceUUID(context);
    }

    public static String getDeviceID(Context context) {
        return THDDeviceInfoUtils.getDeviceUDID(context);
    }

    public static String getMacAddress() {
        return THDDeviceInfoUtils.getDeviceMAC();
    }

    /**
     * The first non-loopback IPv4 address of the device, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        // Interfaces and addresses are checked in the order the platform lists them, so with Wi-Fi
        // and mobile data both up the first listed wins; IPv6 addresses are skipped. Any
        // exception, such as a null interface list, gives the empty string.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}

/*
 * Connectivity checks go through activeNetwork, so a null context or a missing ConnectivityManager
 * reads as offline, and several public methods are aliases with the same result. getWifiInfo asks
 * the WifiManager only after isWifiAvailable has passed. The address methods walk Java's
 * NetworkInterface list instead, and they catch any exception, print it and return "".
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The service is fetched from the application context, not from the context passed in.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnected rules out a network that is present but still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Alias of isNetWork.
     */
    public static boolean isNetAvailable(Context context) {
        return isNetWork(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetWork(context);
    }

    /**
     * 当前是否连着 wifi
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connected mobile data gives false here; only the wifi type counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnectedNew(Context context) {
        return isWifiAvailable(context);
    }

    /**
     * The connected wifi's ssid and bssid; empty when not on wifi.
     */
    public static Map<String, String> getWifiInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        // Not on wifi gives an empty map rather than null, so callers can read keys without a null
        // check.
        if (!isWifiAvailable(context)) {
            return map;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info != null) {
            map.put("ssid", info.getSSID());
            map.put("bssid", info.getBSSID());
        }
        return map;
    }

    /**
     * The wlan0 hardware address as aa:bb:cc:dd:ee:ff, or "" when the system does not give it.
     */
    public static String getMacAddress(Context context) {
        try {
            // Interfaces are checked in the order the system lists them; the first one named wlan0
            // decides the result.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A wlan0 without a readable hardware address ends the search with "" and does not
                // look at later interfaces.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff makes the byte unsigned: the byte -1 gives "ff" rather
                    // than a sign-extended value.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no wlan0 interface or the lookup threw.
        return "";
    }

    /**
     * The first non-loopback address of the device, IPv4 or IPv6 as asked; "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The family test keeps IPv4 addresses when useIPv4 is true and only non-IPv4
                    // ones, such as IPv6, when it is false.
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 host text can carry a zone suffix: "fe80::1%wlan0" is returned as
                    // "fe80::1".
                    int scope = host.indexOf('%');
                    // The first address that passes, across all interfaces, is the answer.
                    return scope < 0 ? host : host.substring(0, scope);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Classifies the device's active connection into an int type code (WiFi, 2G, 3G, 4G, no network or
 * unknown) and stores it in fields of one shared instance reached through a(). The same fields
 * also hold a carrier code or the WiFi SSID and BSSID. Calling a(Context) re-reads the system
 * services and overwrites that state. c(), b() and d() only return what the last refresh stored,
 * so before the first refresh they report TYPE_UNKNOWN and "UNKNOWN".
 */
package com.taobao.sophix.d.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.taobao.sophix.b.b;

public class a_2 {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    /**
     * 0XFF is 255, kept apart from the 0–4 codes; d() reports it as GENERATION_UNKNOWN, the same
     * as TYPE_UNKNOWN.
     */
    public static final int TYPE_NO_NETWORK = 0XFF;
    public static final String GENERATION_UNKNOWN = "UNKNOWN";
    public static final String GENERATION_WIFI = "WIFI";
    public static final String GENERATION_2G = "2G";
    public static final String GENERATION_3G = "3G";
    public static final String GENERATION_4G = "4G";

    /**
     * Last type code written by b(Context); it holds TYPE_UNKNOWN until the first refresh.
     */
    public int a = TYPE_UNKNOWN;
    /**
     * After a WiFi refresh this holds the SSID, and after a mobile refresh the SIM operator code;
     * an empty or null result becomes GENERATION_UNKNOWN in b(Context).
     */
    public String b_4 = GENERATION_UNKNOWN;
    /**
     * BSSID from the last WiFi refresh; unlike b_4 it is not replaced when null.
     */
    public String c = GENERATION_UNKNOWN;

    private a_2() {
    }

    /**
     * Every caller gets the same instance, held by a_3.
     */
    public static a_2 a() {
        return a_3.a();
    }

    public int c() {
        return a;
    }

    public String b() {
        return this.b_4;
    }

    public String d() {
        // Reads the type through the shared instance rather than this; both are the same object,
        // because the constructor is private and only a_3 creates one.
        switch (a_2.a().c()) {
            case TYPE_WIFI:
                return GENERATION_WIFI;
            case TYPE_2G:
                return GENERATION_2G;
            case TYPE_3G:
                return GENERATION_3G;
            case TYPE_4G:
                return GENERATION_4G;
            default:// unknown
                break;
        }
        return GENERATION_UNKNOWN;
    }

    // 获取网络类型
    private int f(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a connectivity service the type cannot be determined, so this is reported as
            // unknown rather than as no network.
            if (manager == null)
                return TYPE_UNKNOWN;
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return TYPE_NO_NETWORK;
            }
            // A network that is reported but not available or not connected counts the same as
            // having no network.
            if (!info.isAvailable() || !info.isConnected())
                return TYPE_NO_NETWORK;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the mobile radio subtype to a generation, e.g. NETWORK_TYPE_HSPAP gives
                // TYPE_3G and NETWORK_TYPE_LTE gives TYPE_4G; any subtype not listed falls to
                // TYPE_UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return TYPE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return TYPE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return TYPE_4G;
                    default:
                        return TYPE_UNKNOWN;
                }
            }
            // Transports other than WiFi and mobile, such as Ethernet, end here as unknown.
            return TYPE_UNKNOWN;
        } catch (Exception e) {
            // Any exception while querying, such as a denied permission, is reported as no
            // network.
            return TYPE_NO_NETWORK;
        }
    }

    public void a(Context context) {
        b(context);
    }

    private void b(Context context) {
        this.a = f(context);
        // For the no-network and unknown types neither b_4 nor c is assigned, so both keep the
        // values from an earlier refresh unless b_4 is empty.
        switch (this.a) {
            case TYPE_WIFI:
                this.b_4 = d(context);
                this.c = e(context);
                break;
            case TYPE_2G:
            case TYPE_3G:
            case TYPE_4G:
                // On mobile only the operator code is taken; c is left as it was.
                this.b_4 = c(context);
                break;
            default:
                break;
        }
        // A null or empty SSID collapses to "UNKNOWN"; the mobile path never needs this, because
        // c(Context) returns "0" instead of an empty string.
        if (TextUtils.isEmpty(this.b_4)) {
            this.b_4 = GENERATION_UNKNOWN;
        }
    }

    private String c(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = manager.getSimOperator();
            if (!TextUtils.isEmpty(carrierName)) {
                return carrierName;
            }
        } catch (Throwable e) {
            // ignore
        }
        // An empty operator string or any exception yields "0"; for example, with no SIM inserted
        // b_4 becomes "0".
        return String.valueOf(0);
    }

    private String d(Context context) {
        try {
            // The WiFi service is looked up through b.b, not through the context argument; a null
            // manager throws and ends in the catch, returning null.
            WifiManager manager = (WifiManager) b.b
            .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            return info == null ? null : info.getSSID();
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    private String e(Context context) {
        try {
            WifiManager manager = (WifiManager)b.b
            .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            return info == null ? null : info.getBSSID();
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    public static final class a_3 {
        /**
         * Created when a_3 is first initialized, which the JVM does once, on the first call to
         * a_3.a(), so creating it needs no locking.
         */
        public static final a_2 a = new a_2();

        public static a_2 a() {
            return a;
        }
    }
}

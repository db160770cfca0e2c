/*
 * Stand-in for the player SDK's network helper (com.baijiahulian.player.utils, not served by any
 * registry). getNetworkType reads the active network: 0 unknown (state not readable), 1 none,
 * 2 2G, 3 Wi-Fi or Ethernet, 4 3G, 5 4G, 6 another mobile network.
 */
package com.baijiahulian.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetUtils {
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_NONE = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_WIFI = 3;
    public static final int NETWORK_TYPE_3G = 4;
    public static final int NETWORK_TYPE_4G = 5;
    public static final int NETWORK_TYPE_MOBILE = 6;

    private NetUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType(Context context) {
        try {
            NetworkInfo info = activeNetwork(context);
            if (info == null || !info.isConnected()) {
                return NETWORK_TYPE_NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                    return NETWORK_TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return mobileType(info.getSubtype());
                default:
                    return NETWORK_TYPE_MOBILE;
            }
        } catch (Exception e) {
            // e.g. no ACCESS_NETWORK_STATE permission
            return NETWORK_TYPE_UNKNOWN;
        }
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_MOBILE;
        }
    }

    /** A readable name of the active network for logs, e.g. "WIFI" or "MOBILE/LTE". */
    public static String getSpecificNet(Context context) {
        try {
            NetworkInfo info = activeNetwork(context);
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            String subtype = info.getSubtypeName();
            return info.getTypeName() + (subtype == null || subtype.isEmpty() ? "" : "/" + subtype);
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }
}

/*
 * Tracks the device's connection state in static fields, refreshed from ConnectivityManager once
 * at registration and again on each connectivity broadcast, after which the registered listener is
 * notified. The current link is kept as one bit of the same mask that networkType uses, or 0 for
 * an unrecognised mobile subtype. isConnected reports raw connectivity, or, when restriction is
 * enabled, also requires the current bit to lie inside the allowed mask. registerNteworkReceiver
 * needs the SDK context and must run before the receiver can fire, since it sets the listener that
 * the receiver calls.
 */
package com.valravia.hubble.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;

public class NetworkUtil {

    // 网络类型位标志：2G=1, 3G=2, 4G=4, WIFI=8；默认 3G | 4G | WIFI
    private static int networkType = 14;
    /**
     * Changed only while connected, so after a disconnect it keeps the last link type.
     */
    private static int currentNetworkType;
    /**
     * Defaults to false, so isConnected returns raw connectivity until restriction is enabled.
     */
    private static boolean isRestrictNetwork;
    private static boolean isConnected;

    private static OnNetworkStateChange onNetworkStateChange;


    /**
     * 当前的网路状态
     */
    public static String getCurrnetNetwork() {
        // Values other than the four single bits, including 0, give "Other".
        String currnet = "Other";
        switch (currentNetworkType) {
            case 1:
                currnet = "2G";
                break;
            case 2:
                currnet = "3G";
                break;
            case 4:
                currnet = "4G";
                break;
            case 8:
                currnet = "WIFI";
                break;
        }
        return currnet;
    }

    private static boolean isAllowsUseCurrnetNetworkReport() {
        // Subset test: current 4 with mask 14 gives 4 & 14 = 4, allowed; current 1 gives 1 & 14 =
        // 0, blocked. Current 0 always passes while the mask is above zero, and a mask of 0 blocks
        // everything.
        return isConnected && networkType > 0 && currentNetworkType == (currentNetworkType & networkType);
    }

    public static boolean isConnected() {
        if (isRestrictNetwork) {
            return isAllowsUseCurrnetNetworkReport();
        }
        return isConnected;
    }

    public static boolean isWifi() {
        // Goes through isConnected(), so under restriction a mask without the WIFI bit makes this
        // false.
        return isConnected() && currentNetworkType == 8;
    }

    public static void registerNteworkReceiver(OnNetworkStateChange onChange) {
        try {
            Context context = HubbleStatisticsSDK.getContext();
            // State is read before registering so queries are valid at once, and the listener is
            // set before registerReceiver because the receiver calls it; any exception is printed
            // and swallowed, so the caller is not told of a failure.
            updateNetworkType(context);
            onNetworkStateChange = onChange;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mask only takes effect while restriction is enabled.
     */
    public static void setNetworkType(int networkSyncType) {
        NetworkUtil.networkType = networkSyncType;
    }

    public static void setRestrictNetwork(boolean isRestrictNetwork) {
        NetworkUtil.isRestrictNetwork = isRestrictNetwork;
    }

    public static void unregisterNetworkReceiver() {
        try {
            // Unregistering a receiver that was never registered throws on Android; the exception
            // is caught and printed.
            HubbleStatisticsSDK.getContext().unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State is refreshed before the listener runs, so the listener sees the new values.
            NetworkUtil.updateNetworkType(context);
            onNetworkStateChange.onNetworkStateChange();
        }
    };

    private static void updateNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no default network, handled as disconnected.
        NetworkInfo info = cm.getActiveNetworkInfo();

        // 当前网络状态可连接
        if (info != null && info.isAvailable()) {
            isConnected = true;
            Logger.d("{NetworkUtil}updateNetworkType-> connected");
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                currentNetworkType = 8;
            } else {
                // Mobile subtypes are grouped by generation; only LTE maps to 4G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:// 2G
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        currentNetworkType = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:// 4G
                        currentNetworkType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        currentNetworkType = 2;
                        break;
                    default:
                        // Unlisted subtypes fall back to the subtype name: the three names below
                        // count as 3G and all others become 0.
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                || subtypeName.equalsIgnoreCase("  ")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            currentNetworkType = 2;
                        } else {
                            currentNetworkType = 0;
                        }
                        break;
                }
            }
        } else {
            // Only the connected flag is cleared; currentNetworkType keeps its old value.
            isConnected = false;
            Logger.d("{NetworkUtil}updateNetworkType-> disconnect");
        }
    }


    /**
     * Called after each connectivity broadcast, once the static state has been refreshed.
     */
    public static interface OnNetworkStateChange {

        public void onNetworkStateChange();
    }


}

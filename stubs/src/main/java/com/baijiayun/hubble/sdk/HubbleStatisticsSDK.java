/*
 * Stand-in for the Baijiayun statistics SDK (com.baijiayun.hubble.sdk, not served by any
 * registry). It is a plain stand-in: nothing is sent anywhere.
 * Events are written to logcat only.
 */
package com.baijiayun.hubble.sdk;

import android.content.Context;
import android.util.Log;

import com.baijiayun.hubble.sdk.model.AppInfo;
import com.baijiayun.hubble.sdk.model.ReportMode;

import java.util.HashMap;
import java.util.Map;

public final class HubbleStatisticsSDK {
    private static final String TAG = "HubbleStatisticsSDK";
    private static final Map<String, AppInfo> apps = new HashMap<>();
    private static volatile ReportMode reportMode;

    private HubbleStatisticsSDK() {
    }

    public static void initSDK(Context context, String appType, AppInfo appInfo, ReportMode mode) {
        synchronized (apps) {
            apps.put(appType, appInfo);
        }
        reportMode = mode;
    }

    public static void onEvent(Context context, String appType, String eventType, String eventId,
                               String label, HashMap<String, String> params) {
        Log.d(TAG, appType + " event " + eventType + "/" + eventId + (label == null ? "" : " " + label) + " " + params);
    }

    public static void release() {
        synchronized (apps) {
            apps.clear();
        }
    }
}

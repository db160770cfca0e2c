/*
 * Stand-in for the Baijiayun statistics SDK (com.baijiayun.hubble.sdk, not served by any
 * registry). It is a plain stand-in: nothing is sent anywhere.
 * Events are written to logcat only; the app settings given to initSDK are not needed for that.
 */
package com.baijiayun.hubble.sdk;

import android.content.Context;
import android.util.Log;

import com.baijiayun.hubble.sdk.model.AppInfo;
import com.baijiayun.hubble.sdk.model.ReportMode;

import java.util.HashMap;

public final class HubbleStatisticsSDK {
    private static final String TAG = "HubbleStatisticsSDK";

    private HubbleStatisticsSDK() {
    }

    public static void initSDK(Context context, String appType, AppInfo appInfo, ReportMode mode) {
    }

    public static void onEvent(Context context, String appType, String eventType, String eventId,
                               String label, HashMap<String, String> params) {
        Log.d(TAG, appType + " event " + eventType + "/" + eventId + (label == null ? "" : " " + label) + " " + params);
    }

    public static void release() {
    }
}

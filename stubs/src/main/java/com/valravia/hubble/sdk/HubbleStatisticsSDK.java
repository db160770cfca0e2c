/*
 * Stand-in for the hubble statistics SDK (com.valravia.hubble.sdk, not served by any registry).
 * It is a plain stand-in: nothing is sent anywhere.
 * Nothing in this app initialises it, so isInited() stays false and the page statistics are
 * dropped by their caller.
 */
package com.valravia.hubble.sdk;

import android.content.Context;

import com.valravia.hubble.sdk.model.AppInfo;

import java.util.HashMap;
import java.util.Map;

public final class HubbleStatisticsSDK {
    private static volatile Context context;
    private static final Map<String, AppInfo> appInfos = new HashMap<>();

    private HubbleStatisticsSDK() {
    }

    public static boolean isInited() {
        return context != null;
    }

    public static AppInfo getAppInfo(String tag) {
        synchronized (appInfos) {
            return appInfos.get(tag);
        }
    }

    public static Context getContext() {
        return context;
    }
}

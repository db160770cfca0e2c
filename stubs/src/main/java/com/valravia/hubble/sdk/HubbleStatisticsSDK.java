/*
 * Stand-in for the hubble statistics SDK (com.valravia.hubble.sdk, not served by any registry).
 * It is a plain stand-in: nothing is sent anywhere.
 * Nothing in this app initialises it, so isInited() stays false and the page statistics are
 * dropped by their caller.
 */
package com.valravia.hubble.sdk;

import android.content.Context;

import com.valravia.hubble.sdk.model.AppInfo;

public final class HubbleStatisticsSDK {

    private HubbleStatisticsSDK() {
    }

    public static boolean isInited() {
        return false;
    }

    /** No app is registered: null for every tag. */
    public static AppInfo getAppInfo(String tag) {
        return null;
    }

    /** Not initialised: null. */
    public static Context getContext() {
        return null;
    }
}

/*
 * Stand-in for the push (broadcasting) SDK of com.bokecc.sdk.mobile (not served by any
 * registry). Nothing in the app broadcasts, so init only keeps the context.
 */
package com.bokecc.sdk.mobile.push;

import android.content.Context;

public class DWPushEngine {

    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
        debug = isDebug;
    }
}

/*
 * Stand-in for the push (broadcasting) SDK of com.bokecc.sdk.mobile (not served by any
 * registry). Nothing in the app broadcasts, so init has nothing to set up.
 */
package com.bokecc.sdk.mobile.push;

import android.content.Context;

public class DWPushEngine {

    public static void init(Context context, boolean isDebug) {
    }
}

/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): its log
 * helper. The stand-in writes no log files, so init has nothing to keep.
 */
package com.bokecc.sdk.mobile.live.logging;

import android.content.Context;

public class LogHelper {

    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param logPath where the log files would go; null for the default place
     */
    public void init(Context context, boolean enabled, String logPath) {
    }
}

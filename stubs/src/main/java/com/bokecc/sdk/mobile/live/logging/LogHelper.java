/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): its log
 * helper. The stand-in keeps the settings and writes through android.util.Log only.
 */
package com.bokecc.sdk.mobile.live.logging;

import android.content.Context;

public class LogHelper {

    private static final LogHelper INSTANCE = new LogHelper();

    private Context context;
    private boolean enabled;
    private String logPath;

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param logPath where the log files would go; null for the default place
     */
    public void init(Context context, boolean enabled, String logPath) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.enabled = enabled;
        this.logPath = logPath;
    }
}

/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): its HTTP log
 * level switch. The stand-in makes no requests, so the level is only kept.
 */
package com.bokecc.sdk.mobile.live.util;

public class HttpUtil {

    public enum HttpLogLevel {
        NONE, DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.NONE;
}

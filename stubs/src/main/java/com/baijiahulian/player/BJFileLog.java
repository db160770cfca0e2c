/*
 * Stand-in for the player SDK's file logger (com.baijiahulian.player, not served by any
 * registry). No log folder is configured in this app, so the lines go to logcat, tagged with the
 * calling class. start() and stop() open and close a logging session; lines outside a session are
 * still written, as the callers log before start() too.
 */
package com.baijiahulian.player;

import android.util.Log;

public final class BJFileLog {
    private static volatile boolean started;

    private BJFileLog() {
    }

    public static void start() {
        started = true;
    }

    public static void stop() {
        started = false;
    }

    public static void d(Class<?> clazz, String tag, String msg) {
        Log.d(tag, line(clazz, msg));
    }

    public static void i(Class<?> clazz, String tag, String msg) {
        Log.i(tag, line(clazz, msg));
    }

    public static void w(Class<?> clazz, String tag, String msg) {
        Log.w(tag, line(clazz, msg));
    }

    public static void e(Class<?> clazz, String tag, String msg) {
        Log.e(tag, line(clazz, msg));
    }

    private static String line(Class<?> clazz, String msg) {
        return "[" + (clazz == null ? "?" : clazz.getSimpleName()) + "] " + msg;
    }
}

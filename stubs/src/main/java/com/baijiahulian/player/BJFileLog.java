/*
 * Stand-in for the player SDK's file logger (com.baijiahulian.player, not served by any
 * registry). No log folder is configured in this app, so the lines go to logcat, tagged with the
 * calling class. start() and stop() would open and close a log file; with none they do nothing,
 * and every line is written, as the callers log before start() too.
 */
package com.baijiahulian.player;

import android.util.Log;

public final class BJFileLog {
    private BJFileLog() {
    }

    public static void start() {
    }

    public static void stop() {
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

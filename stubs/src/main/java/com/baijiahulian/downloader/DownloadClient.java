/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DownloadClient holds the application context and hands out the app's OkHttp client (the one
 * given to okhttputils), so downloads follow the app's network settings.
 */
package com.baijiahulian.downloader;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

public final class DownloadClient {
    private static volatile Context context;

    private DownloadClient() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("DownloadClient.init(context) has not been called");
        }
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }
}

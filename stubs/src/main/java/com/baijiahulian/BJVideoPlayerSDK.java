/*
 * Stand-in for the entry point of the Baijiayun video player SDK (com.baijiahulian, not served by
 * any registry). init keeps the application context and hands it to the downloader, which needs
 * it for its database and its default download folder.
 */
package com.baijiahulian;

import android.app.Application;
import android.content.Context;

import com.baijiahulian.downloader.DownloadClient;

public class BJVideoPlayerSDK {
    private static volatile BJVideoPlayerSDK instance;
    private Context context;

    private BJVideoPlayerSDK() {
    }

    public static BJVideoPlayerSDK getInstance() {
        if (instance == null) {
            synchronized (BJVideoPlayerSDK.class) {
                if (instance == null) {
                    instance = new BJVideoPlayerSDK();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
        DownloadClient.init(context);
    }
}

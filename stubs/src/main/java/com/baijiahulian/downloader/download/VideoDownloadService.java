/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * VideoDownloadService hands out the shared VideoDownloadManager.
 */
package com.baijiahulian.downloader.download;

import android.content.Context;

import com.baijiahulian.downloader.DownloadClient;

public final class VideoDownloadService {
    private VideoDownloadService() {
    }

    public static VideoDownloadManager getDownloadManager(Context context) {
        DownloadClient.init(context);
        return VideoDownloadManager.getInstance();
    }
}

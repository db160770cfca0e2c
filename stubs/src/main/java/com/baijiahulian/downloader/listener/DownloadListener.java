/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DownloadListener receives the progress of one task on the main thread.
 */
package com.baijiahulian.downloader.listener;

import com.baijiahulian.downloader.download.DownloadInfo;

public abstract class DownloadListener {
    private Object userTag;

    /** Called on every change of state or progress. */
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}

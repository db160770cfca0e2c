/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DownloadThreadPool runs the downloads; its core size may be set to any positive count (the
 * maximum follows), one task per thread.
 */
package com.baijiahulian.downloader.download;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadPool {
    private final ThreadPoolExecutor executor;

    public DownloadThreadPool(int corePoolSize) {
        final AtomicInteger count = new AtomicInteger(1);
        int size = Math.max(1, corePoolSize);
        executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "download-" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Values below 1 count as 1. */
    public synchronized void setCorePoolSize(int corePoolSize) {
        int size = Math.max(1, corePoolSize);
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }

    public Future<?> execute(Runnable task) {
        return executor.submit(task);
    }
}

/*
 * Routes every read and write of download records through one process-wide DownloadInfoDao,
 * guarded by a single ReentrantLock so these calls run one at a time. Each method takes the lock,
 * delegates to the DAO, and releases it in finally, so a failing query cannot leave the lock held.
 */
package com.baijiahulian.downloader.download.db;

import com.baijiahulian.downloader.download.DownloadInfo;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库操作类
 */
public class DownloadDBManager {
    /**
     * Guards only calls made through this manager; code that uses a DownloadInfoDao directly
     * bypasses it.
     */
    private Lock mLock = new ReentrantLock();
    private DownloadInfoDao infoDao;

    public static volatile DownloadDBManager INSTANCE;

    /**
     * Package-private, so outside code obtains the instance through getInstance.
     */
    DownloadDBManager() {
        infoDao = new DownloadInfoDao();
    }

    public static DownloadDBManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadDBManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new DownloadDBManager();
            }
        }
        return INSTANCE;
    }

    public boolean clear() {
        mLock.lock();
        try {
            // Returns true only if at least one row was removed; clearing an empty table returns
            // false.
            return infoDao.deleteAll() > 0;
        } finally {
            mLock.unlock();
        }
    }

    public void create(DownloadInfo downloadInfo) {
        mLock.lock();
        try {
            infoDao.create(downloadInfo);
        } finally {
            mLock.unlock();
        }
    }

    public void delete(String taskKey) {
        mLock.lock();
        try {
            infoDao.delete(taskKey);
        } finally {
            mLock.unlock();
        }
    }

    public DownloadInfo get(String taskKey) {
        mLock.lock();
        try {
            return infoDao.get(taskKey);
        } finally {
            mLock.unlock();
        }
    }

    public List<DownloadInfo> getAll() {
        mLock.lock();
        try {
            return infoDao.getAll();
        } finally {
            mLock.unlock();
        }
    }

    public DownloadInfo replace(DownloadInfo downloadInfo) {
        mLock.lock();
        try {
            infoDao.replace(downloadInfo);
        } finally {
            mLock.unlock();
        }
        // Returns the same object that was passed in, after the DAO call.
        return downloadInfo;
    }

    public void update(DownloadInfo downloadInfo) {
        mLock.lock();
        try {
            infoDao.update(downloadInfo);
        } finally {
            mLock.unlock();
        }
    }
}

/*
 * Maps DownloadInfo objects to rows of download_table, using the taskKey column for lookup,
 * deletion and update. Converting between rows and objects is delegated to the static methods on
 * DownloadInfo.
 */
package com.baijiahulian.downloader.download.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.baijiahulian.downloader.download.DownloadInfo;

import java.util.List;

public class DownloadInfoDao extends DataBaseDao<DownloadInfo> {
    public DownloadInfoDao() {
        super(new DownloadInfoHelper());
    }

    public DownloadInfoDao(DownloadInfoHelper helper) {
        super(helper);
    }

    @Override
    protected String getTableName() {
        return "download_table";
    }

    public DownloadInfo get(String taskKey) {
        List<DownloadInfo> list = get("taskKey=?", new String[]{taskKey});
        // If several rows share a taskKey, only the first returned is used; no match gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public List<DownloadInfo> getAll() {
        // Ordered by the _id column, so records come back in ascending row-id order.
        String order = "_id ASC";
        return get(null, null, null, null, null, order, null);
    }

    public void delete(String taskKey) {
        delete("taskKey=?", new String[]{taskKey});
    }

    @Override
    public DownloadInfo parseCursorToBean(Cursor cursor) {
        return DownloadInfo.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(DownloadInfo downloadInfo) {
        return DownloadInfo.buildContentValues(downloadInfo);
    }

    public int update(DownloadInfo info) {
        // Returns the number of rows changed; updateById below matches on the row id instead of
        // the task key.
        return update(info, "taskKey=?", new String[]{info.getTaskKey()});
    }

    public int updateById(DownloadInfo info) {
        return update(info, "_id=?", new String[]{String.valueOf(info.getId())});
    }
}

/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DownloadInfoHelper opens the downloader's database and creates download_table.
 */
package com.baijiahulian.downloader.download.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baijiahulian.downloader.DownloadClient;
import com.baijiahulian.downloader.download.DownloadInfo;

public class DownloadInfoHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "bj_video_download.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "download_table";

    public DownloadInfoHelper() {
        super(DownloadClient.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + DownloadInfo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DownloadInfo.TASK_KEY + " TEXT UNIQUE, "
                + DownloadInfo.URL + " TEXT, "
                + DownloadInfo.TARGET_PATH + " TEXT, "
                + DownloadInfo.FILE_NAME + " TEXT, "
                + DownloadInfo.TOTAL_LENGTH + " INTEGER, "
                + DownloadInfo.DOWNLOAD_LENGTH + " INTEGER, "
                + DownloadInfo.STATE + " INTEGER, "
                + DownloadInfo.VIDEO_ID + " INTEGER, "
                + DownloadInfo.VIDEO_TYPE + " INTEGER, "
                + DownloadInfo.ENCRYPT_TYPE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}

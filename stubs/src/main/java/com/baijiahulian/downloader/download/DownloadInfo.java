/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DownloadInfo is one download task and its row in download_table. States: 0 none (stopped),
 * 1 waiting, 2 downloading, 3 paused, 4 finished, 5 error.
 */
package com.baijiahulian.downloader.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.request.BaseRequest;

public class DownloadInfo {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    public static final String ID = "_id";
    public static final String TASK_KEY = "taskKey";
    public static final String URL = "url";
    public static final String TARGET_PATH = "targetPath";
    public static final String FILE_NAME = "fileName";
    public static final String TOTAL_LENGTH = "totalLength";
    public static final String DOWNLOAD_LENGTH = "downloadLength";
    public static final String STATE = "state";
    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_TYPE = "videoType";
    public static final String ENCRYPT_TYPE = "encryptType";

    private long id;
    private String taskKey;
    private String url;
    private String targetPath;
    private String fileName;
    private long totalLength;
    private long downloadLength;
    private volatile int state = NONE;
    private int videoId;
    private int videoType;
    private int encryptType;
    private transient BaseRequest request;
    private transient volatile DownloadListener listener;

    public static DownloadInfo parseCursorToBean(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        info.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        info.taskKey = cursor.getString(cursor.getColumnIndexOrThrow(TASK_KEY));
        info.url = cursor.getString(cursor.getColumnIndexOrThrow(URL));
        info.targetPath = cursor.getString(cursor.getColumnIndexOrThrow(TARGET_PATH));
        info.fileName = cursor.getString(cursor.getColumnIndexOrThrow(FILE_NAME));
        info.totalLength = cursor.getLong(cursor.getColumnIndexOrThrow(TOTAL_LENGTH));
        info.downloadLength = cursor.getLong(cursor.getColumnIndexOrThrow(DOWNLOAD_LENGTH));
        info.state = cursor.getInt(cursor.getColumnIndexOrThrow(STATE));
        info.videoId = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_ID));
        info.videoType = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_TYPE));
        info.encryptType = cursor.getInt(cursor.getColumnIndexOrThrow(ENCRYPT_TYPE));
        return info;
    }

    /** Every column but _id, which SQLite assigns. */
    public static ContentValues buildContentValues(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put(TASK_KEY, info.taskKey);
        values.put(URL, info.url);
        values.put(TARGET_PATH, info.targetPath);
        values.put(FILE_NAME, info.fileName);
        values.put(TOTAL_LENGTH, info.totalLength);
        values.put(DOWNLOAD_LENGTH, info.downloadLength);
        values.put(STATE, info.state);
        values.put(VIDEO_ID, info.videoId);
        values.put(VIDEO_TYPE, info.videoType);
        values.put(ENCRYPT_TYPE, info.encryptType);
        return values;
    }

    public long getId() {
        return id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    /** Full path of the file being written. */
    public String getTargetPath() {
        return targetPath;
    }

    void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotalLength() {
        return totalLength;
    }

    void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    public int getVideoId() {
        return videoId;
    }

    void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /** The definition code (0 low to 4 1080p). */
    public int getVideoType() {
        return videoType;
    }

    void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public BaseRequest getRequest() {
        return request;
    }

    void setRequest(BaseRequest request) {
        this.request = request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}

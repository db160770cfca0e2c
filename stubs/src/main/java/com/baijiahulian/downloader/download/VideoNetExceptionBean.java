/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * VideoNetExceptionBean tells why the info of a video to download could not be had.
 */
package com.baijiahulian.downloader.download;

public class VideoNetExceptionBean {
    public int code;
    public String msg;

    public VideoNetExceptionBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VideoNetExceptionBean{code=" + code + ", msg=" + msg + "}";
    }
}

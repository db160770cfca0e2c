/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * HttpHeaders is the serializable type of DownloadRequest.headers. Nothing adds request headers,
 * so it holds none.
 */
package com.baijiahulian.downloader.request;

import java.io.Serializable;

public class HttpHeaders implements Serializable {
    private static final long serialVersionUID = 1L;
}

/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * GetRequest is an HTTP GET download request.
 */
package com.baijiahulian.downloader.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder applyMethod(Request.Builder builder) {
        return builder.get();
    }
}

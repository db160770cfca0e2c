/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * BaseRequest is a download request: an address (the callers add no headers).
 */
package com.baijiahulian.downloader.request;

import okhttp3.Request;

public abstract class BaseRequest {
    protected final String url;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The address without its query and fragment. */
    public String getBaseUrl() {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) end = Math.min(end, query);
        if (fragment >= 0) end = Math.min(end, fragment);
        return url.substring(0, end);
    }

    /** The OkHttp request, resuming at rangeStart bytes when above 0. */
    public Request buildRequest(long rangeStart) {
        Request.Builder builder = new Request.Builder().url(url);
        if (rangeStart > 0) {
            builder.header("Range", "bytes=" + rangeStart + "-");
        }
        return applyMethod(builder).build();
    }

    protected abstract Request.Builder applyMethod(Request.Builder builder);
}

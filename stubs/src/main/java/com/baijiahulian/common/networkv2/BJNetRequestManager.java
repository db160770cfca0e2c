/*
 * Stand-in for the Baijiayun network layer (com.baijiahulian.common.networkv2, not served by any
 * registry): a small form-POST client that hands every request on to OkHttp 3.
 * BJNetRequestManager builds calls on a BJNetworkClient and cancels them by tag.
 */
package com.baijiahulian.common.networkv2;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BJNetRequestManager {
    private final OkHttpClient client;

    public BJNetRequestManager(BJNetworkClient networkClient) {
        this.client = networkClient.getOkHttpClient();
    }

    public BJNetCall newPostCall(String url, BJRequestBody body, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(body.getRequestBody());
        addHeaders(builder, headers);
        return new BJNetCall(client, builder);
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** Cancels every queued or running call made with this tag. */
    public void cancelCalls(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

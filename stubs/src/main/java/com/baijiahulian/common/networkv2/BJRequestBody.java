/*
 * Stand-in for the Baijiayun network layer (com.baijiahulian.common.networkv2, not served by any
 * registry): a small form-POST client that hands every request on to OkHttp 3.
 * BJRequestBody is a request body, e.g. a url-encoded form.
 */
package com.baijiahulian.common.networkv2;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BJRequestBody {
    private final RequestBody body;

    private BJRequestBody(RequestBody body) {
        this.body = body;
    }

    /** A url-encoded form of the given fields; null values are sent as empty text. */
    public static BJRequestBody createWithFormEncode(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return new BJRequestBody(builder.build());
    }

    public RequestBody getRequestBody() {
        return body;
    }
}

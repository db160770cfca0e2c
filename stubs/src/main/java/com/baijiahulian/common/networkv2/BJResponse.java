/*
 * Stand-in for the Baijiayun network layer (com.baijiahulian.common.networkv2, not served by any
 * registry): a small form-POST client that hands every request on to OkHttp 3.
 * BJResponse wraps one response; its body is read once and kept.
 */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class BJResponse {
    private final Response response;
    private String bodyString;

    public BJResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int getCode() {
        return response.code();
    }

    public String getMessage() {
        return response.message();
    }

    public synchronized String getResponseString() throws IOException {
        if (bodyString == null) {
            ResponseBody body = response.body();
            bodyString = body == null ? "" : body.string();
        }
        return bodyString;
    }
}

/*
 * Stand-in for the Baijiayun network layer (com.baijiahulian.common.networkv2, not served by any
 * registry): a small form-POST client that hands every request on to OkHttp 3.
 * BJNetCall is one prepared request, run synchronously or asynchronously under a tag that
 * BJNetRequestManager.cancelCalls(tag) can cancel. A cancelled call reports nothing.
 */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BJNetCall {
    private final OkHttpClient client;
    private final Request.Builder requestBuilder;

    BJNetCall(OkHttpClient client, Request.Builder requestBuilder) {
        this.client = client;
        this.requestBuilder = requestBuilder;
    }

    private Call newCall(Object tag) {
        return client.newCall(requestBuilder.tag(tag).build());
    }

    public BJResponse executeSync(Object tag) throws IOException {
        return new BJResponse(newCall(tag).execute());
    }

    public void executeAsync(Object tag, final BJNetCallback callback) {
        newCall(tag).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && callback != null) {
                    callback.onFailure(new HttpException(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (callback != null) {
                    callback.onResponse(new BJResponse(response));
                } else {
                    response.close();
                }
            }
        });
    }
}

/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): one built request. execute() sends
 * it on OkHttp's threads; the callback hears of it on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        cb.onBefore(request, id);
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(utils, cb, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        fail(utils, cb, c, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(utils, cb, c, new IOException("HTTP " + response.code() + " from " + request.url()));
                        return;
                    }
                    final Object result = cb.parseNetworkResponse(response, id);
                    utils.deliver(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            cb.onResponse(result, id);
                            cb.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, cb, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(OkHttpUtils utils, final Callback cb, final Call c, final Exception e) {
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                cb.onError(c, e, id);
                cb.onAfter(id);
            }
        });
    }
}

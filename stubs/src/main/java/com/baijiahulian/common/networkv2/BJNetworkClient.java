/*
 * Stand-in for the Baijiayun network layer (com.baijiahulian.common.networkv2, not served by any
 * registry): a small form-POST client that hands every request on to OkHttp 3, pointed at this
 * machine's stand-in server when the app is (system property "pridera.server").
 * BJNetworkClient holds the OkHttp client. Clients are derived from one shared base client, so
 * they share its connection pool.
 */
package com.baijiahulian.common.networkv2;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BJNetworkClient {
    /** Made on the first Builder.build(), which is the first use of this class. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final OkHttpClient okHttpClient;

    private BJNetworkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static class Builder {
        private boolean enableLog;
        private boolean unCheckCertificate;

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * Kept for the callers; certificates are always checked by this stand-in, so only false is
         * honoured.
         */
        public Builder setUnCheckCertificate(boolean unCheckCertificate) {
            this.unCheckCertificate = unCheckCertificate;
            return this;
        }

        public BJNetworkClient build() {
            OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
            if (unCheckCertificate) {
                Log.w("BJNetworkClient", "unchecked certificates are not supported; certificates are checked");
            }
            // As the app's own client: with the system property "pridera.server" set to a url,
            // every request goes there, with its path and query kept.
            final okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(System.getProperty("pridera.server", ""));
            if (server != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        okhttp3.HttpUrl url = chain.request().url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                });
            }
            if (enableLog) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        long start = System.nanoTime();
                        Log.d("BJNetworkClient", "--> " + request.method() + " " + request.url());
                        Response response = chain.proceed(request);
                        Log.d("BJNetworkClient", "<-- " + response.code() + " " + request.url() + " ("
                                + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + " ms)");
                        return response;
                    }
                });
            }
            return new BJNetworkClient(builder.build());
        }
    }
}

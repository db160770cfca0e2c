/*
 * Fetches video play info and section lists from a backend over HTTP form posts and returns the
 * results through Callback2 on the main thread. Each host array is indexed 0, 1 and 2 for the
 * test, beta and online base URLs, and the caller picks one by index. fetchVideoInfo posts
 * asynchronously and parses the reply with a Gson whose CDNInfo adapter turns enc_url into url.
 * fetchSectionList first obtains a token from requestToken, which caches it after the first
 * success, then posts the list request synchronously on a new thread. Every call is tagged with
 * this loader, so cancel() drops pending calls and clears the cached token.
 */
package com.baijiahulian.player.playerview;

import android.util.Log;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJFileLog;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoData;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.utils.MainThreadDispatcher;
import com.baijiahulian.player.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PlayerInfoLoader {
    /**
     * Indexed by hostIndex: 0 is test, 1 is beta and 2 is online. An index outside 0..2 throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    private final String[] playUrlHosts = new String[]{
            PlayerConstants.BASE_TEST_URL + "/vod/video/getPlayUrl",
            PlayerConstants.BASE_BETA_URL + "/vod/video/getPlayUrl",
            PlayerConstants.BASE_URL + "/vod/video/getPlayUrl"
    };
    @Deprecated
    private final String[] playListHosts = new String[]{
            PlayerConstants.BASE_TEST_URL + "/vod/video/getPlayList",
            PlayerConstants.BASE_BETA_URL + "/vod/video/getPlayList",
            PlayerConstants.BASE_URL + "/vod/video/getPlayList"};
    @Deprecated
    private final String[] playerTokenHosts = new String[]{
            PlayerConstants.BASE_TEST_URL + "/appapi/video/getPlayerToken",
            PlayerConstants.BASE_BETA_URL + "/appapi/video/getPlayerToken",
            PlayerConstants.BASE_URL + "/appapi/video/getPlayerToken"
    };
    private BJNetRequestManager requestManager = null;
    private Gson gson;
    private long partnerId;
    private String uuid;
    /**
     * Set by the first successful token request and cleared only by cancel(). It is not keyed by
     * host, so a token fetched from one host index is reused for every other index.
     */
    private String cachedToken;
    /**
     * When null, fetchVideoInfo sends an empty User-Agent header instead of an encoded one.
     */
    private String userAgent;
    /**
     * Sent as the use_encrypt form field on every play-info request.
     */
    private int encryptType;

    public PlayerInfoLoader(long partnerId, String uuid, int encryptType) {
        // Logging is disabled and certificate checking is left on.
        BJNetworkClient client = new BJNetworkClient.Builder()
                .setEnableLog(false)
                .setUnCheckCertificate(false)
                .build();
        requestManager = new BJNetRequestManager(client);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Every CDNInfo nested anywhere in a parsed reply, including VideoData, passes through the
        // decoder below.
        gsonBuilder.registerTypeAdapter(CDNInfo.class, new CDNInfoDeserializer());
        gson = gsonBuilder.create();

        this.partnerId = partnerId;
        this.uuid = uuid;
        this.encryptType = encryptType;
    }

    @Deprecated
    void requestToken(final int hostIndex, final Callback2<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("partner_id", String.valueOf(partnerId));
        params.put("uuid", String.valueOf(uuid));

        if (cachedToken != null) {
            // The cached token is handed over in onMainThread, and run is left empty.
            MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
                @Override
                public void run() {

                }

                @Override
                public void onMainThread() {
                    callback.onSuccess(cachedToken);
                }
            });
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", "android/videoplayer(1.7.1-snapshot)");
            BJRequestBody body = BJRequestBody.createWithFormEncode(params);
            requestManager.newPostCall(playerTokenHosts[hostIndex], body, headers)
                    .executeAsync(this, new BJNetCallback() {
                        @Override
                        public void onFailure(HttpException e) {
                            callback.onFailure(e);
                        }

                        @Override
                        public void onResponse(BJResponse response) {
                            try {
                                if (response.isSuccessful()) {
                                    String repStr = response.getResponseString();
                                    JsonObject jsonObj = new JsonParser().parse(repStr).getAsJsonObject();
                                    int code = jsonObj.get("code").getAsInt();
                                    if (code == 0) {
                                        JsonObject dataObj = jsonObj.get("data").getAsJsonObject();
                                        String token = dataObj.get("token").getAsString();
                                        cachedToken = token; // for caching
                                        callback.onSuccess(token);
                                    } else {
                                        callback.onFailure(new HttpException(code, jsonObj.get("msg").getAsString()));
                                    }
                                } else {
                                    HttpException error = new HttpException(response);
                                    callback.onFailure(error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                HttpException error = new HttpException(e);
                                callback.onFailure(error);
                            }
                        }
                    });
        }
    }

    /**
     * The same index selects both the token host and the play-list host.
     */
    public void fetchSectionList(final long sectionId, final long videoId, final int index, final Callback2<SectionListData.SectionList> callback) {
        requestToken(index, new Callback2<String>() {
            @Override
            public void onSuccess(final String token) {
                // A cached token is delivered on the main thread, where executeSync must not run.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestWithToken(token);
                    }
                }).start();
            }

            // Runs executeSync off the main thread. Only the outcome is posted to the main thread.
            public void requestWithToken(String token) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("vid", String.valueOf(videoId));
                    params.put("sid", String.valueOf(sectionId));
                    params.put("token", token);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "android/videoplayer(1.7.1-snapshot)");
                    BJRequestBody body = BJRequestBody.createWithFormEncode(params);
                    BJResponse response = requestManager.newPostCall(playListHosts[index], body, headers)
                            .executeSync(PlayerInfoLoader.this);
                    if (response.isSuccessful()) {
                        String repStr = response.getResponseString();
                        SectionListData data = gson.fromJson(repStr, SectionListData.class);
                        // A non-zero code in the body fails with the server's code and msg even
                        // when the HTTP status succeeded.
                        if (data.code != 0)
                            postFailure(callback, new HttpException(data.code, data.msg));
                        else
                            postSuccess(callback, data.data);
                    } else {
                        HttpException error = new HttpException(response);
                        postFailure(callback, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpException error = new HttpException(e);
                    postFailure(callback, error);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                // Token failures are reposted onto the main thread, so callers of this method
                // always get results there.
                postFailure(callback, error);
            }
        });

    }

    /**
     * A sectionId of 0 or less leaves sid out of the form. A null token is sent as the text
     * "null", because String.valueOf turns null into that string.
     */
    public void fetchVideoInfo(final long videoId, final long sectionId, final int hostIndex, final String token, final Callback2<VideoItem> callback) {
        // Marks the start time so the response handler can log how long the getPlayUrl request
        // took.
        final long startTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(videoId));

        String type = ("android");

        params.put("client_type", type);
        params.put("token", String.valueOf(token));
        params.put("ver", "2");
        params.put("use_encrypt", String.valueOf(encryptType));
        if (sectionId > 0) {
            params.put("sid", String.valueOf(sectionId));
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent() == null ? "" : Utils.encodeHeadInfo(getUserAgent()));

        BJRequestBody body = BJRequestBody.createWithFormEncode(params);
        requestManager.newPostCall(playUrlHosts[hostIndex], body, headers).executeAsync(this, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                Log.e("onFailure", "code=" + e.getCode() + ", message=" + e.getMessage());
                BJFileLog.e(PlayerInfoLoader.class, "PlayerInfoLoader", "load videoInfo onFailure code=" + e.getCode() + ", message=" + e.getMessage());
                // Keeps the transport error code but replaces the message with a fixed text meant
                // for display.
                postFailure(callback, new HttpException(e.getCode(), "获取视频信息失败！"));
            }

            @Override
            public void onResponse(BJResponse response) {
                Log.i("PlayerInfoLoader", "/vod/video/getPlayUrl cost time " + (System.currentTimeMillis() - startTime));
                BJFileLog.i(PlayerInfoLoader.class, "PlayerInfoLoader", "/vod/video/getPlayUrl cost time " + (System.currentTimeMillis() - startTime));
                try {
                    if (response.isSuccessful()) {
                        String rep = response.getResponseString();
                        Log.d("PlayerInfoLoader", "load videoInfo response str=" + rep);
                        BJFileLog.d(PlayerInfoLoader.class, "PlayerInfoLoader", "load videoInfo response str=" + rep);
                        VideoData result = gson.fromJson(rep, VideoData.class);
                        // Only code 0 delivers result.data. Any other code fails with the server's
                        // code and msg.
                        if (result.code == 0)
                            postSuccess(callback, result.data);
                        else {
                            Log.w("PlayerInfoLoader", "load videoInfo resp code is=" + result.code);
                            BJFileLog.w(PlayerInfoLoader.class, "PlayerInfoLoader", "load videoInfo resp code is=" + result.code);
                            HttpException httpError = new HttpException(result.code, result.msg);
                            postFailure(callback, httpError);
                        }
                    } else {
                        HttpException error = new HttpException(response);
                        postFailure(callback, error);
                    }
                } catch (Exception e) {
                    HttpException exception = new HttpException(e);
                    postFailure(callback, exception);
                }
            }
        });
    }

    /**
     * Loads the play info of a video on the host picked by hostIndex (0 test, 1 beta, 2 online),
     * with no section. partnerId is not sent: the play-info request names the video by id and
     * token. Results are posted to the main thread.
     */
    public void loadVideoInfo(long videoId, long partnerId, int hostIndex, String token, Callback2<VideoItem> callback) {
        fetchVideoInfo(videoId, 0, hostIndex, token, callback);
    }

    /**
     * Takes a raw Callback2 so the same helper serves callbacks of any type.
     */
    private static void postFailure(final Callback2 callback, final HttpException exception) {
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                callback.onFailure(exception);
            }
        });
    }

    private static <T> void postSuccess(final Callback2<T> callback, final T data) {
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }


    /**
     * Cancels both the asynchronous and the synchronous calls tagged with this loader. Clearing
     * the token forces the next fetchSectionList to request a new one.
     */
    public void cancel() {
        requestManager.cancelCalls(this);
        cachedToken = null;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public interface Callback2<T> {
        void onSuccess(T data);

        void onFailure(HttpException error);
    }

    // 将加密的 enc_url 解码后写入 url 字段
    private static class CDNInfoDeserializer implements JsonDeserializer<CDNInfo> {
        @Override
        public CDNInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jsonObj = json.getAsJsonObject();
            if (jsonObj.has("enc_url")) {
                if (jsonObj.has("url")) {
                    jsonObj.remove("url");
                }
                jsonObj.addProperty("url", Utils.decodeUrl(jsonObj.get("enc_url").getAsString()));
            }

            Gson gson = new Gson();
            return gson.fromJson(jsonObj, typeOfT);
        }
    }

}

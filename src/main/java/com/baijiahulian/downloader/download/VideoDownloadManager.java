/*
 * Turns a video id and access token into a queued download task for one available definition.
 * initDownloadPartner (or setInfoLoader and setDeploy) must run first, because every request
 * passes the shared infoLoader and deploy fields to PlayerInfoLoader.loadVideoInfo, which answers
 * asynchronously. On success the code picks a definition the returned VideoItem actually contains,
 * and decodes that tier's first CDN URL. It then hands a GetRequest, a derived file name and a
 * per-video key to addVideoTask from DownloadManager. Outcomes reach callers only through
 * OnVideoInfoGetListener, or OnVideoDefinitionListener for the definition lookup.
 */
package com.baijiahulian.downloader.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.MimeTypeMap;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.downloader.DownloadClient;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.PlayerInfoLoader;
import com.baijiahulian.player.utils.Utils;
import com.baijiayun.download.constant.VideoDefinition;

import java.util.List;
import java.util.UUID;

@Deprecated
public class VideoDownloadManager extends DownloadManager {
    public static final int VIDEO_NOT_ENCRYPT = 0;
    public static final int VIDEO_ENCRYPT = 1;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile VideoDownloadManager mInstance;
    /**
     * Stays null until initDownloadPartner or setInfoLoader runs; every request checks it and
     * reports code -999 instead of loading.
     */
    private PlayerInfoLoader infoLoader;
    /**
     * Passed to every loadVideoInfo call; it is 0 until initDownloadPartner or setDeploy assigns
     * it.
     */
    private int deploy;

    public static VideoDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoDownloadManager.class) {
                if (mInstance == null) mInstance = new VideoDownloadManager();
            }
        }
        return mInstance;
    }

    /**
     * Single-definition path: load the video info, check that the requested tier exists, then
     * queue the task. For example, definition 3 requires playInfo._720p, downloads its first CDN
     * URL and stores the task under the key "videoId_720p". A missing tier reports code -998.
     */
    private void addDownloadVideoTask(final String fileName, final long partnerId, final int videoId,
                                      final String accessToken,
                                      final int definition, final int ifEncrypt,
                                      final String downloadFilePath, final OnVideoInfoGetListener listener) {
        if (infoLoader == null) {
            if (listener != null)
                listener.onVideoInfoGetFailed(new VideoNetExceptionBean(-999, "sdk未初始化"));
            return;
        }

        infoLoader.loadVideoInfo(videoId, partnerId, deploy, accessToken, new PlayerInfoLoader.Callback2() {
            @Override
            public void onFailure(HttpException e) {
                VideoNetExceptionBean videoNetExceptionBean = new VideoNetExceptionBean(e.getCode(), e.getMessage());
                if (listener != null) listener.onVideoInfoGetFailed(videoNetExceptionBean);
            }

            @Override
            public void onSuccess(Object record) {
                // The record is cast without a check, so a non-VideoItem result throws
                // ClassCastException inside the callback.
                handleVideoItem((VideoItem) record);
            }

            public void handleVideoItem(VideoItem videoItem) {
                if (videoItem != null) {
                    if (hasThisDefinition(videoItem, definition)) {
                        // The request's base URL supplies the file extension in getUniqueFileName,
                        // so the name depends on the decoded URL.
                        GetRequest getRequest = new GetRequest(getDownloadUrl(videoItem, definition));
                        String uniqueFileName = getUniqueFileName(fileName, videoId, getRequest.getBaseUrl());
                        // The key is built from videoId and definition, so the same video at the
                        // same definition always maps to the same task key.
                        VideoDownloadManager.this.addVideoTask(uniqueFileName, getVideoDownloadKey(videoId, definition),
                                getRequest, null, videoId, definition, ifEncrypt, accessToken, downloadFilePath);
                        if (listener != null) listener.onVideoInfoGetSuccess();
                    } else {
                        if (listener != null)
                            listener.onVideoInfoGetFailed(new VideoNetExceptionBean(-998, "无此清晰度视频"));
                    }
                }
            }
        });
    }

    /**
     * Same flow as the single-definition variant, but the list gives an order of preference. The
     * first definition the video offers is queued, and only that one.
     */
    private void addDownloadVideoTask(final String fileName, final long partnerId, final int videoId,
                                      final String accessToken,
                                      final List<VideoDefinition> definitions, final int ifEncrypt,
                                      final String downloadFilePath, final OnVideoInfoGetListener listener) {
        if (infoLoader == null) {
            if (listener != null)
                listener.onVideoInfoGetFailed(new VideoNetExceptionBean(-999, "sdk未初始化"));
            return;
        }

        infoLoader.loadVideoInfo(videoId, partnerId, deploy, accessToken, new PlayerInfoLoader.Callback2() {
            @Override
            public void onFailure(HttpException e) {
                VideoNetExceptionBean videoNetExceptionBean = new VideoNetExceptionBean(e.getCode(), e.getMessage());
                if (listener != null) listener.onVideoInfoGetFailed(videoNetExceptionBean);
            }

            @Override
            public void onSuccess(Object record) {
                handleVideoItem((VideoItem) record);
            }

            public void handleVideoItem(VideoItem videoItem) {
                if (videoItem != null) {
                    // 取列表中第一个可用的清晰度
                    VideoDefinition targetDefinition = null;
                    // Each enum value is used by its ordinal, so ordinals 0–4 must line up with
                    // the switch cases in hasThisDefinition and getDownloadUrl. An empty list
                    // leaves targetDefinition null and reports -998; a null list throws here.
                    for (VideoDefinition definition : definitions) {
                        if (hasThisDefinition(videoItem, definition.ordinal())) {
                            targetDefinition = definition;
                            break;
                        }
                    }

                    if (targetDefinition != null) {
                        GetRequest getRequest = new GetRequest(getDownloadUrl(videoItem, targetDefinition.ordinal()));
                        String uniqueFileName = getUniqueFileName(fileName, videoId, getRequest.getBaseUrl());
                        VideoDownloadManager.this.addVideoTask(uniqueFileName, getVideoDownloadKey(videoId, targetDefinition.ordinal()),
                                getRequest, null, videoId, targetDefinition.ordinal(), ifEncrypt, accessToken, downloadFilePath);
                        if (listener != null) listener.onVideoInfoGetSuccess();
                    } else {
                        if (listener != null)
                            listener.onVideoInfoGetFailed(new VideoNetExceptionBean(-998, "无此清晰度视频"));
                    }
                }
            }
        });
    }

    public void initDownloadPartner() {
        // Uses database version 1 with the defaults of the next overload.
        initDownloadPartner(1);
    }

    public void initDownloadPartner(int dbVersion) {
        // Passes partner 0, deploy 2 and the given database version.
        initDownloadPartner(0L, 2, dbVersion);
    }

    @Deprecated
    public void initDownloadPartner(long partnerId) {
        initDownloadPartner(partnerId, 2, 1);
    }

    /**
     * Its second argument is forwarded as the deploy value, and the database version is fixed at
     * 1.
     */
    @Deprecated
    public void initDownloadPartner(long partnerId, int dbVersion) {
        initDownloadPartner(partnerId, dbVersion, 1);
    }

    /**
     * Builds the loader from a device UUID kept in private SharedPreferences, so the same id is
     * reused across launches. The first call generates and stores it with apply(), which writes
     * asynchronously. DownloadClient must already hold a Context, or getContext() cannot supply
     * the preferences.
     */
    @Deprecated
    public void initDownloadPartner(long partnerId, int deploy, int dbVersion) {
        SharedPreferences preferences = DownloadClient.getContext().getApplicationContext().getSharedPreferences("baijiaCloud_video_player", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        // Replaces any earlier loader, so calling again re-initializes with the new partner and
        // database version.
        infoLoader = new PlayerInfoLoader(partnerId, uuid, dbVersion);
        this.deploy = deploy;
    }

    /**
     * @param fileName     缓存文件的文件名
     * @param videoId      视频id
     * @param accessToken  视频配套的accessToken
     * @param definition   想要下载的清晰度
     * @param ifEncrypt    是否下载加密视频
     * @param listener     下载回调
     */
    public void addDownloadVideoTask(String fileName, int videoId, String accessToken, int definition, int ifEncrypt, OnVideoInfoGetListener listener) {
        // Partner id 0 and an empty download path are passed to the private worker.
        addDownloadVideoTask(fileName, 0L, videoId, accessToken, definition, ifEncrypt, "", listener);
    }

    /**
     * @param fileName     缓存文件的文件名
     * @param videoId      视频id
     * @param accessToken  视频配套的accessToken
     * @param definition   想要下载的清晰度
     * @param ifEncrypt    是否下载加密视频
     * @param path         下载路径
     * @param listener     下载回调
     */
    public void addDownloadVideoTask(String fileName, int videoId, String accessToken, int definition, int ifEncrypt, String path, OnVideoInfoGetListener listener) {
        addDownloadVideoTask(fileName, 0L, videoId, accessToken, definition, ifEncrypt, path, listener);
    }

    /**
     * @param fileName     缓存文件的文件名
     * @param videoId      视频id
     * @param accessToken  视频配套的accessToken
     * @param definitions  想要下载的清晰度
     * @param ifEncrypt    是否下载加密视频
     * @param listener     下载回调
     */
    public void addDownloadVideoTask(String fileName, int videoId, String accessToken, List<VideoDefinition> definitions, int ifEncrypt, OnVideoInfoGetListener listener) {
        addDownloadVideoTask(fileName, 0L, videoId, accessToken, definitions, ifEncrypt, "", listener);
    }

    /**
     * @param fileName     缓存文件的文件名
     * @param videoId      视频id
     * @param accessToken  视频配套的accessToken
     * @param definitions  想要下载的清晰度
     * @param ifEncrypt    是否下载加密视频
     * @param path         下载路径
     * @param listener     下载回调
     */
    public void addDownloadVideoTask(String fileName, int videoId, String accessToken, List<VideoDefinition> definitions, int ifEncrypt, String path, OnVideoInfoGetListener listener) {
        addDownloadVideoTask(fileName, 0L, videoId, accessToken, definitions, ifEncrypt, path, listener);
    }

    /**
     * 根据videoItem和definition找到下载url
     *
     * @param videoItem  视频信息对象
     * @param definition 视频definition
     * @return 视频下载链接
     */
    public String getDownloadUrl(VideoItem videoItem, int definition) {
        // Maps 0 to low, 1 to high, 2 to superHD, 3 to _720p and 4 to _1080p; any other value
        // falls back to high. Only cdnList[0] is read, so a null tier or empty CDN list throws.
        // Callers check hasThisDefinition first for that reason. The chosen enc_url is returned
        // after Utils.decodeUrl.
        String result = "";
        switch (definition) {
            case 0:
                result = videoItem.playInfo.low.cdnList[0].enc_url;
                break;
            case 1:
                result = videoItem.playInfo.high.cdnList[0].enc_url;
                break;
            case 2:
                result = videoItem.playInfo.superHD.cdnList[0].enc_url;
                break;
            case 3:
                result = videoItem.playInfo._720p.cdnList[0].enc_url;
                break;
            case 4:
                result = videoItem.playInfo._1080p.cdnList[0].enc_url;
                break;
            default:
                result = videoItem.playInfo.high.cdnList[0].enc_url;
                break;
        }
        return Utils.decodeUrl(result);
    }

    /**
     * 根据videoId获取视频的清晰度列表
     *
     * @param videoId     视频id
     * @param accessToken 视频配套accessToken
     */
    private void getVideoDefinitionById(long partnerId, int videoId, String accessToken, final OnVideoDefinitionListener listener) {
        // Loads the same video info as the task methods, but only forwards the definition list. A
        // failure reports just the exception message, with no code.
        if (infoLoader == null) {
            if (listener != null) listener.onVideoDefinitionFailed("sdk未初始化");
            return;
        }

        infoLoader.loadVideoInfo(videoId, partnerId, deploy, accessToken, new PlayerInfoLoader.Callback2() {
            @Override
            public void onFailure(HttpException e) {
                if (listener != null) listener.onVideoDefinitionFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Object record) {
                handleVideoItem((VideoItem) record);
            }

            public void handleVideoItem(VideoItem videoItem) {
                // When the item or its definition list is null, neither listener method is called.
                if (listener != null && videoItem != null && videoItem.definition != null) {
                    listener.onVideoDefinitionSuccess(videoItem.definition);
                }
            }
        });
    }

    /**
     * 根据videoId获取视频的清晰度列表
     *
     * @param videoId     视频id
     * @param accessToken 视频配套accessToken
     */
    public void getVideoDefinitionById(int videoId, String accessToken, final OnVideoDefinitionListener listener) {
        getVideoDefinitionById(0L, videoId, accessToken, listener);
    }

    /**
     * The name is built as prefix_videoId.extension; for example, prefix "lesson", id 42 and a URL
     * ending in ".mp4" give "lesson_42.mp4". When the URL has no recognizable extension,
     * MimeTypeMap yields an empty string and the name ends with a bare dot.
     */
    private String getUniqueFileName(String prefix, int videoId, String downloadUrl) {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(prefix).append("_").append(videoId).append(".")
                .append(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        return nameBuilder.toString();
    }

    /**
     * 根据id和definition生成存入dbInfo中的key
     *
     * @param partnerId  id
     * @param definition 视频definition
     * @return {partnerId_definition}
     */
    public String getVideoDownloadKey(long partnerId, int definition) {
        // For example, (42, 3) gives "42_720p" and (42, 1) gives "42_hd". Values outside 0–4 use
        // the low suffix.
        String result = partnerId + "_";
        switch (definition) {
            case 0:
                result += "low";
                break;
            case 1:
                result += "hd";
                break;
            case 2:
                result += "superhd";
                break;
            case 3:
                result += "720p";
                break;
            case 4:
                result += "1080p";
                break;
            default:
                result += "low";
                break;
        }
        return result;
    }

    /**
     * Only checks that the tier object is non-null, not that its CDN list has entries. It returns
     * false when playInfo is null or the value is outside 0–4.
     */
    public boolean hasThisDefinition(VideoItem videoItem, int definition) {
        if (videoItem.playInfo != null) {
            switch (definition) {
                case 0:
                    return videoItem.playInfo.low != null;
                case 1:
                    return videoItem.playInfo.high != null;
                case 2:
                    return videoItem.playInfo.superHD != null;
                case 3:
                    return videoItem.playInfo._720p != null;
                case 4:
                    return videoItem.playInfo._1080p != null;
                default:
                    return false;
            }
        }
        return false;
    }

    public PlayerInfoLoader getInfoLoader() {
        return infoLoader;
    }

    /**
     * Lets a caller supply a loader directly, skipping the UUID setup done by initDownloadPartner.
     */
    public void setInfoLoader(PlayerInfoLoader infoLoader) {
        this.infoLoader = infoLoader;
    }

    public int getDeploy() {
        return deploy;
    }

    public void setDeploy(int deploy) {
        this.deploy = deploy;
    }

    /**
     * onVideoInfoGetSuccess fires after the task has been handed to addVideoTask, not when the
     * download finishes.
     */
    public interface OnVideoInfoGetListener {
        void onVideoInfoGetSuccess();

        void onVideoInfoGetFailed(VideoNetExceptionBean videoNetExceptionBean);
    }

    public interface OnVideoDefinitionListener {
        void onVideoDefinitionSuccess(List<VideoItem.DefinitionItem> definitions);

        void onVideoDefinitionFailed(String msg);
    }
}

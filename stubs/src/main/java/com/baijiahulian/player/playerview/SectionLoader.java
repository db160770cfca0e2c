/*
 * Stand-in for the player SDK's section loader (com.baijiahulian.player.playerview, not served by
 * any registry). It loads play info and section lists through PlayerInfoLoader; listType is the
 * deployment index (0 test, 1 beta, 2 online). Results arrive on the main thread.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoItem;

public class SectionLoader {
    private final PlayerInfoLoader infoLoader;

    /**
     * @param signature    the device uuid sent with token requests
     * @param playbackMode 0 video on demand, other values playback of a live class; both load alike
     */
    public SectionLoader(long partnerId, String signature, int playbackMode) {
        // Streaming plays the unencrypted files.
        this.infoLoader = new PlayerInfoLoader(partnerId, signature, 0);
    }

    /** onSuccess receives a SectionListData.SectionList. */
    public void loadSectionList(long sectionId, long videoId, int listType, final SectionCallback callback) {
        infoLoader.fetchSectionList(sectionId, videoId, listType, new PlayerInfoLoader.Callback2<SectionListData.SectionList>() {
            @Override
            public void onSuccess(SectionListData.SectionList data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error) {
                callback.onFailure(error);
            }
        });
    }

    /** onSuccess receives a VideoItem. */
    public void loadVideoInfo(long videoId, long partnerId, int listType, String token, final SectionCallback callback) {
        infoLoader.loadVideoInfo(videoId, partnerId, listType, token, new PlayerInfoLoader.Callback2<VideoItem>() {
            @Override
            public void onSuccess(VideoItem data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error) {
                callback.onFailure(error);
            }
        });
    }

    public void setUserAgent(String userAgent) {
        infoLoader.setUserAgent(userAgent);
    }

    /** Drops the requests in flight. */
    public void cancel() {
        infoLoader.cancel();
    }

    public interface SectionCallback {
        void onSuccess(Object parsedData);

        void onFailure(HttpException e);
    }
}

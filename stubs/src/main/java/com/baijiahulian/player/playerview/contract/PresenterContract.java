/*
 * Stand-in for the player SDK's presenter contract (com.baijiahulian.player.playerview.contract,
 * not served by any registry): what BJPlayerView asks of its presenter. Positions are in seconds.
 */
package com.baijiahulian.player.playerview.contract;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface PresenterContract {
    SectionItem getNextSection();

    boolean switchToNextCdn();

    float getPlaybackSpeed();

    void setPlaybackSpeed(float playbackSpeed);

    void onPrepared();

    void onCompletion();

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int position, int percent);

    void onError(int what, int extra);

    void initSectionLoader(long partnerId, String signature, int listType, int playbackMode);

    void setVideoSource(long partnerId, long videoId, String videoToken);

    void setVideoSourceWithDefinition(long partnerId, long videoId, String videoToken, int videoDefinition);

    void loadSectionList(long sectionId);

    void setUserId(String userId);

    void setLocalVideoPath(String localVideoPath);

    void onProgressUpdate(int position);

    void onStatusChanged(String status);

    void onDurationReady(int duration);

    void playWithToken(String videoToken);

    void onSeekComplete(int position);

    void onPlayStart(int networkType);

    void setContentType(int contentType);

    void setPlaybackMode(int playbackMode);

    boolean isPlayLocalVideo();

    void onDestroy();

    void onPause();

    void playVideo();

    void setCustomSectionList(SectionItem[] sectionList);

    void setUserInfo(String customString);

    void setUserInfo(String userName, int userNumber);

    void setVideoDefinition(int definition);

    String getCurrentCdnUrl();

    int getVideoDefinition();

    VideoItem getVideoItem();
}

/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.wrapper;

import android.view.TextureView;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays other users' streams. The stand-in draws and sounds nothing; it keeps which user plays
 * on which view and which users are heard.
 */
public class LPPlayer {
    private final Map<String, View> videoViews = new HashMap<>();
    private final Set<String> audioUsers = new HashSet<>();
    private View defaultVideoView;

    /** The view that playVideo(userId) draws on. */
    public void setVideoView(TextureView view) {
        defaultVideoView = view;
    }

    public void playVideo(String userId) {
        playVideo(userId, defaultVideoView);
    }

    /** Plays userId's video (and audio) on view. */
    public void playVideo(String userId, View view) {
        if (userId == null) {
            return;
        }
        videoViews.put(userId, view);
        audioUsers.add(userId);
    }

    /** Plays only userId's audio. */
    public void playAudio(String userId) {
        if (userId == null) {
            return;
        }
        videoViews.remove(userId);
        audioUsers.add(userId);
    }

    /** Stops userId's audio and video. */
    public void playAVClose(String userId) {
        videoViews.remove(userId);
        audioUsers.remove(userId);
    }

    public boolean isVideoPlaying(String userId) {
        return videoViews.containsKey(userId);
    }

    public boolean isAudioPlaying(String userId) {
        return audioUsers.contains(userId);
    }

    public View getVideoView(String userId) {
        return videoViews.get(userId);
    }

    /** Stops everything (used when the room is left). */
    public void release() {
        videoViews.clear();
        audioUsers.clear();
    }
}

/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.wrapper;

import android.view.TextureView;
import android.view.View;

/**
 * Plays other users' streams. Nobody else publishes in the stand-in room, so it draws and sounds
 * nothing and keeps nothing.
 */
public class LPPlayer {

    /** The view that playVideo(userId) draws on. */
    public void setVideoView(TextureView view) {
    }

    public void playVideo(String userId) {
    }

    /** Plays userId's video (and audio) on view. */
    public void playVideo(String userId, View view) {
    }

    /** Plays only userId's audio. */
    public void playAudio(String userId) {
    }

    /** Stops userId's audio and video. */
    public void playAVClose(String userId) {
    }
}

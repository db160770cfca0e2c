/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.wrapper;

import android.view.View;

/**
 * Sends this user's camera and microphone to the room. The stand-in captures nothing and shows
 * no preview; it keeps the publishing and attach state.
 */
public class LPRecorder {

    private boolean publishing;
    private boolean videoAttached;
    private boolean audioAttached;

    /** The view that shows the local camera. */
    public void setPreview(View preview) {
    }

    public boolean isPublishing() {
        return publishing;
    }

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public boolean isAudioAttached() {
        return audioAttached;
    }

    public void publish() {
        publishing = true;
    }

    /** Stops sending; camera and microphone are detached too. */
    public void stopPublishing() {
        publishing = false;
        videoAttached = false;
        audioAttached = false;
    }

    public void attachVideo() {
        videoAttached = true;
    }

    public void detachVideo() {
        videoAttached = false;
    }

    public void attachAudio() {
        audioAttached = true;
    }

    public void detachAudio() {
        audioAttached = false;
    }
}

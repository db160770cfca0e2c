/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * WebRtcAudioRecord takes the listener told whether audio capture delivers data; no capture runs,
 * so it is never called.
 */
package com.baijiahulian.avsdk.liveplayer;

public final class WebRtcAudioRecord {
    private WebRtcAudioRecord() {
    }

    public interface AudioDataLisenter {
        void onAudioDataError(boolean error);
    }

    public static void setAudioDataLisenter(AudioDataLisenter lisenter) {
    }
}

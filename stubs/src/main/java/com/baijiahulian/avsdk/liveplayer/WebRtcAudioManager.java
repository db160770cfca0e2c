/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * WebRtcAudioManager takes the listener told about changes of the stream volume; no stream plays,
 * so it is never called.
 */
package com.baijiahulian.avsdk.liveplayer;

public final class WebRtcAudioManager {
    private WebRtcAudioManager() {
    }

    public interface streamVoiceListener {
        void onVoiceChange(int volume);
    }

    public static void setVoiceListenter(streamVoiceListener listener) {
    }
}

/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * WebRtcAudioManager holds the listener told about changes of the stream volume.
 */
package com.baijiahulian.avsdk.liveplayer;

public final class WebRtcAudioManager {
    private static volatile streamVoiceListener voiceListener;

    private WebRtcAudioManager() {
    }

    public interface streamVoiceListener {
        void onVoiceChange(int volume);
    }

    public static void setVoiceListenter(streamVoiceListener listener) {
        voiceListener = listener;
    }
}

/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * WebRtcAudioUtils checks permissions and keeps the audio effect switches.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class WebRtcAudioUtils {
    private static volatile boolean echoCancellation;
    private static volatile boolean gainControl;
    private static volatile boolean noiseSuppression;
    private static volatile boolean speakerLoud;

    private WebRtcAudioUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setEffects(boolean aec, boolean agc, boolean ns, boolean sl) {
        echoCancellation = aec;
        gainControl = agc;
        noiseSuppression = ns;
        speakerLoud = sl;
    }
}

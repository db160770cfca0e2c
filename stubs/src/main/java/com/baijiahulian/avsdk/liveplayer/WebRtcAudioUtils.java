/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * WebRtcAudioUtils checks permissions; with no audio engine there are no effects to switch.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class WebRtcAudioUtils {
    private WebRtcAudioUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setEffects(boolean aec, boolean agc, boolean ns, boolean sl) {
    }
}

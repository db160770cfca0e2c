/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * MediaCodecVideoEncoder tells whether the device has a hardware H.264 encoder.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class MediaCodecVideoEncoder {
    private static final String H264_MIME_TYPE = "video/avc";

    private MediaCodecVideoEncoder() {
    }

    public static boolean isH264HwSupported() {
        try {
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (!info.isEncoder()) {
                    continue;
                }
                String name = info.getName();
                if (name.startsWith("OMX.google.") || name.startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (H264_MIME_TYPE.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            AVLogger.w("MediaCodecVideoEncoder", "codec list not readable: " + e);
        }
        return false;
    }
}

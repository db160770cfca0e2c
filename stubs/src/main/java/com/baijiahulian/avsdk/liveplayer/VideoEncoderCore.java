/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * VideoEncoderCore is the encoder of the camera preview. No codec runs behind this stand-in, so
 * encodeFrame only counts the frames it is given and no encoded packet is reported.
 */
package com.baijiahulian.avsdk.liveplayer;

public class VideoEncoderCore {
    private static volatile VideoCapturerAndroid.OnFrameEncodeCompleteCallback frameEncodeCompleteCallback;
    private long frameCount;

    public static void setOnFrameEncodeCompleteCallback(VideoCapturerAndroid.OnFrameEncodeCompleteCallback callback) {
        frameEncodeCompleteCallback = callback;
    }

    public synchronized void encodeFrame(byte[] data, long timestampMs, int imageFormat, int rotation) {
        if (data != null) {
            frameCount++;
        }
    }

}

/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * VideoEncoderCore is the encoder of the camera preview. No codec runs behind this stand-in, so
 * encodeFrame drops the frames it is given and no encoded packet is reported (the callback is
 * never called).
 */
package com.baijiahulian.avsdk.liveplayer;

public class VideoEncoderCore {

    public static void setOnFrameEncodeCompleteCallback(VideoCapturerAndroid.OnFrameEncodeCompleteCallback callback) {
    }

    public void encodeFrame(byte[] data, long timestampMs, int imageFormat, int rotation) {
    }
}

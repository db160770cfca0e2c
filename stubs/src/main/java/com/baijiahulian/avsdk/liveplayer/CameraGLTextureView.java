/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * CameraGLTextureView is the local camera preview. It is a plain TextureView here: it keeps the capture
 * settings and the beauty level, hands out the surface texture the camera previews into, and owns
 * the preview encoder while recording.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class CameraGLTextureView extends TextureView {
    private int beautyLevel;
    private int captureWidth;
    private int captureHeight;
    private int captureBitrate;
    private int captureRotation;
    private boolean frontCamera;
    private volatile boolean recording;
    private volatile VideoEncoderCore videoEncoder;

    public CameraGLTextureView(Context context) {
        super(context);
    }

    public CameraGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setCaptureInfo(int width, int height, int bitrate, int rotation, boolean front, int beautyLevel) {
        captureWidth = width;
        captureHeight = height;
        captureBitrate = bitrate;
        captureRotation = rotation;
        frontCamera = front;
        this.beautyLevel = beautyLevel;
    }

    /** Recording on creates the preview encoder; off drops it. */
    public void changeRecordingState(boolean isRecording) {
        recording = isRecording;
        videoEncoder = isRecording ? new VideoEncoderCore() : null;
    }

    public VideoEncoderCore getVideoEncoder() {
        return videoEncoder;
    }
}

/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * CameraGLTextureView is the local camera preview. It is a plain TextureView here: nothing is
 * drawn or filtered, so the capture settings and the beauty level are not kept; it hands out the
 * surface texture the camera previews into and owns the preview encoder while recording.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class CameraGLTextureView extends TextureView {
    private volatile VideoEncoderCore videoEncoder;

    public CameraGLTextureView(Context context) {
        super(context);
    }

    public CameraGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeautyLevel(int level) {
    }

    public void setCaptureInfo(int width, int height, int bitrate, int rotation, boolean front, int beautyLevel) {
    }

    /** Recording on creates the preview encoder; off drops it. */
    public void changeRecordingState(boolean isRecording) {
        videoEncoder = isRecording ? new VideoEncoderCore() : null;
    }

    public VideoEncoderCore getVideoEncoder() {
        return videoEncoder;
    }
}

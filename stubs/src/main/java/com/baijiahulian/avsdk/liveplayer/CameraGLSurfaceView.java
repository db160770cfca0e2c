/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * CameraGLSurfaceView is the local camera preview. It is a plain SurfaceView here: nothing is
 * drawn or filtered, so the capture settings and the beauty level are not kept; it hands out the
 * surface texture the camera previews into and owns the preview encoder while recording.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraGLSurfaceView extends SurfaceView {
    private volatile VideoEncoderCore videoEncoder;
    private SurfaceTexture previewTexture;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeautyLevel(int level) {
    }

    public void setCaptureInfo(int width, int height, int bitrate, int rotation, boolean front, int beautyLevel) {
    }

    /** The texture the camera previews into, made on first use. */
    public synchronized SurfaceTexture getSurfaceTexture() {
        if (previewTexture == null) {
            previewTexture = new SurfaceTexture(0);
        }
        return previewTexture;
    }

    /** Recording on creates the preview encoder; off drops it. */
    public void changeRecordingState(boolean isRecording) {
        videoEncoder = isRecording ? new VideoEncoderCore() : null;
    }

    public VideoEncoderCore getVideoEncoder() {
        return videoEncoder;
    }
}

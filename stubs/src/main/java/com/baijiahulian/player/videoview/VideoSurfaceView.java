/*
 * Stand-in for the player SDK's render surface (com.baijiahulian.player.videoview, not served by
 * any registry): a SurfaceView measured by MeasureHelper from the video size and the aspect-ratio
 * mode.
 */
package com.baijiahulian.player.videoview;

import android.content.Context;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView implements AspectRatioView {
    private final MeasureHelper measureHelper;

    public VideoSurfaceView(Context context) {
        super(context);
        measureHelper = new MeasureHelper(this);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    public void setSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}

/*
 * Stand-in for the player SDK's measure helper (com.baijiahulian.player.videoview, not served by
 * any registry). It works out the size of a render view from the video size, the sample aspect
 * ratio, the rotation and the aspect-ratio mode.
 */
package com.baijiahulian.player.videoview;

import android.view.View;

public class MeasureHelper {
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotation;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int measuredWidth;
    private int measuredHeight;

    /** view is the render view measured; the sizes are read back by the caller. */
    public MeasureHelper(View view) {
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /** Works out the size for the given specs; read it with getMeasuredWidth/Height. */
    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoRotation == 90 || videoRotation == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectRatio == AR_MATCH_PARENT) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if (videoWidth > 0 && videoHeight > 0) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            float videoRatio;
            switch (aspectRatio) {
                case AR_16_9_FIT_PARENT:
                    videoRatio = 16.0f / 9.0f;
                    break;
                case AR_4_3_FIT_PARENT:
                    videoRatio = 4.0f / 3.0f;
                    break;
                default:
                    videoRatio = (float) videoWidth / videoHeight;
                    if (videoSarNum > 0 && videoSarDen > 0) {
                        videoRatio = videoRatio * videoSarNum / videoSarDen;
                    }
                    if (videoRotation == 90 || videoRotation == 270) {
                        videoRatio = 1.0f / videoRatio;
                    }
                    break;
            }
            if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
                width = Math.min(videoWidth, specWidth > 0 ? specWidth : videoWidth);
                height = (int) (width / videoRatio);
            } else if (specWidth > 0 && specHeight > 0) {
                float specRatio = (float) specWidth / specHeight;
                boolean wider = videoRatio > specRatio;
                if (aspectRatio == AR_ASPECT_FILL_PARENT ? !wider : wider) {
                    width = specWidth;
                    height = (int) (specWidth / videoRatio);
                } else {
                    height = specHeight;
                    width = (int) (specHeight * videoRatio);
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }
}

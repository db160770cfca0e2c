/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * ViEAndroidTextureView is a plain TextureView for a remote stream; it reports size changes to its
 * render listener.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.view.TextureView;

public class ViEAndroidTextureView extends TextureView implements LivePlayerVideoView {
    private VideoViewRenderListener renderListener;

    public ViEAndroidTextureView(Context context) {
        super(context);
    }

    @Override
    public void setVideoViewRenderListener(VideoViewRenderListener listener) {
        renderListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderListener != null) {
            renderListener.onViewSizeChanged(this, w, h);
        }
    }
}

/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * LivePlayerVideoView is a view that renders a remote stream and reports its size.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.view.View;

public interface LivePlayerVideoView {

    void setVideoViewRenderListener(VideoViewRenderListener listener);

    interface VideoViewRenderListener {
        void onViewSizeChanged(View videoView, int width, int height);
    }
}

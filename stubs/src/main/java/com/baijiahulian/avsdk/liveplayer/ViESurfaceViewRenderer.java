/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * ViESurfaceViewRenderer makes the surface view that a remote stream is drawn on.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;

public final class ViESurfaceViewRenderer {
    private ViESurfaceViewRenderer() {
    }

    /** useOpenGL is kept for the callers; the view is the same either way. */
    public static ViEAndroidSurfaceView CreateRenderer(Context context, boolean useOpenGL) {
        return new ViEAndroidSurfaceView(context);
    }
}

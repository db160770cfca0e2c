/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * ViETextureViewRenderer makes the texture view that a remote stream is drawn on.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;

public final class ViETextureViewRenderer {
    private ViETextureViewRenderer() {
    }

    /** useOpenGL is kept for the callers; the view is the same either way. */
    public static ViEAndroidTextureView CreateRenderer(Context context, boolean useOpenGL) {
        return new ViEAndroidTextureView(context);
    }
}

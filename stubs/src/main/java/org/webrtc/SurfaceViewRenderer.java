/*
 * Stand-in for the WebRTC video renderer (org.webrtc, not served by any registry). It renders
 * nothing; it is a plain SurfaceView that layouts can hold.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

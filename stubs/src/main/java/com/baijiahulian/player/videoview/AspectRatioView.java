/*
 * Stand-in for the player SDK's render-view interface (com.baijiahulian.player.videoview, not
 * served by any registry).
 */
package com.baijiahulian.player.videoview;

public interface AspectRatioView {
    /** One of the MeasureHelper.AR_* modes. */
    void setAspectRatio(int aspectRatio);
}

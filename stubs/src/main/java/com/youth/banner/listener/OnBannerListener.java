/*
 * Stand-in for the banner library (com.youth.banner), which no registry serves: hears a tap on
 * a banner page, with the page's 0-based position in the list given to setImages.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

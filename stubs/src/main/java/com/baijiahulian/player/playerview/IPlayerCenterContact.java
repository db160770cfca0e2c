/*
 * Stand-in for the player SDK's center-view contract (com.baijiahulian.player.playerview, not
 * served by any registry): loading, errors, warnings and gesture feedback over the video.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.player.bean.VideoItem;

public interface IPlayerCenterContact {

    interface IPlayer {
        /** Plays again; isReal false skips the mobile-network warning. */
        void playVideo(boolean isReal);

        VideoItem getVideoItem();

        int getVideoDefinition();

        void setVideoDefinition(int definition);

        int getOrientation();
    }

    interface CenterView {
        /** delta in seconds from the current position */
        void showProgressSlide(int delta);

        void showVolumeSlide(int volume, int maxVolume);

        /** brightness in percent */
        void showBrightnessSlide(int brightness);

        void showError(int what, int extra);

        void showError(int code, String message);

        void showWarning(String warning);

        void showLoading(String message);

        void dismissLoading();

        CenterViewStatus getStatus();

        void onShow();

        void onHide();

        boolean isDialogShowing();

        void setOrientation(int orientation);

        /** True when the center view keeps the controllers from hiding. */
        boolean onBackTouch();

        void updateDefinition();

        void onBind(IPlayer player);

        void onVideoInfoLoaded(VideoItem videoItem);
    }
}

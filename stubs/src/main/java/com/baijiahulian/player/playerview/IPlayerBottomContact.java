/*
 * Stand-in for the player SDK's bottom-bar contract (com.baijiahulian.player.playerview, not
 * served by any registry). Positions and durations are in seconds.
 */
package com.baijiahulian.player.playerview;

public interface IPlayerBottomContact {

    interface IPlayer {
        void seekVideo(int position);

        boolean isPlaying();

        void pauseVideo();

        void playVideo();

        void switchOrientation();

        int getOrientation();
    }

    interface BottomView {
        void onBind(IPlayer player);

        void onBufferingUpdate(int percent);

        void setCurrentPosition(int position);

        void setDuration(int duration);

        void setIsPlaying(boolean isPlaying);

        void setOrientation(int orientation);

        void setSeekBarDraggable(boolean draggable);
    }
}

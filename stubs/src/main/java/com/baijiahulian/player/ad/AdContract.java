/*
 * Stand-in for the player SDK's ad contract (com.baijiahulian.player.ad, not served by any
 * registry): what the ad overlay and its presenter offer each other.
 */
package com.baijiahulian.player.ad;

public interface AdContract {

    interface AdCountdownView {
        /** Seconds left; -1 hides the counter. */
        void updateCountdown(long time);

        void notifyAdFinished();

        void showSkipButton();

        void hideSkipButton();

        void showDetailButton();

        void hideDetailButton();
    }

    interface AdPresenter {
        int getAdType();

        /** 1 head, 2 tail */
        int getPosition();

        String getStartImageUrl();

        String getStartJumpUrl();

        String getEndImageUrl();

        String getEndJumpUrl();
    }
}

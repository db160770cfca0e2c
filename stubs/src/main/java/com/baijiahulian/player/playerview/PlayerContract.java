/*
 * Stand-in for the player SDK's player contract (com.baijiahulian.player.playerview, not served
 * by any registry). PresenterContract is the same contract that BJPlayerView holds
 * (contract.PresenterContract); ViewContract is the part of the view the presenter calls, and
 * contract.BJPlayerViewContact extends it.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.common.networkv2.HttpException;

public interface PlayerContract {

    interface ViewContract {
        /** e is null when the video info arrived. */
        void onVideoLoaded(HttpException e);

        void onVideoLoading();

        void start();

        void prepareAsync();
    }

    interface PresenterContract extends com.baijiahulian.player.playerview.contract.PresenterContract {
    }
}

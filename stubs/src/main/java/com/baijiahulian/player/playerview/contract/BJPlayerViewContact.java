/*
 * Stand-in for the player SDK's view contract (com.baijiahulian.player.playerview.contract, not
 * served by any registry): what BJPlayerView offers its presenter and host. Positions are in
 * seconds.
 */
package com.baijiahulian.player.playerview.contract;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.PlayerContract;

public interface BJPlayerViewContact extends PlayerContract.ViewContract {
    boolean onBackPressed();

    VideoItem getVideoItem();

    void playVideo();

    void playVideo(int position);

    void onPlaySection(int position);

    boolean hasNext();

    void pauseVideo();

    /** rate times ten, e.g. 15 for 1.5x */
    @Deprecated
    void setVideoRate(int rate);

    @Deprecated
    int getVideoRate();

    int getVideoDefinition();

    void setVideoDefinition(int definition);

    void seekVideo(int position);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getOrientation();

    void switchOrientation();

    void setEnableNetWatcher(boolean enable);

    boolean isPlayLocalVideo();

    void ijkInternalError();

    void showTopAndBottom();

    void hideTopAndBottom();
}

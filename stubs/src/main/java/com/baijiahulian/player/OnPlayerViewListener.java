/*
 * Stand-in for the player SDK's view listener (com.baijiahulian.player, not served by any
 * registry): the callbacks BJPlayerView reports to the host screen.
 */
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface OnPlayerViewListener {
    /** The video info request ended; e is null on success. */
    void onVideoInfoInitialized(BJPlayerView playerView, HttpException e);

    void onPause(BJPlayerView playerView);

    void onPlay(BJPlayerView playerView);

    /** -1 no network, -2 mobile network, 500 the file could not be played. */
    void onError(BJPlayerView playerView, int code);

    /** position in seconds */
    void onUpdatePosition(BJPlayerView playerView, int position);

    void onSeekComplete(BJPlayerView playerView, int position);

    void onSpeedUp(BJPlayerView playerView, float speedUp);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onPlayCompleted(BJPlayerView playerView, VideoItem item, SectionItem nextSection);

    void onVideoPrepared(BJPlayerView playerView);

    /** Nothing new came from the player for 3 seconds while playing. */
    void onCaton(BJPlayerView playerView);

    /** Asked when the server reports the video token as invalid (codes 5101 to 5103). */
    String getVideoTokenWhenInvalid();
}

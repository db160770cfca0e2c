/*
 * Stand-in for the player SDK's ijk-based player (com.baijiahulian.player.mediaplayer, not served
 * by any registry; the native player cannot be loaded here). It runs the play clock of
 * AbstractMediaPlayer; a source that cannot be opened reports -10000, the code BJPlayerView
 * retries local files with.
 */
package com.baijiahulian.player.mediaplayer;

public class IJKMediaPlayer extends AbstractMediaPlayer {
    public static final int MEDIA_ERROR_IJK_PLAYER = -10000;

    public IJKMediaPlayer() {
    }

    @Override
    protected int openErrorWhat() {
        return MEDIA_ERROR_IJK_PLAYER;
    }

    @Override
    protected int openErrorExtra() {
        return 0;
    }
}

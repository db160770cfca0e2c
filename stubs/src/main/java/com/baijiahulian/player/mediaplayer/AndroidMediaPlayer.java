/*
 * Stand-in for the player SDK's system-player wrapper (com.baijiahulian.player.mediaplayer, not
 * served by any registry). It runs the play clock of AbstractMediaPlayer; a source that cannot be
 * opened reports MEDIA_ERROR_UNKNOWN (1) with MEDIA_ERROR_IO (-1004), as the system player does.
 */
package com.baijiahulian.player.mediaplayer;

import android.media.MediaPlayer;

public class AndroidMediaPlayer extends AbstractMediaPlayer {

    public AndroidMediaPlayer() {
    }

    @Override
    protected int openErrorWhat() {
        return MediaPlayer.MEDIA_ERROR_UNKNOWN;
    }

    @Override
    protected int openErrorExtra() {
        return MediaPlayer.MEDIA_ERROR_IO;
    }
}

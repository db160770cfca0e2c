/*
 * Stand-in for the player SDK's player proxy (com.baijiahulian.player.mediaplayer, not served by
 * any registry). It forwards every call to the wrapped player; with no player (player type 0)
 * calls do nothing and getters return 0 or false. Listeners go straight to the wrapped player, so
 * callbacks carry that player.
 */
package com.baijiahulian.player.mediaplayer;

import android.view.SurfaceView;

public class MediaPlayerProxy implements IMediaPlayer {
    private final AbstractMediaPlayer player;
    private volatile boolean destroyed;

    public MediaPlayerProxy(AbstractMediaPlayer player) {
        this.player = player;
    }

    /** Releases the wrapped player; later calls do nothing. */
    public void onDestroy() {
        destroyed = true;
        if (player != null) {
            player.release();
        }
    }

    private boolean usable() {
        return player != null && !destroyed;
    }

    @Override
    public void startPlay(String path, int position) {
        if (usable()) player.startPlay(path, position);
    }

    @Override
    public void start() {
        if (usable()) player.start();
    }

    @Override
    public void pause() {
        if (usable()) player.pause();
    }

    @Override
    public void stop() {
        if (usable()) player.stop();
    }

    @Override
    public void reset() {
        if (usable()) player.reset();
    }

    @Override
    public void release() {
        if (player != null) player.release();
    }

    @Override
    public void seekTo(int position) {
        if (usable()) player.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getPlayState() {
        return player != null ? player.getPlayState() : STATE_IDLE;
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (usable()) player.setDisplay(surfaceView);
    }

    @Override
    public void setSpeedUp(float speed) {
        if (usable()) player.setSpeedUp(speed);
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public int getVideoSarNum() {
        return player != null ? player.getVideoSarNum() : 1;
    }

    @Override
    public int getVideoSarDen() {
        return player != null ? player.getVideoSarDen() : 1;
    }

    @Override
    public void setOnBufferingBlockListener(OnBufferingBlockListener listener) {
        if (player != null) player.setOnBufferingBlockListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (player != null) player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
        if (player != null) player.setOnCatonListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (player != null) player.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (player != null) player.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (player != null) player.setOnInfoListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (player != null) player.setOnPreparedListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (player != null) player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener) {
        if (player != null) player.setOnUpdatePlayPositionListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (player != null) player.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnWillPlayListener(OnWillPlayListener listener) {
        if (player != null) player.setOnWillPlayListener(listener);
    }
}

/*
 * Stand-in for the player SDK's media player interface (com.baijiahulian.player.mediaplayer, not
 * served by any registry). Positions and durations are in seconds; only
 * OnUpdatePlayPositionListener reports milliseconds.
 */
package com.baijiahulian.player.mediaplayer;

import android.view.SurfaceView;

public interface IMediaPlayer {
    /** Play states returned by getPlayState. */
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_COMPLETED = 5;
    int STATE_STOPPED = 6;
    /** Failed; the player takes no more commands until it is prepared again. */
    int STATE_ERROR = 16;

    /** Opens path and prepares it asynchronously; playback then starts at position (seconds). */
    void startPlay(String path, int position);

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    /** position in seconds */
    void seekTo(int position);

    /** in seconds */
    long getCurrentPosition();

    /** in seconds; 0 while unknown */
    long getDuration();

    boolean isPlaying();

    int getPlayState();

    void setDisplay(SurfaceView surfaceView);

    void setSpeedUp(float speed);

    int getAudioSessionId();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    void setOnBufferingBlockListener(OnBufferingBlockListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCatonListener(OnCatonListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnWillPlayListener(OnWillPlayListener listener);

    interface OnBufferingBlockListener {
        void onBufferingBlock(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCatonListener {
        boolean onCaton(IMediaPlayer mp, String data);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnUpdatePlayPositionListener {
        /** position in milliseconds */
        void onUpdatePlayPosition(IMediaPlayer mp, long position);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    /** Prepared and about to play; the listener decides whether to start or pause. */
    interface OnWillPlayListener {
        void onWillPlay(IMediaPlayer mp);
    }
}

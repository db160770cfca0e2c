/*
 * Stand-in for the ijkplayer media player (tv.danmaku.ijk.media.player, not served by any
 * registry): the listener interfaces its callers implement.
 */
package tv.danmaku.ijk.media.player;

/**
 * Player events. IjkMediaPlayer calls them on the main thread.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}

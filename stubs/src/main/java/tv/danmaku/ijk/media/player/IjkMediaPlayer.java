/*
 * Stand-in for the ijkplayer media player (tv.danmaku.ijk.media.player, not served by any
 * registry; the real one is native code). It decodes and draws nothing, so the data source and
 * surface it is given are not kept: it goes through the player states (idle, preparing, prepared,
 * started, paused, stopped) and reports prepared and buffering to the listeners on the main
 * thread. The playback position is a clock on SystemClock.uptimeMillis that runs while the player
 * is started. A stream has no length here (0), as a live stream, so it never completes, and no
 * video size or info is reported: those listeners are not kept.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int RELEASED = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    private int state = IDLE;
    /** Position at the last start, pause or seek, in ms. */
    private long basePosition;
    /** Uptime at which the clock last started running. */
    private long startedAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            OnPreparedListener prepared;
            OnBufferingUpdateListener buffering;
            synchronized (IjkMediaPlayer.this) {
                if (state != PREPARING) {
                    return;
                }
                state = PREPARED;
                basePosition = 0;
                prepared = onPreparedListener;
                buffering = onBufferingUpdateListener;
            }
            if (prepared != null) {
                prepared.onPrepared(IjkMediaPlayer.this);
            }
            // Nothing is fetched, so the whole stream counts as buffered.
            if (buffering != null) {
                buffering.onBufferingUpdate(IjkMediaPlayer.this, 100);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public synchronized void setDataSource(String path) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        state = INITIALIZED;
    }

    public void setSurface(Surface surface) {
    }

    public synchronized void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(prepareTask);
    }

    public synchronized void start() {
        if (state == PREPARED || state == PAUSED) {
            state = STARTED;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized void pause() {
        if (state == STARTED) {
            basePosition = currentPosition();
            state = PAUSED;
        }
    }

    public synchronized void stop() {
        if (state == PREPARING || state == PREPARED || state == STARTED || state == PAUSED) {
            basePosition = currentPosition();
            state = STOPPED;
            handler.removeCallbacks(prepareTask);
        }
    }

    public synchronized void reset() {
        if (state == RELEASED) {
            return;
        }
        handler.removeCallbacks(prepareTask);
        state = IDLE;
        basePosition = 0;
    }

    public synchronized void release() {
        handler.removeCallbacks(prepareTask);
        state = RELEASED;
        onPreparedListener = null;
        onBufferingUpdateListener = null;
    }

    public synchronized void seekTo(long msec) {
        if (state != PREPARED && state != STARTED && state != PAUSED) {
            return;
        }
        basePosition = Math.max(0, msec);
        if (state == STARTED) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized boolean isPlaying() {
        return state == STARTED;
    }

    public synchronized long getCurrentPosition() {
        if (state == IDLE || state == INITIALIZED || state == PREPARING || state == RELEASED) {
            return 0;
        }
        return currentPosition();
    }

    /** A live stream: no length. */
    public long getDuration() {
        return 0;
    }

    /** No frames are decoded, so the video has no size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    private long currentPosition() {
        long position = basePosition;
        if (state == STARTED) {
            position += SystemClock.uptimeMillis() - startedAt;
        }
        return position;
    }
}

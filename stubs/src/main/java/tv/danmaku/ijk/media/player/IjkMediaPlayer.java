/*
 * Stand-in for the ijkplayer media player (tv.danmaku.ijk.media.player, not served by any
 * registry; the real one is native code). It decodes and draws nothing: it keeps the data source
 * and surface it is given, goes through the player states (idle, preparing, prepared, started,
 * paused, completed, stopped) and reports prepared / buffering / completion to the listeners on
 * the main thread. The playback position is a clock on SystemClock.uptimeMillis that runs while
 * the player is started. A stream has no length of its own here: setStandInDuration (stand-in
 * only) says how long it is; 0 means a live stream, which never completes.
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
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;
    private static final int RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnInfoListener onInfoListener;

    private int state = IDLE;
    private String dataSource;
    private Surface surface;
    private long duration;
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

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            OnCompletionListener completion;
            synchronized (IjkMediaPlayer.this) {
                if (state != STARTED) {
                    return;
                }
                long position = currentPosition();
                if (position < duration) {
                    scheduleCompletion();
                    return;
                }
                basePosition = duration;
                state = COMPLETED;
                completion = onCompletionListener;
            }
            if (completion != null) {
                completion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public synchronized void setDataSource(String path) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    /** Stand-in only: the length of the stream in ms, 0 for a live stream. */
    public synchronized void setStandInDuration(long durationMs) {
        duration = Math.max(0, durationMs);
    }

    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(prepareTask);
    }

    public synchronized void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED && basePosition >= duration) {
                // Starting again after the end plays from the beginning.
                basePosition = 0;
            }
            state = STARTED;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public synchronized void pause() {
        if (state == STARTED) {
            basePosition = currentPosition();
            state = PAUSED;
            handler.removeCallbacks(completionTask);
        }
    }

    public synchronized void stop() {
        if (state == PREPARING || state == PREPARED || state == STARTED || state == PAUSED
                || state == COMPLETED) {
            basePosition = currentPosition();
            state = STOPPED;
            handler.removeCallbacks(prepareTask);
            handler.removeCallbacks(completionTask);
        }
    }

    public synchronized void reset() {
        if (state == RELEASED) {
            return;
        }
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        state = IDLE;
        dataSource = null;
        basePosition = 0;
        duration = 0;
    }

    public synchronized void release() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        state = RELEASED;
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onInfoListener = null;
    }

    public synchronized void seekTo(long msec) {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            return;
        }
        long position = Math.max(0, msec);
        if (duration > 0) {
            position = Math.min(position, duration);
        }
        basePosition = position;
        if (state == STARTED) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public synchronized boolean isPlaying() {
        return state == STARTED && (duration == 0 || currentPosition() < duration);
    }

    public synchronized long getCurrentPosition() {
        if (state == IDLE || state == INITIALIZED || state == PREPARING || state == RELEASED) {
            return 0;
        }
        return currentPosition();
    }

    public synchronized long getDuration() {
        if (state == IDLE || state == INITIALIZED || state == PREPARING || state == RELEASED) {
            return 0;
        }
        return duration;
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
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return position;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        if (duration > 0) {
            handler.postDelayed(completionTask, Math.max(0, duration - currentPosition()));
        }
    }
}

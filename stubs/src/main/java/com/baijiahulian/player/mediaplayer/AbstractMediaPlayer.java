/*
 * Stand-in for the player SDK's media player base (com.baijiahulian.player.mediaplayer, not served
 * by any registry). There is no decoder here: the player keeps a play clock and reports through
 * the listeners the code sets. startPlay prepares on the calling thread's looper (prepared, video
 * size if known, will-play); while started, the position advances every TICK_MS at the set speed
 * and is reported in ms; at the end of a known duration it reports completion. Duration and size
 * come from MediaMetadataRetriever where the platform can read them, otherwise the duration is 0
 * (unknown) and the clock runs until the player is paused, stopped or released. A local file that
 * does not exist, or an empty path, fails with onError(openErrorWhat(), openErrorExtra()). Nothing
 * is drawn and nothing buffers, so the display and the buffering, caton and info listeners are
 * not kept.
 */
package com.baijiahulian.player.mediaplayer;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import java.io.File;
import java.util.HashMap;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    protected static final long TICK_MS = 500;
    private static final String TAG = "MediaPlayer";

    private volatile int playState = STATE_IDLE;
    private volatile String dataSource;
    private volatile long durationMs;
    private volatile long positionMs;
    private volatile float speed = 1.0f;
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile Handler handler;
    /** Bumped by every startPlay/reset/release so stale posted work is dropped. */
    private volatile int generation;

    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnUpdatePlayPositionListener onUpdatePlayPositionListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnWillPlayListener onWillPlayListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    /** Error code reported when the source cannot be opened. */
    protected abstract int openErrorWhat();

    protected abstract int openErrorExtra();

    @Override
    public synchronized void startPlay(String path, int position) {
        cancelWork();
        final int gen = ++generation;
        dataSource = path;
        durationMs = 0;
        positionMs = Math.max(0, position) * 1000L;
        videoWidth = 0;
        videoHeight = 0;
        playState = STATE_PREPARING;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepare(gen);
            }
        });
    }

    private void prepare(int gen) {
        String path = dataSource;
        boolean local = path != null && (path.startsWith("/") || path.startsWith("file://"));
        String localPath = local && path.startsWith("file://") ? path.substring("file://".length()) : path;
        if (TextUtils.isEmpty(path) || (local && !new File(localPath).isFile())) {
            Log.w(TAG, "cannot open " + path);
            fail(gen, openErrorWhat(), openErrorExtra());
            return;
        }
        probe(local ? localPath : path, local);
        if (gen != generation) {
            return;
        }
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        playState = STATE_PREPARED;
        OnPreparedListener prepared = onPreparedListener;
        if (prepared != null) {
            prepared.onPrepared(this);
        }
        if (gen != generation) {
            return;
        }
        OnVideoSizeChangedListener sizeListener = onVideoSizeChangedListener;
        if (sizeListener != null && videoWidth > 0 && videoHeight > 0) {
            sizeListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        OnWillPlayListener willPlay = onWillPlayListener;
        if (willPlay != null) {
            willPlay.onWillPlay(this);
        }
    }

    /** Reads duration and size where the platform can; failures leave them unknown. */
    private void probe(String source, boolean local) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            if (local) {
                retriever.setDataSource(source);
            } else {
                retriever.setDataSource(source, new HashMap<String, String>());
            }
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            Log.w(TAG, "no metadata for " + source + ": " + e);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void fail(int gen, int what, int extra) {
        if (gen != generation) {
            return;
        }
        cancelTick();
        playState = STATE_ERROR;
        OnErrorListener listener = onErrorListener;
        boolean handled = listener != null && listener.onError(this, what, extra);
        if (!handled) {
            OnCompletionListener completion = onCompletionListener;
            if (completion != null) {
                completion.onCompletion(this);
            }
        }
    }

    private void onTick() {
        if (playState != STATE_STARTED) {
            return;
        }
        long next = positionMs + (long) (TICK_MS * speed);
        if (durationMs > 0 && next >= durationMs) {
            positionMs = durationMs;
            report(positionMs);
            playState = STATE_COMPLETED;
            OnCompletionListener listener = onCompletionListener;
            if (listener != null) {
                listener.onCompletion(this);
            }
            return;
        }
        positionMs = next;
        report(positionMs);
        scheduleTick();
    }

    private void report(long position) {
        OnUpdatePlayPositionListener listener = onUpdatePlayPositionListener;
        if (listener != null) {
            listener.onUpdatePlayPosition(this, position);
        }
    }

    private void scheduleTick() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(tick);
            h.postDelayed(tick, TICK_MS);
        }
    }

    private void cancelTick() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(tick);
        }
    }

    private void cancelWork() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void start() {
        int state = playState;
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED || state == STATE_STARTED) {
            if (state == STATE_COMPLETED) {
                positionMs = 0;
            }
            playState = STATE_STARTED;
            if (state != STATE_STARTED) {
                report(positionMs);
            }
            scheduleTick();
        }
    }

    @Override
    public void pause() {
        int state = playState;
        if (state == STATE_STARTED || state == STATE_PREPARED) {
            playState = STATE_PAUSED;
            cancelTick();
        }
    }

    @Override
    public void stop() {
        int state = playState;
        if (state != STATE_IDLE && state != STATE_ERROR) {
            playState = STATE_STOPPED;
        }
        cancelTick();
    }

    @Override
    public synchronized void reset() {
        generation++;
        cancelWork();
        playState = STATE_IDLE;
        positionMs = 0;
        durationMs = 0;
        dataSource = null;
    }

    @Override
    public synchronized void release() {
        reset();
        onCompletionListener = null;
        onErrorListener = null;
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onUpdatePlayPositionListener = null;
        onVideoSizeChangedListener = null;
        onWillPlayListener = null;
    }

    @Override
    public void seekTo(int position) {
        int state = playState;
        if (state == STATE_IDLE || state == STATE_ERROR || state == STATE_STOPPED) {
            return;
        }
        long target = Math.max(0, position) * 1000L;
        if (durationMs > 0 && target > durationMs) {
            target = durationMs;
        }
        positionMs = target;
        if (state == STATE_COMPLETED) {
            playState = STATE_PAUSED;
        }
        final int gen = generation;
        Handler h = handler;
        if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation) {
                        return;
                    }
                    OnSeekCompleteListener listener = onSeekCompleteListener;
                    if (listener != null) {
                        listener.onSeekComplete(AbstractMediaPlayer.this);
                    }
                    if (playState == STATE_STARTED) {
                        report(positionMs);
                        scheduleTick();
                    }
                }
            });
        }
    }

    @Override
    public long getCurrentPosition() {
        return positionMs / 1000;
    }

    @Override
    public long getDuration() {
        return durationMs / 1000;
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_STARTED;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
    }

    @Override
    public void setSpeedUp(float speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * In this stub the sample aspect ratio is always 1:1, and prepare reports the size with the
     * same 1 and 1. A real decoder reads the ratio from the stream, so video with non-square
     * pixels would get a different ratio there.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setOnBufferingBlockListener(OnBufferingBlockListener listener) {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener) {
        onUpdatePlayPositionListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnWillPlayListener(OnWillPlayListener listener) {
        onWillPlayListener = listener;
    }
}

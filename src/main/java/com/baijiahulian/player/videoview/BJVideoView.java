/*
 * Hosts a single SurfaceView and drives a media player that is built and commanded on its own
 * looper thread. play(seekTo) releases the current proxy, rebuilds the surface on the calling
 * thread, then queues a play message; the player thread wraps an IJKMediaPlayer or
 * AndroidMediaPlayer, chosen by playerType, in a new MediaPlayerProxy, installs the internal
 * listeners and starts playback at the requested position. Player callbacks are re-posted to the
 * main thread, where listeners registered through the setters receive them. Every backend player
 * created is queued so releaseAllPlayers and onDestroy can release it. The player thread must be
 * running, via onAttachedToWindow or startPlayerThread, before play or seekTo have any effect.
 */
package com.baijiahulian.player.videoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.baijiahulian.player.BJFileLog;
import com.baijiahulian.player.R;
import com.baijiahulian.player.mediaplayer.AbstractMediaPlayer;
import com.baijiahulian.player.mediaplayer.AndroidMediaPlayer;
import com.baijiahulian.player.mediaplayer.IJKMediaPlayer;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnBufferingBlockListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnBufferingUpdateListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnCatonListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnCompletionListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnErrorListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnInfoListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnPreparedListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnSeekCompleteListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnUpdatePlayPositionListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnVideoSizeChangedListener;
import com.baijiahulian.player.mediaplayer.IMediaPlayer.OnWillPlayListener;
import com.baijiahulian.player.mediaplayer.MediaPlayerProxy;
import com.baijiahulian.player.utils.MainThreadDispatcher;
import com.baijiahulian.player.utils.MainThreadDispatcher.MainThreadTask;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 提供 BJVideo 播放封装，支持基于不同播放器的接口
 * <p>
 * Player 都创建在独立线程中，播放 {@link BJVideoView#play(int)} 可将播放资源进行调度
 * <p>
 * 该 View 的 Layout 中只包含一个 renderView
 */
public class BJVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private static final int[] MODE_CODES = {0, 1, 2, 3, 4, 5};

    /**
     * Replaced on the player thread each time a play message is handled and read from the UI
     * thread by the control methods; null until the first play message runs.
     */
    private MediaPlayerProxy playerProxy;
    /**
     * Created once by startPlayerThread; while it is null, play only rebuilds the surface and
     * seekTo does nothing.
     */
    private PlayerThread playerThread;
    private SurfaceView surfaceView;

    private String TAG = "BJVideoView";

    /**
     * Read on the player thread when a play message is handled, so a path set after play() but
     * before that message runs is the one played.
     */
    private String videoPath;

    // 播放器类型：2 为 IJKMediaPlayer，其他非 0 值为 AndroidMediaPlayer
    private int playerType = 0;
    /**
     * These flags are only reported through the MediaPlayerControl queries; pause and seekTo do
     * not consult them.
     */
    private boolean canPause = true;
    private boolean canSeekBackward = true;
    private boolean canSeekForward = true;

    private MeasureHelper measureHelper;

    /**
     * Every backend from createMediaPlayer is appended here, and only releaseAllPlayers removes
     * entries, so players from earlier play calls stay queued until then. Entries are added on the
     * player thread and drained from whichever thread calls releaseAllPlayers.
     */
    private LinkedBlockingDeque<IMediaPlayer> createdPlayers = new LinkedBlockingDeque<>();
    /**
     * Written from the UI thread by setAutoPlay and read on the player's callback thread in
     * internalWillPlayListener.
     */
    private AtomicBoolean autoPlay = new AtomicBoolean(false);

    /**
     * Passed both to the MeasureHelper and to each new VideoSurfaceView.
     */
    private int aspectRatio = 0;

    public BJVideoView(Context context) {
        this(context, null);
    }

    public BJVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each field keeps its default unless its attribute is present, and hasValue is checked
        // first, so the fallbacks given to getInt and getBoolean are never returned here.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJVideoView, 0, 0);
        if (arr.hasValue(R.styleable.BJVideoView_aspect_ratio))
            this.aspectRatio = arr.getInt(R.styleable.BJVideoView_aspect_ratio, 4);
        if (arr.hasValue(R.styleable.BJVideoView_player_type))
            this.playerType = arr.getInt(R.styleable.BJVideoView_player_type, 0);
        if (arr.hasValue(R.styleable.BJVideoView_auto_play))
            this.autoPlay.set(arr.getBoolean(R.styleable.BJVideoView_auto_play, false));
        // Returns the TypedArray for reuse, so it must come after every read above.
        arr.recycle();

        measureHelper = new MeasureHelper(this);
        measureHelper.setAspectRatio(this.aspectRatio);

        // A Handler built without a Looper binds to the constructing thread's looper, so the
        // runnables posted by applyVideoSize run on the thread that created the view.
        handler = new Handler();
    }

    /**
     * 根据设置的 playerType 初始化 surfaceView
     */
    private void createSurfaceView() {
        // Each play() rebuilds the surface; removing the previous one keeps this layout to a
        // single render view.
        if (surfaceView != null) {
            // 若已经绑定，移除之前的
            this.removeView(surfaceView);
        }
        // Any nonzero type gets a new VideoSurfaceView; with type 0 the existing surfaceView field
        // is re-added as it is.
        if (playerType != 0) {
            surfaceView = new VideoSurfaceView(this.getContext());
            ((AspectRatioView) surfaceView).setAspectRatio(aspectRatio);
        }
        // Lets this surface's video sit on top of another SurfaceView in the window while still
        // being drawn behind the window itself.
        surfaceView.setZOrderMediaOverlay(true);
        // Wrap-content plus centred gravity leaves the surface's size to its own measuring and
        // centres it inside this frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // 添加到父控件
        this.addView(surfaceView, layoutParams);
    }

    /**
     * Runs on the player thread once per play message. Type 2 yields an IJKMediaPlayer, any other
     * nonzero type an AndroidMediaPlayer, and type 0 a proxy wrapping null; each backend built is
     * recorded in createdPlayers.
     */
    private MediaPlayerProxy createMediaPlayer() {
        AbstractMediaPlayer player = null;
        if (playerType != 0) {
            if (playerType == 2) {
                player = new IJKMediaPlayer();
                createdPlayers.offer(player);
            } else {
                player = new AndroidMediaPlayer();
                createdPlayers.offer(player);
            }
        }
        return new MediaPlayerProxy(player);
    }

    /**
     * Only for type 2: posts to the view's handler a task that feeds the player's dimensions and
     * sample aspect ratio to VideoSurfaceView. Values are read when the task runs, and the task
     * returns early while the surface is null or either dimension is 0, such as before the decoder
     * has reported a size.
     */
    private void applyVideoSize(final IMediaPlayer player) {
        if (playerType == 2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int videoWidth = player.getVideoWidth(), videoHeight = player.getVideoHeight();
                    if (surfaceView == null || videoWidth == 0 || videoHeight == 0) {
                        return;
                    }
                    ((VideoSurfaceView) surfaceView).setVideoSize(videoWidth, videoHeight);
                    ((VideoSurfaceView) surfaceView).setSampleAspectRatio(player.getVideoSarNum(), player.getVideoSarDen());
                }
            });
        }
    }

    private Handler handler;

    /**
     * Each internal listener is installed on every new proxy and runs on the thread that delivers
     * player callbacks. It re-posts to the main thread through MainThreadDispatcher, and the user
     * listener field is read when that task executes, so a listener set or cleared in between is
     * the one used.
     */
    private final IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final IMediaPlayer player) {
            // The surface is resized here as well as on size changes, so a size already known at
            // preparation reaches the VideoSurfaceView.
            applyVideoSize(player);
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnPreparedListener != null)
                        mOnPreparedListener.onPrepared(player);
                }
            });

        }
    };

    private final IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final IMediaPlayer player) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnCompletionListener != null)
                        mOnCompletionListener.onCompletion(player);
                }
            });
        }
    };

    /**
     * percent is captured as final so the posted task delivers the value of this callback even if
     * later updates arrive first.
     */
    private final IMediaPlayer.OnBufferingUpdateListener internalBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(final IMediaPlayer player, final int percent) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnBufferingUpdateListener != null)
                        mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
                }
            });
        }
    };

    private final IMediaPlayer.OnBufferingBlockListener internalBufferingBlockListener = new IMediaPlayer.OnBufferingBlockListener() {
        @Override
        public void onBufferingBlock(final IMediaPlayer player) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnBufferingBlockListener != null) {
                        mOnBufferingBlockListener.onBufferingBlock(player);
                    }
                }
            });

        }
    };

    private final IMediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(final IMediaPlayer player) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnSeekCompleteListener != null)
                        mOnSeekCompleteListener.onSeekComplete(player);
                }
            });
        }
    };

    /**
     * The callback's width, height and sample ratio go to the user listener unchanged, while
     * applyVideoSize rereads them from the player.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final IMediaPlayer player, final int width,
                                       final int height, final int sar_num, final int sar_den) {
            applyVideoSize(player);
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnVideoSizeChangedListener != null)
                        mOnVideoSizeChangedListener.onVideoSizeChanged(player, width, height, sar_num, sar_den);
                }
            });
        }
    };

    /**
     * The user listener runs later on the main thread, so its boolean result is discarded and
     * false is returned to the proxy immediately.
     */
    private final IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(final IMediaPlayer player, final int what, final int extra) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnErrorListener != null)
                        mOnErrorListener.onError(player, what, extra);
                }
            });

            return false;
        }
    };

    private final IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(final IMediaPlayer player, final int what, final int extra) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnInfoListener != null)
                        mOnInfoListener.onInfo(player, what, extra);
                }
            });
            // As with errors, the user listener's result is discarded and false is returned before
            // it has run.
            return false;
        }
    };

    /**
     * The data string from the player is forwarded unchanged; the return value follows the same
     * rule as onError and onInfo.
     */
    private IMediaPlayer.OnCatonListener internalCatonListener = new IMediaPlayer.OnCatonListener() {
        @Override
        public boolean onCaton(final IMediaPlayer player, final String data) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnCatonListener != null)
                        mOnCatonListener.onCaton(player, data);
                }
            });
            return false;
        }
    };

    /**
     * The position is captured per callback, so each posted task delivers the position reported by
     * its own callback.
     */
    private IMediaPlayer.OnUpdatePlayPositionListener internalUpdatePlayPositionListener = new IMediaPlayer.OnUpdatePlayPositionListener() {
        @Override
        public void onUpdatePlayPosition(final IMediaPlayer player, final long position) {
            MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                @Override
                public void execute() {
                    if (mOnUpdatePlayPositionListener != null) {
                        mOnUpdatePlayPositionListener.onUpdatePlayPosition(player, position);
                    }
                }
            });

        }
    };

    /**
     * Gates playback on autoPlay at the moment the player is about to play. With autoPlay true,
     * start() is called on the callback thread and the user listener is then notified on the main
     * thread; with false the player is paused and the user listener is not notified.
     */
    private IMediaPlayer.OnWillPlayListener internalWillPlayListener = new IMediaPlayer.OnWillPlayListener() {
        @Override
        public void onWillPlay(final IMediaPlayer player) {
            Log.d(TAG, "on will play");
            BJFileLog.d(BJVideoView.class, TAG, "on will play");
            if (autoPlay.get()) {
                start();
                MainThreadDispatcher.runOnMainThread(new MainThreadTask() {
                    @Override
                    public void execute() {
                        if (mOnWillPlayListener != null) {
                            mOnWillPlayListener.onWillPlay(player);
                        }
                    }
                });
            } else {
                Log.d(TAG, "on will play then pause");
                BJFileLog.d(BJVideoView.class, TAG, "on will play then pause");
                pause();
            }
        }
    };

    /**
     * Drains createdPlayers until poll returns null, releasing each player in its own try so one
     * failing release does not stop the rest. With an empty deque it only logs a count of 0.
     * playerProxy itself is left in place.
     */
    public void releaseAllPlayers() {
        Log.d(TAG, "will release " + createdPlayers.size() + " created IJKMediaPlayer or AndroidMediaPlayer");
        BJFileLog.d(BJVideoView.class, TAG, "will release " + createdPlayers.size() + " created IJKMediaPlayer or AndroidMediaPlayer");
        IMediaPlayer player;
        do {
            player = createdPlayers.poll();
            if (player != null) try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (player != null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check in startPlayerThread means repeated attaches reuse the first thread.
        startPlayerThread();
    }

    /**
     * Public so a caller can start the thread before the view is attached. The field is never
     * cleared, so a thread that has quit is not replaced by a later call.
     */
    public void startPlayerThread() {
        if (playerThread == null) {
            playerThread = new PlayerThread();
            playerThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching neither stops the player thread nor releases players; onDestroy does that.
        super.onDetachedFromWindow();
    }

    /**
     * User listeners, set from the caller's thread and read inside the main-thread tasks posted by
     * the internal listeners.
     */
    private OnBufferingBlockListener mOnBufferingBlockListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCatonListener mOnCatonListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnUpdatePlayPositionListener mOnUpdatePlayPositionListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnWillPlayListener mOnWillPlayListener;

    /**
     * Each setter returns this for chaining; the new listener receives the next event whose
     * main-thread task runs after the assignment.
     */
    public final BJVideoView setOnBufferingBlockListener(OnBufferingBlockListener mOnBufferingBlockListener) {
        this.mOnBufferingBlockListener = mOnBufferingBlockListener;
        return this;
    }

    public final BJVideoView setOnBufferingUpdateListener(OnBufferingUpdateListener mOnBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = mOnBufferingUpdateListener;
        return this;
    }

    public final BJVideoView setOnCatonListener(OnCatonListener mOnCatonListener) {
        this.mOnCatonListener = mOnCatonListener;
        return this;
    }

    public final BJVideoView setOnCompletionListener(OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
        return this;
    }

    public final BJVideoView setOnErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
        return this;
    }

    public final BJVideoView setOnInfoListener(OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
        return this;
    }

    public final BJVideoView setOnPreparedListener(OnPreparedListener mOnPreparedListener) {
        this.mOnPreparedListener = mOnPreparedListener;
        return this;
    }

    public final BJVideoView setOnSeekCompleteListener(OnSeekCompleteListener mOnSeekCompleteListener) {
        this.mOnSeekCompleteListener = mOnSeekCompleteListener;
        return this;
    }

    public final BJVideoView setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener mOnUpdatePlayPositionListener) {
        this.mOnUpdatePlayPositionListener = mOnUpdatePlayPositionListener;
        return this;
    }

    public final BJVideoView setOnWillPlayListener(OnWillPlayListener mOnWillPlayListener) {
        this.mOnWillPlayListener = mOnWillPlayListener;
        return this;
    }

    /**
     * Returns the flag last set through setCanPause, true by default.
     */
    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    /**
     * Stops the current proxy but keeps it and the backend players; exceptions are printed rather
     * than thrown.
     */
    public void close() {
        if (playerProxy != null) {
            try {
                playerProxy.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Reports 0 while no play message has created a proxy yet.
     */
    @Override
    public int getAudioSessionId() {
        if (playerProxy != null) {
            return playerProxy.getAudioSessionId();
        }
        return 0;
    }

    public boolean getAutoPlay() {
        return autoPlay.get();
    }

    @Override
    public int getBufferPercentage() {
        if (playerProxy != null) {

        }
        return 0;
    }

    /**
     * The proxy's long position in milliseconds is narrowed to the int that MediaPlayerControl
     * requires.
     */
    @Override
    public int getCurrentPosition() {
        if (playerProxy != null) {
            return (int) playerProxy.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (playerProxy != null) {
            return (int) playerProxy.getDuration();
        }
        return 0;
    }

    public MeasureHelper getMeasureHelper() {
        return measureHelper;
    }

    /**
     * Returns the proxy itself, which the next handled play message replaces; null before the
     * first one.
     */
    public IMediaPlayer getMediaPlayer() {
        return playerProxy;
    }

    public int getPlayerType() {
        return playerType;
    }

    @Override
    public boolean isPlaying() {
        if (playerProxy != null) {
            return playerProxy.isPlaying();
        }
        return false;
    }

    /**
     * Order: the proxy is destroyed, the player thread is asked to quit, all backend players are
     * released and the file log is stopped. The quit is an ordinary queued message, so play or
     * seek messages already queued are still handled before the looper stops.
     */
    public void onDestroy() {
        if (playerProxy != null) {
            playerProxy.onDestroy();
        }
        if (playerThread != null)
            playerThread.quitLooper();
        releaseAllPlayers();
        BJFileLog.stop();
    }

    @Override
    public void pause() {
        if (playerProxy != null) {
            try {
                playerProxy.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The old proxy is released on the calling thread with errors ignored, the surface is rebuilt
     * so it exists when the message is handled, and MSG_PLAY is queued. Because sendPlayMessage
     * drops unhandled play messages, play(1000) followed by play(5000) before the thread runs
     * yields one player starting at 5000.
     */
    public void play(int seekTo) {
        if (playerProxy != null) {
            try {
                playerProxy.release();
            } catch (Exception ignored) {
            }
        }
        createSurfaceView();
        Log.d(TAG, "play " + seekTo);
        BJFileLog.d(BJVideoView.class, TAG, "play " + seekTo);
        if (playerThread != null) {
            playerThread.sendPlayMessage(seekTo);
        }
    }

    /**
     * Only queued once a proxy exists; the seek runs on the player thread after any message queued
     * before it, and its exceptions are swallowed there.
     */
    @Override
    public void seekTo(int msec) {
        if (playerProxy != null) {
            this.playerThread.sendSeekMessage(msec);
        }
    }

    /**
     * The new ratio reaches VideoSurfaceView only when the next play() builds a surface; the
     * current surface keeps its ratio.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        measureHelper.setAspectRatio(this.aspectRatio);
        requestLayout();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay.set(autoPlay);
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public void setCanSeekBackward(boolean canSeekBackward) {
        this.canSeekBackward = canSeekBackward;
    }

    public void setCanSeekForward(boolean canSeekForward) {
        this.canSeekForward = canSeekForward;
    }

    /**
     * The type is read by createSurfaceView and createMediaPlayer, so a change takes effect on the
     * next play() only.
     */
    public void setPlayerType(int playerType) {
        if (playerType == this.playerType) {
            return;
        }
        this.playerType = playerType;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Only the current proxy gets the rate; a proxy created by a later play() is not given it
     * here.
     */
    public void setVideoRate(float rate) {
        if (playerProxy != null) {
            playerProxy.setSpeedUp(rate);
        }
    }

    /**
     * The rotation is stored in the MeasureHelper and applied through the layout pass that
     * requestLayout triggers.
     */
    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        requestLayout();
    }

    @Override
    public void start() {
        if (playerProxy != null) {
            try {
                playerProxy.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Owns the looper on which players are created and commanded. Its handler is created inside
     * run, so until run has executed it is null and the send methods return silently; volatile
     * makes the assignment visible to the UI thread. Messages are handled one at a time, in queue
     * order.
     */
    private class PlayerThread extends Thread {
        private final int MSG_PLAY = 1, MSG_QUIT = 2, MSG_SEEK = 3;

        private volatile Handler handler;

        private void sendPlayMessage(int seekTo) {
            // Also covers a thread that has quit its looper, since isAlive is then false.
            if (!this.isAlive() || handler == null) return;
            // Removes play requests still pending so only the latest seek position is played.
            handler.removeMessages(MSG_PLAY);
            Message message = handler.obtainMessage();
            message.what = MSG_PLAY;
            message.arg1 = seekTo;
            handler.sendMessage(message);
        }

        public void quitLooper() {
            if (!this.isAlive() || handler == null) return;
            handler.sendEmptyMessage(MSG_QUIT);
        }

        /**
         * Seeks are not coalesced; each request is queued and applied in turn.
         */
        public void sendSeekMessage(int target) {
            if (!this.isAlive() || handler == null) return;
            Message message = handler.obtainMessage();
            message.what = MSG_SEEK;
            message.arg1 = target;
            handler.sendMessage(message);
        }

        @Override
        public void run() {
            // Looper.prepare must precede the Handler creation so the Handler binds to this
            // thread's looper.
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_PLAY) {
                        Log.i(TAG, "createPlayer");
                        // 创建player
                        playerProxy = createMediaPlayer();
                        playerProxy.setOnPreparedListener(internalPreparedListener);
                        playerProxy.setOnCompletionListener(internalCompletionListener);
                        playerProxy.setOnBufferingUpdateListener(internalBufferingUpdateListener);
                        playerProxy.setOnBufferingBlockListener(internalBufferingBlockListener);
                        playerProxy.setOnSeekCompleteListener(internalSeekCompleteListener);
                        playerProxy.setOnVideoSizeChangedListener(internalVideoSizeChangedListener);
                        playerProxy.setOnErrorListener(internalErrorListener);
                        playerProxy.setOnInfoListener(internalInfoListener);
                        playerProxy.setOnCatonListener(internalCatonListener);
                        playerProxy.setOnUpdatePlayPositionListener(internalUpdatePlayPositionListener);
                        playerProxy.setOnWillPlayListener(internalWillPlayListener);
                        final int position = msg.arg1;
                        switch (playerType) {
                            case 1:
                                // surface 尚未创建时，等创建后再开始播放
                                if (!surfaceView.getHolder().getSurface().isValid()) {
                                    // SurfaceHolder callbacks are delivered on the UI thread, so
                                    // in this branch reset, setDisplay and startPlay run there
                                    // with the captured position rather than on the player thread.
                                    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                                        @Override
                                        public void surfaceCreated(SurfaceHolder holder) {
                                            // Only the first surface starts playback; a surface
                                            // recreated later must not restart it.
                                            holder.removeCallback(this);
                                            playerProxy.reset();
                                            playerProxy.setDisplay(surfaceView);
                                            playerProxy.startPlay(videoPath, position);
                                        }

                                        @Override
                                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                                        }

                                        @Override
                                        public void surfaceDestroyed(SurfaceHolder holder) {

                                        }
                                    });
                                } else {
                                    // The surface already exists, so playback starts at once on
                                    // the player thread.
                                    playerProxy.reset();
                                    playerProxy.setDisplay(surfaceView);
                                    playerProxy.startPlay(videoPath, position);

                                }
                                break;
                            // For type 2 the display is set at once, whether or not the surface is
                            // valid yet, and playback starts without waiting. The callback added
                            // below is never removed, so each later surface creation, for example
                            // after the view is hidden and shown, points the player at the new
                            // surface.
                            case 2:

                                playerProxy.reset();
                                playerProxy.setDisplay(surfaceView);

                                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                                    @Override
                                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                                        // empty
                                    }

                                    @Override
                                    public void surfaceCreated(SurfaceHolder holder) {
                                        Log.d(TAG, "ijk surfaceCreated");
                                        BJFileLog.d(BJVideoView.class, TAG, "ijk surfaceCreated");
                                        playerProxy.setDisplay(surfaceView);
                                    }

                                    @Override
                                    public void surfaceDestroyed(SurfaceHolder holder) {
                                        // empty
                                    }

                                });
                                // msg.arg1 equals position, the requested start offset.
                                playerProxy.startPlay(videoPath, msg.arg1);
                                break;
                            // Covers type 0 and any type other than 1 and 2; playback starts
                            // immediately without checking the surface's validity.
                            default:
                                playerProxy.reset();
                                playerProxy.setDisplay(surfaceView);
                                playerProxy.startPlay(videoPath, position);
                                break;
                        }
                    } else if (msg.what == MSG_QUIT) {
                        // Ends Looper.loop so run returns and the thread dies; later sends are
                        // then ignored through the isAlive checks.
                        getLooper().quit();
                    } else if (msg.what == MSG_SEEK) {
                        try {
                            playerProxy.seekTo(msg.arg1);
                        } catch (Exception e) {
                        }

                    }
                }
            };
            // Blocks, dispatching messages to the handler, until MSG_QUIT stops the looper.
            Looper.loop();
        }
    }

}

package com.bokecc.dwlivedemo_new.manage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.activity.ReplayActivity;

import java.util.Locale;

/**
 * 回放播放控制栏: play/pause, current time, seek bar, duration and full screen, inside the
 * control layout of the replay screen. Taps go back to the activity (setPlayState,
 * seekToPosition, setOrientation); the activity feeds progress in.
 * <p>
 * updateProgress may be called from any thread; the rest on the main thread.
 */
public class ReplayPlayerManager {

    private final ReplayActivity activity;
    private final RelativeLayout controlLayout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView playButton;
    private TextView currentTime;
    private SeekBar seekBar;
    private TextView durationView;
    private TextView fullScreenButton;
    private TextView loadingText;

    private boolean playing;
    private boolean loaded;
    private boolean tracking;
    private volatile boolean released;

    public ReplayPlayerManager(ReplayActivity activity, RelativeLayout controlLayout, View rootView) {
        this.activity = activity;
        this.controlLayout = controlLayout;
    }

    /**
     * 初始化控制栏
     */
    public void init() {
        playButton = (TextView) controlLayout.findViewById(R.id.tv_replay_play);
        currentTime = (TextView) controlLayout.findViewById(R.id.tv_replay_current_time);
        seekBar = (SeekBar) controlLayout.findViewById(R.id.sb_replay_progress);
        durationView = (TextView) controlLayout.findViewById(R.id.tv_replay_duration);
        fullScreenButton = (TextView) controlLayout.findViewById(R.id.tv_replay_full_screen);
        loadingText = (TextView) controlLayout.findViewById(R.id.tv_replay_loading);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLandscape() is true in portrait, and setOrientation(true) asks for landscape.
                activity.setOrientation(activity.isLandscape());
            }
        });
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                activity.seekToPosition(seekBar.getProgress());
            }
        });
        setPlaying(false);
        setLandscape(activity.isLandscape());
    }

    /**
     * 播放/暂停切换 (tap on the video or on the play button). Nothing happens before the replay
     * has loaded.
     */
    public void togglePlay() {
        if (!loaded) {
            return;
        }
        setPlaying(!playing);
        activity.setPlayState(playing);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? "暂停" : "播放");
    }

    /**
     * After a seek restarted a finished replay.
     */
    public void resumeProgress() {
        setPlaying(true);
    }

    public void hideLoading() {
        loaded = true;
        loadingText.setVisibility(View.GONE);
        seekBar.setEnabled(true);
    }

    public void setDuration(long duration) {
        seekBar.setMax((int) duration);
        durationView.setText(formatTime(duration));
    }

    /**
     * 播放位置 (ms). At the end the play button turns back to 播放.
     */
    public void updateProgress(final long position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (tracking) {
                    return;
                }
                seekBar.setProgress((int) position);
                currentTime.setText(formatTime(position));
                if (seekBar.getMax() > 0 && position >= seekBar.getMax() && playing) {
                    setPlaying(false);
                }
            }
        });
    }

    /**
     * 缓冲进度 (percent of the whole replay), shown as the seek bar's second bar.
     */
    public void updateProgress(final int bufferPercent) {
        post(new Runnable() {
            @Override
            public void run() {
                seekBar.setSecondaryProgress((int) ((long) seekBar.getMax() * bufferPercent / 100));
            }
        });
    }

    /**
     * Shows or hides the control bar and its progress part (times and seek bar).
     */
    public void updateLayout(boolean showControls, boolean showProgress) {
        controlLayout.setVisibility(showControls ? View.VISIBLE : View.GONE);
        int progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        currentTime.setVisibility(progressVisibility);
        seekBar.setVisibility(progressVisibility);
        durationView.setVisibility(progressVisibility);
    }

    /**
     * @param portrait true while the screen is portrait (the activity passes the value of its
     *                 isLandscape(), which is true in portrait)
     */
    public void setLandscape(boolean portrait) {
        fullScreenButton.setText(portrait ? "全屏" : "退出全屏");
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable task) {
        if (released) {
            return;
        }
        mainHandler.post(task);
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

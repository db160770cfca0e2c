/*
 * Stand-in for the player SDK's default bottom bar (com.baijiahulian.player.playerview, not served
 * by any registry). It binds to bjplayer_layout_bottom_controller: play/pause, the position, a
 * seek bar over the duration (seconds) and the full-screen switch. Ids missing from a custom
 * layout are skipped.
 */
package com.baijiahulian.player.playerview;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiahulian.player.R;
import com.baijiahulian.player.utils.Utils;

public class BJBottomViewPresenter implements IPlayerBottomContact.BottomView {
    private static final int ORIENTATION_PORTRAIT = 0;

    private final TextView playButton;
    private final TextView positionText;
    private final TextView durationText;
    private final SeekBar seekBar;
    private final TextView orientationButton;
    private IPlayerBottomContact.IPlayer player;
    private int duration;
    private int currentPosition;
    private boolean tracking;
    private boolean draggable = true;

    public BJBottomViewPresenter(View view) {
        playButton = view.findViewById(R.id.bjplayer_bottom_play_btn);
        positionText = view.findViewById(R.id.bjplayer_bottom_position_tv);
        durationText = view.findViewById(R.id.bjplayer_bottom_duration_tv);
        seekBar = view.findViewById(R.id.bjplayer_bottom_seekbar);
        orientationButton = view.findViewById(R.id.bjplayer_bottom_orientation_btn);

        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {
                        return;
                    }
                    if (player.isPlaying()) {
                        player.pauseVideo();
                    } else {
                        player.playVideo();
                    }
                }
            });
        }
        if (orientationButton != null) {
            orientationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        player.switchOrientation();
                    }
                }
            });
        }
        if (seekBar != null) {
            seekBar.setMax(0);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser && positionText != null) {
                        positionText.setText(Utils.formatDuration(progress, duration >= 3600));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    tracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    tracking = false;
                    if (player != null && draggable) {
                        player.seekVideo(bar.getProgress());
                    }
                }
            });
        }
        setIsPlaying(false);
        setOrientation(ORIENTATION_PORTRAIT);
        updateTexts();
    }

    private void updateTexts() {
        boolean withHour = duration >= 3600;
        if (positionText != null) {
            positionText.setText(Utils.formatDuration(currentPosition, withHour));
        }
        if (durationText != null) {
            durationText.setText(Utils.formatDuration(duration, withHour));
        }
    }

    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
        this.player = player;
        setOrientation(player.getOrientation());
        setIsPlaying(player.isPlaying());
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (seekBar != null) {
            seekBar.setSecondaryProgress(duration * Math.max(0, Math.min(100, percent)) / 100);
        }
    }

    @Override
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (seekBar != null && !tracking) {
            seekBar.setProgress(position);
        }
        if (!tracking) {
            updateTexts();
        }
    }

    @Override
    public void setDuration(int duration) {
        this.duration = Math.max(0, duration);
        if (seekBar != null) {
            seekBar.setMax(this.duration);
        }
        updateTexts();
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        if (playButton != null) {
            playButton.setText(isPlaying ? R.string.bjplayer_pause : R.string.bjplayer_play);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientationButton != null) {
            orientationButton.setText(orientation == ORIENTATION_PORTRAIT
                    ? R.string.bjplayer_full_screen : R.string.bjplayer_exit_full_screen);
        }
    }

    @Override
    public void setSeekBarDraggable(boolean draggable) {
        this.draggable = draggable;
        if (seekBar != null) {
            seekBar.setEnabled(draggable);
        }
    }
}

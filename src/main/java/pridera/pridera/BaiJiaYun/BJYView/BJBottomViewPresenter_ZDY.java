/*
 * Binds a player's bottom control bar (seek bar, play button, orientation button and two time
 * labels) to the player SDK's bottom-view contract. The player pushes length and position through
 * setDuration and setCurrentPosition, which store them in fields and redraw through
 * updateVideoProgress as two labels and a 0–100 seek bar. User drags on the seek bar are turned
 * back into a position and sent to the player given in onBind, and both buttons also act only
 * through that bound player.
 */
package pridera.pridera.BaiJiaYun.BJYView;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.utils.Utils;

import pridera.pridera.R;

public class BJBottomViewPresenter_ZDY implements IPlayerBottomContact.BottomView {

    private int mDuration = 0;
    private int mCurrentPosition = 0;
    private SeekBar mSeekBar;
    private ImageView btnPlay;
    private ImageButton playScreen;
    private TextView videoDuration, playDuration;
    public IPlayerBottomContact.IPlayer mPlayer;

    public BJBottomViewPresenter_ZDY(View view) {
        mSeekBar = view.findViewById(R.id.skbProgress_);
        btnPlay = view.findViewById(R.id.btnPlay_);
        playScreen = view.findViewById(R.id.playScreen_);
        videoDuration = view.findViewById(R.id.videoDuration_);
        playDuration = view.findViewById(R.id.playDuration_);
        // Runs before any player is bound, so with duration 0 the labels show zero and the guard
        // in updateVideoProgress keeps progress at 0 instead of dividing by zero.
        updateVideoProgress();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek, so the setProgress calls made by updateVideoProgress never
                // feed back into the player.
                if (b) {
                    // Maps the 0–100 progress back to a position, e.g. progress 25 with duration
                    // 120 gives 25 * 120 / 100 = 30.
                    int seekPosition = (seekBar.getProgress() * mDuration) / 100;
                    mPlayer.seekVideo(seekPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before onBind do nothing.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pauseVideo();
                    } else {
                        mPlayer.playVideo();
                    }
                }
            }
        });

        playScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer != null) {
                    mPlayer.switchOrientation();
                }
            }
        });

    }

    private void updateVideoProgress() {
        String totalDuration = Utils.formatDuration(mDuration);
        // The flag depends on the total duration, not the position, so both labels are formatted
        // under the same condition.
        String currentDuration = Utils.formatDuration(mCurrentPosition, mDuration >= 3600);
        playDuration.setText(currentDuration);
        videoDuration.setText(totalDuration);
        // Converts position to a percentage, e.g. position 30 of 120 gives 30 * 100 / 120 = 25.
        mSeekBar.setProgress(mDuration != 0 ? mCurrentPosition * 100 / mDuration : 0);
    }

    @Override
    public void onBind(IPlayerBottomContact.IPlayer iPlayer) {
        mPlayer = iPlayer;
        // Brings the orientation and the play icon in line with the player's state at the moment
        // of binding.
        setOrientation(mPlayer.getOrientation());
        setIsPlaying(mPlayer.isPlaying());
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mSeekBar.setSecondaryProgress(mDuration == 0 ? 0 : mSeekBar.getProgress() + (percent * 100) / mDuration);
    }

    @Override
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        updateVideoProgress();
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
        updateVideoProgress();
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        if (isPlaying) {
            btnPlay.setImageResource(R.drawable.player_btn);
        } else {
            btnPlay.setImageResource(R.drawable.playstop_btn);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Orientation changes are only logged; no view changes.
        Log.e("tAG", "iiiiiii==" + orientation);
    }

    @Override
    public void setSeekBarDraggable(boolean draggable) {

    }
}

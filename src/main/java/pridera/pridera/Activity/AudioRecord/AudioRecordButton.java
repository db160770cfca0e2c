/*
 * Records a voice clip while the button is held: ACTION_DOWN starts a MediaRecorder writing a new
 * AAC/MPEG-4 file in the cache's audio folder. ACTION_MOVE switches between recording and
 * want-to-cancel as the finger leaves or comes back to the area around the button. ACTION_UP
 * either hands the length and path to the listener or deletes the file. state drives both the
 * touch branches and the button text through changeState and leaves STATE_NORMAL only after a
 * successful start; ACTION_CANCEL and detaching also stop the recorder and delete the file.
 */
package pridera.pridera.Activity.AudioRecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * 按住说话的录音按钮。Press and hold records with MediaRecorder into the app cache; releasing
 * hands the clip to the listener. Sliding the finger up out of the button and releasing there
 * cancels, and a clip shorter than one second is dropped. Needs the RECORD_AUDIO permission.
 */
public class AudioRecordButton extends Button {

    private static final String TAG = "AudioRecordButton";
    // 少于1秒的录音不发送
    private static final float MIN_SECONDS = 1f;
    // 手指上滑超过这个距离就算取消
    private static final int DISTANCE_CANCEL = 50;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private int state = STATE_NORMAL;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * elapsedRealtime at the successful start; stopRecording measures the clip length from it.
     */
    private long startTime;
    private AudioFinishRecorderListener listener;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /**
     * 录音完成的回调。seconds is the clip length, filePath the recorded file.
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A failed start leaves state at STATE_NORMAL, so the move and up branches of this
                // gesture do nothing.
                if (startRecording()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_NORMAL) {
                    // Checked on every move, so sliding back into range returns to recording;
                    // changeState ignores repeats.
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == STATE_RECORDING) {
                    float seconds = stopRecording();
                    // A 0.8 s press gives 0.8 < 1 and the file is deleted; a recorder whose stop()
                    // failed reports 0 and also lands here.
                    if (seconds < MIN_SECONDS) {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                        deleteFile();
                    } else if (listener != null) {
                        listener.onFinish(seconds, filePath);
                    }
                } else if (state == STATE_WANT_TO_CANCEL) {
                    stopRecording();
                    deleteFile();
                }
                changeState(STATE_NORMAL);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (state != STATE_NORMAL) {
                    stopRecording();
                    deleteFile();
                }
                changeState(STATE_NORMAL);
                break;
        }
        // Returning true claims the gesture, so the move, up and cancel events keep coming to this
        // view.
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        // An x outside the button on either side cancels at once; vertically there are 50 px of
        // slack, so on a 100 px tall button y = -40 keeps recording while y = -60 or y = 160
        // cancels.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        return y < -DISTANCE_CANCEL || y > getHeight() + DISTANCE_CANCEL;
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_NORMAL:
                setText("按住 说话");
                setPressed(false);
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                setPressed(true);
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                break;
        }
    }

    /**
     * 开始录音。Returns false (and records nothing) when the recorder cannot start, for example
     * without the RECORD_AUDIO permission.
     */
    private boolean startRecording() {
        File dir = new File(getContext().getCacheDir(), "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond stamp gives each press its own file name, so the next recording does not
        // write over a clip already passed to the listener.
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "录音失败: " + e);
            // Releases the half-set-up recorder and removes any file it may have created before
            // the error.
            releaseRecorder();
            deleteFile();
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 停止录音，返回录音时长（秒）
     */
    private float stopRecording() {
        // Taken before stop(), e.g. 2500 ms between start and release gives 2.5.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing valid was recorded
                Log.e(TAG, "stop: " + e);
                seconds = 0;
            }
        }
        releaseRecorder();
        return seconds;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // State is reset directly rather than through changeState, so the button text and pressed
        // look are not updated.
        if (state != STATE_NORMAL) {
            stopRecording();
            deleteFile();
            state = STATE_NORMAL;
        }
    }
}

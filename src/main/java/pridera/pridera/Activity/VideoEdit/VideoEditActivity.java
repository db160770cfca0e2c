/*
 * Lets the user pick a time range of a video and copies that range into a new MP4. onCreate reads
 * the path and duration, sets both bars to span 0..duration, starts a looping preview and a frame
 * thread whose thumbnail paths arrive on frameHandler and are appended to the strip. The range
 * lives in startMs and endMs, which the bar listener keeps ordered. cutVideo runs trimVideo on a
 * new thread and returns to the UI thread to post the result and finish. onDestroy stops the frame
 * thread and the preview and deletes the frame folder.
 */
package pridera.pridera.Activity.VideoEdit;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import pridera.pridera.R;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.ScreenUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频编辑：截取所选视频的一段。Gets the String extra "videoPath", shows a preview, a strip of
 * frames and two bars for the start and end of the part to keep. "完成" cuts that part into
 * the EditVideo folder and posts MessageEvent("videoresult", outputPath), which
 * CommunityDetailsActivity attaches to the next comment. The source file is never changed.
 */
public class VideoEditActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "VideoEditActivity";
    // 缩略图条上每屏显示的帧数
    private static final int FRAMES_PER_SCREEN = 10;
    /**
     * Upper bound on thumbnails: one frame per whole second of video, but never more than this.
     */
    private static final int MAX_FRAMES = 60;

    private ImageView ivBack;
    private TextView tvTitle;
    private VideoView videoView;
    private RecyclerView rvFrames;
    private SeekBar sbStart;
    private SeekBar sbEnd;
    private TextView tvRange;
    private Button btnFinish;

    private String videoPath;
    /**
     * Duration in ms; 0 when it could not be read, which turns off frame extraction and the
     * minimum-length check, and makes the cut run to the end of the file.
     */
    private long duration;
    /**
     * Selected range in ms, changed only through the seek bars, whose listener keeps startMs <=
     * endMs.
     */
    private long startMs;
    private long endMs;
    /**
     * Set only when extraction starts, so onDestroy deletes nothing when no frames were requested.
     */
    private String framesDir;
    /**
     * Blocks a second cut while one runs; set and cleared on the UI thread.
     */
    private boolean cutting;
    private ExtractFrameWorkThread frameThread;
    private FrameAdapter frameAdapter;
    private final List<String> framePaths = new ArrayList<>();

    /**
     * Bound to the main looper, so framePaths and the adapter are touched only on the UI thread
     * even though this handler is handed to the frame thread.
     */
    private final Handler frameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored; for MSG_SAVE_SUCCESS, obj is taken to be the saved
            // frame's file path.
            if (msg.what == VideoExtractFrameAsyncUtils.MSG_SAVE_SUCCESS && frameAdapter != null) {
                framePaths.add((String) msg.obj);
                // Inserting only the new last item keeps existing thumbnails from rebinding.
                frameAdapter.notifyItemInserted(framePaths.size() - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        videoView = (VideoView) findViewById(R.id.video_view);
        rvFrames = (RecyclerView) findViewById(R.id.rv_frames);
        sbStart = (SeekBar) findViewById(R.id.sb_start);
        sbEnd = (SeekBar) findViewById(R.id.sb_end);
        tvRange = (TextView) findViewById(R.id.tv_range);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        tvTitle.setText("编辑视频");
        ivBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        videoPath = getIntent().getStringExtra("videoPath");
        // A missing file ends the screen before any reader or player touches it; the return keeps
        // the setup steps from running on a finishing activity.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Order matters: initRange and initFrames both read duration, and the preview's prepared
        // listener seeks to the startMs set by initRange.
        readDuration();
        initRange();
        initPreview();
        initFrames();
    }

    // 读取视频时长（毫秒）
    private void readDuration() {
        ExtractVideoInfoUtil infoUtil = null;
        try {
            infoUtil = new ExtractVideoInfoUtil(videoPath);
            String text = infoUtil.extractDurationText();
            // Long.valueOf throws NumberFormatException on non-numeric text, which the
            // RuntimeException catch turns into a duration of 0.
            duration = TextUtils.isEmpty(text) ? 0 : Long.valueOf(text);
        } catch (RuntimeException e) {
            Log.e(TAG, "readDuration: " + e);
            duration = 0;
        } finally {
            if (infoUtil != null) {
                try {
                    infoUtil.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initRange() {
        startMs = 0;
        endMs = duration;
        // A negative duration is clamped to 0 so both bars get a valid max.
        int max = (int) Math.max(duration, 0);
        sbStart.setMax(max);
        sbEnd.setMax(max);
        sbStart.setProgress(0);
        sbEnd.setProgress(max);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress calls here and in the clamping below report fromUser false and
                // are ignored, so clamping does not re-enter this logic.
                if (!fromUser) {
                    return;
                }
                // 起点不能超过终点
                if (seekBar == sbStart) {
                    // Example: end at 8000 and the user drags start to 9000; the bar snaps back to
                    // 8000 and startMs becomes 8000, a zero-length range.
                    if (progress > sbEnd.getProgress()) {
                        seekBar.setProgress(sbEnd.getProgress());
                    }
                    // Reads the bar again rather than progress, so the clamped value is the one
                    // stored.
                    startMs = seekBar.getProgress();
                } else {
                    if (progress < sbStart.getProgress()) {
                        seekBar.setProgress(sbStart.getProgress());
                    }
                    endMs = seekBar.getProgress();
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only when the drag ends avoids a seek on every progress step; the
                // preview jumps to the edge just moved.
                if (seekBar == sbStart) {
                    videoView.seekTo((int) startMs);
                } else {
                    videoView.seekTo((int) endMs);
                }
            }
        };
        sbStart.setOnSeekBarChangeListener(listener);
        sbEnd.setOnSeekBarChangeListener(listener);
        showRange();
    }

    private void showRange() {
        // Example: startMs 5000 and endMs 65000 show "00:05 - 01:05  共01:00".
        tvRange.setText(formatTime(startMs) + " - " + formatTime(endMs) + "  共" + formatTime(endMs - startMs));
    }

    private static String formatTime(long ms) {
        // Whole seconds, truncated; minutes are not wrapped into hours, so 3725000 ms shows 62:05.
        long seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private void initPreview() {
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The preview loops and begins at startMs as it stands when the player becomes
                // ready.
                mp.setLooping(true);
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "preview error " + what + "," + extra);
                // 预览失败不影响截取
                return true;
            }
        });
    }

    // 抽取缩略图
    private void initFrames() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Ten frames fill the screen width and each is 4:3 tall, e.g. a 1080 px screen gives 108 x
        // 144 frames.
        int frameWidth = Math.max(screenWidth / FRAMES_PER_SCREEN, 1);
        int frameHeight = frameWidth * 4 / 3;
        int count = FRAMES_PER_SCREEN;
        // Up to 10999 ms the count stays 10; longer videos get one frame per whole second, capped
        // at 60, e.g. 25000 ms gives 25 and 90000 ms gives 60.
        if (duration / 1000 > FRAMES_PER_SCREEN) {
            count = (int) Math.min(duration / 1000, MAX_FRAMES);
        }
        frameAdapter = new FrameAdapter(frameWidth, frameHeight);
        rvFrames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFrames.addItemDecoration(new EditSpacingItemDecoration(frameWidth / 2, count));
        rvFrames.setAdapter(frameAdapter);
        // The strip is still set up with no duration, but stays empty because no frames are
        // extracted.
        if (duration <= 0) {
            return;
        }
        File dir = new File(PictureUtils.getEditVideoDir(this), "frames");
        framesDir = dir.getAbsolutePath();
        frameThread = new ExtractFrameWorkThread(frameWidth, frameHeight, frameHandler,
                videoPath, framesDir, 0, duration, count);
        frameThread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_finish:
                cutVideo();
                break;
        }
    }

    // 截取所选片段，完成后把路径发给评论页
    private void cutVideo() {
        if (cutting) {
            return;
        }
        // A cut needs at least one second; the check is skipped when the duration is unknown,
        // since the bars then span only 0..0.
        if (duration > 0 && endMs - startMs < 1000) {
            Toast.makeText(this, "视频太短", Toast.LENGTH_SHORT).show();
            return;
        }
        cutting = true;
        btnFinish.setEnabled(false);
        btnFinish.setText("处理中…");
        // The millisecond timestamp in the name keeps cuts made at different times from
        // overwriting each other.
        final String outPath = PictureUtils.getEditVideoDir(this) + "/edit_" + System.currentTimeMillis() + ".mp4";
        // Copied into finals so bar moves during the cut do not change the range being written.
        final long from = startMs;
        // -1 tells trimVideo to copy to the end of the file when the duration is unknown.
        final long to = duration > 0 ? endMs : -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = trimVideo(videoPath, outPath, from, to);
                // The button reset and the result handling run on the UI thread; on success the
                // event carries outPath and the screen closes, on failure the user can try again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cutting = false;
                        btnFinish.setEnabled(true);
                        btnFinish.setText("完成");
                        if (ok) {
                            EventBus.getDefault().post(new MessageEvent("videoresult", outPath));
                            finish();
                        } else {
                            Toast.makeText(VideoEditActivity.this, "视频处理失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the audio and video samples between startMs and endMs (endMs < 0: to the end) into
     * a new MP4 without re-encoding. The cut starts at the key frame at or before startMs.
     */
    private static boolean trimVideo(String src, String dst, long startMs, long endMs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean ok = false;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each source track index to its muxer track; -1 marks tracks that are neither
            // audio nor video, whose samples are skipped.
            int trackCount = extractor.getTrackCount();
            int[] trackMap = new int[trackCount];
            // Read buffer of at least 1 MiB, larger if a kept track's KEY_MAX_INPUT_SIZE asks for
            // more.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    trackMap[i] = -1;
                }
            }
            // MediaMuxer takes the orientation hint only before start(); copying the source
            // rotation keeps the picture turned the same way.
            muxer.setOrientationHint(readRotation(src));
            muxer.start();
            // Times are in microseconds, hence * 1000; SEEK_TO_PREVIOUS_SYNC lands on a key frame
            // so the copy can decode from its first sample.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Time of the first sample written; every output time is shifted by it so the copy
            // starts at 0, e.g. a sample at 4500000 us after a first one at 4000000 us is written
            // at 500000 us.
            long firstTime = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                // endMs is in ms and sample times in us; reading stops at the first sample of any
                // track past the end.
                if (endMs >= 0 && time > endMs * 1000) {
                    break;
                }
                if (firstTime < 0) {
                    firstTime = time;
                }
                int track = extractor.getSampleTrackIndex();
                // Samples of other tracks that come before the first written one would get
                // negative times, so they are dropped.
                if (time >= firstTime && track >= 0 && trackMap[track] >= 0) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = time - firstTime;
                    // Only the sync flag is carried over, mapped to the muxer's key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(trackMap[track], buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            ok = true;
        } catch (Exception e) {
            Log.e(TAG, "trimVideo: " + e);
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed cut leaves no partial file behind.
            if (!ok) {
                new File(dst).delete();
            }
        }
        return ok;
    }

    private static int readRotation(String src) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing or unreadable rotation counts as 0 degrees.
            return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback and sound while the screen is hidden.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued frame messages are removed first so no late path is added after the screen is
        // gone; then the thread is cancelled and the preview stopped.
        frameHandler.removeCallbacksAndMessages(null);
        if (frameThread != null) {
            frameThread.cancel();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // 删除缩略图
        if (framesDir != null) {
            // The thumbnails are needed only by this screen, so their whole folder goes with it.
            PictureUtils.deleteRecursively(new File(framesDir));
        }
    }

    /**
     * 缩略图条的适配器，每帧一个固定大小的 ImageView
     */
    private class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
        private final int width;
        private final int height;

        FrameAdapter(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Built in code at the fixed frame size chosen in initFrames, so every cell in the
            // strip has the same width and height.
            ImageView imageView = new ImageView(VideoEditActivity.this);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new FrameHolder(imageView);
        }

        @Override
        public void onBindViewHolder(FrameHolder holder, int position) {
            // Glide loads each file off the UI thread and drops a stale load when the holder is
            // reused for another frame.
            Glide.with(VideoEditActivity.this).load(new File(framePaths.get(position))).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return framePaths.size();
        }

        class FrameHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            FrameHolder(ImageView itemView) {
                super(itemView);
                imageView = itemView;
            }
        }
    }
}

package pridera.pridera.Activity.VideoEdit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 从视频中按时间平均抽取若干帧，缩放后存为 jpg。Runs on the caller's thread (ExtractFrameWorkThread);
 * each saved frame is sent to the handler as a message MSG_SAVE_SUCCESS whose obj is the file path
 * and whose arg1 is the frame index.
 */
public class VideoExtractFrameAsyncUtils {

    public static final int MSG_SAVE_SUCCESS = 0;

    private final Handler mHandler;
    private final int extractW;
    private final int extractH;
    private volatile boolean stop;

    public VideoExtractFrameAsyncUtils(int extractW, int extractH, Handler mHandler) {
        this.mHandler = mHandler;
        this.extractW = extractW;
        this.extractH = extractH;
    }

    /**
     * Frames are taken at startTime, startTime + step, ... with step = (endTime - startTime) /
     * (thumbnailsCount - 1), in milliseconds. Stops early after stopExtract.
     */
    public void extractFrames(String videoPath, String outputDir, long startTime, long endTime, int thumbnailsCount) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long interval = thumbnailsCount > 1 ? (endTime - startTime) / (thumbnailsCount - 1) : 0;
            for (int i = 0; i < thumbnailsCount; i++) {
                if (stop) {
                    break;
                }
                long time = startTime + interval * i;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = scale(frame);
                String path = PictureUtils.saveBitmap(scaled, outputDir, System.currentTimeMillis() + "_" + time + ".jpg");
                if (scaled != frame) {
                    scaled.recycle();
                }
                frame.recycle();
                if (stop || mHandler == null) {
                    break;
                }
                Message msg = mHandler.obtainMessage(MSG_SAVE_SUCCESS);
                msg.obj = path;
                msg.arg1 = i;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Log.e("TAG", "extractFrames: " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * May be called from any thread; the running extraction ends before its next frame.
     */
    public void stopExtract() {
        stop = true;
    }

    private Bitmap scale(Bitmap bitmap) {
        if (extractW <= 0 || extractH <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, extractW, extractH, false);
    }
}

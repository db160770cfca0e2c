/*
 * Runs frame extraction on its own thread: the constructor builds the extractor with the given
 * size and handler, run hands it the stored source, output path, time range and frame count, and
 * cancel asks that same extractor to stop.
 */
package pridera.pridera.Activity.VideoEdit;

import android.os.Handler;

/**
 * 异步获取
 */
public class ExtractFrameWorkThread extends Thread {

    private VideoExtractFrameAsyncUtils extractor;
    private String sourcePath;
    private long startTime;
    private long endTime;
    private int frameCount;
    private String outputPath;

    public ExtractFrameWorkThread(int width, int height, Handler mHandler,
                                  String sourcePath, String outputPath, long startTime, long endTime, int frameCount) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameCount = frameCount;
        extractor = new VideoExtractFrameAsyncUtils(width, height, mHandler);
    }

    public void cancel() {
        if (extractor != null) {
            extractor.stopExtract();
        }
    }

    @Override
    public void run() {
        // Extraction runs on this thread only when start is called; calling run directly would
        // block the caller until it finishes.
        super.run();
        extractor.extractFrames(sourcePath, outputPath, startTime, endTime, frameCount);
    }
}

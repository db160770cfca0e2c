/*
 * Opens a video file with MediaMetadataRetriever and reads its duration; the retriever stays open
 * for further extractDurationText calls until release.
 */
package pridera.pridera.Activity.VideoEdit;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 提取视频的信息
 */
public class ExtractVideoInfoUtil {
    private MediaMetadataRetriever mMetadataRetriever;
    private long duration = 0;

    public ExtractVideoInfoUtil(String sourcePath) {
        // Null or empty paths and missing files are rejected before the retriever exists, so a
        // constructed object always has its data source set.
        if (TextUtils.isEmpty(sourcePath)) {
            throw new RuntimeException("path must be not null !");
        }
        File file = new File(sourcePath);
        if (!file.exists()) {
            throw new RuntimeException("path file   not exists !");
        }
        mMetadataRetriever = new MediaMetadataRetriever();
        mMetadataRetriever.setDataSource(file.getAbsolutePath());
        String time = extractDurationText();
        // The duration field is in milliseconds; a missing value gives 0, and a non-numeric one
        // makes Long.valueOf throw NumberFormatException.
        duration = TextUtils.isEmpty(time) ? 0 : Long.valueOf(time);
    }

    /**
     * 提取视频时长字段
     */
    public String extractDurationText() {
        return mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Any failure from the retriever's release reaches the caller unchanged.
     */
    public void release() throws IOException {
        try {
            if (mMetadataRetriever != null) {
                mMetadataRetriever.release();
            }
        } catch (Throwable ex) {
            throw ex;
        }
    }
}

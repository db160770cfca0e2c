/*
 * Decodes an image file in two passes: a bounds-only read of its size, then a full decode reduced
 * by a power-of-two sample chosen against the current screen size.
 */
package pridera.pridera.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 按屏幕大小采样加载图片，避免大图占满内存
 */
public class CompressionUtils {

    private Context context;

    public CompressionUtils(Context context) {
        this.context = context;
    }

    /**
     * 路径为空或解码失败时返回 null
     */
    public Bitmap loadSampledBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap and only fills outWidth/outHeight; a non-positive
        // size means the file is not a readable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int reqWidth = ScreenUtils.getScreenWidth(context);
        int reqHeight = ScreenUtils.getScreenHeight(context);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Example: 4000x3000 on a 1080x1920 screen doubles once (2000 >= 1080), then stops because
        // 1000 and 750 both fall short, so the decode is 2000x1500.
        while (width / (inSampleSize * 2) >= reqWidth || height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}

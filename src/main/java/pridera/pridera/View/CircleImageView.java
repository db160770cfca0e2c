/*
 * Clips the ImageView's normal drawing to the largest circle that fits inside the padding, centred
 * in the content area. The constructors only choose a default scale type. All the shaping happens
 * in onDraw, which rebuilds one reused Path on every frame, so a change of size or padding needs
 * no extra handling.
 */
package pridera.pridera.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成控件内最大的圆。
 * The clip is applied in onDraw, so any drawable works (Glide placeholders, transitions, bitmaps).
 * Without an android:scaleType in the layout the image is centre-cropped to fill the circle.
 */
public class CircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a scaleType set in the android namespace counts. A view built in code (attrs null)
        // always starts as CENTER_CROP, and a later setScaleType call still replaces that.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Example: a 100 × 60 content area gives a radius of 30, so 20 px are cut off at each
        // side.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything the canvas draws
        // after this view.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

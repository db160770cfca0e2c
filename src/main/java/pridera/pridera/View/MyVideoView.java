/*
 * A VideoView that fills whatever size its parent gives it instead of keeping the video's aspect
 * ratio. It also offers a setter that writes a height and width into its layout params.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MyVideoView extends android.widget.VideoView {


    public MyVideoView(Context context) {
        super(context);

    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY specs,
        // and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);//取默认的宽，高
        int height = getDefaultSize(0, heightMeasureSpec);
        // Sets the surface buffer to the measured size, so the frame is stretched to fit the view.
        getHolder().setFixedSize(width, height);//设置宽，高
        setMeasuredDimension(width, height);

    }

    /**
     * Takes height before width. The view must already have layout params, for example after being
     * added to a parent.
     */
    public void setVieoViewSize(int height, int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);

    }
}

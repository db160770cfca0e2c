package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播详情页的视频控件（id liveVideoView）。
 * The live screen only shows or hides it; it is a plain platform VideoView under the app's name.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

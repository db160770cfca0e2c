package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 详情页顶部的标题栏容器（返回、标题、收藏、分享、下载等按钮在布局里放在它里面）。
 * The screens only show or hide it as a whole (full screen video hides it) and may set a click
 * listener on it, so it is a RelativeLayout that takes its children from the layout.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

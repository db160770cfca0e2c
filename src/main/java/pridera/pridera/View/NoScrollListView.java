/*
 * A ListView that measures all of its rows and takes their total height, so it does not scroll on
 * its own.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不可滚动的ListView
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int max= MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST);//MeasureSpec可表示的最大尺寸
        // Only the height spec is replaced; the parent's width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec,max);
        //高度无限制,就是根据所有孩子的高度来进行计算

    }
}

/*
 * A grid that expands to show every item instead of scrolling. It measures its height with a very
 * large AT_MOST spec.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 with AT_MOST lets GridView measure the total height of all its rows.
        int max=MeasureSpec.makeMeasureSpec((1<<29)-1,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,max);
    }
}

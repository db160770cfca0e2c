/*
 * Decides during each gesture whether the scrolling parent may intercept. At touch down the parent
 * is blocked. On each move the parent may take over only if the vertical distance from the down
 * point is greater than the horizontal one. UP and CANCEL release the block for the next gesture.
 * downX and downY carry the down point between events.
 */
package pridera.pridera.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在上下滚动的页面里的横向 ViewPager（首页轮播图）。
 * A mostly horizontal drag stays with the pager; a mostly vertical one is handed back to the
 * scrolling parent.
 */
public class HorizontalScrollViewPager extends ViewPager {

    private float downX;
    private float downY;

    public HorizontalScrollViewPager(Context context) {
        super(context);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 先不让父控件拦截，移动后再判断方向
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A tie, such as a first move with no travel, leaves the pager in charge. Once the
                // parent intercepts, the pager gets a CANCEL and the gesture ends here.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

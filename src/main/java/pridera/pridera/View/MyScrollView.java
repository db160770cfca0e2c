/*
 * A ScrollView that leaves mostly horizontal drags to its children. On each down event,
 * onInterceptTouchEvent resets two running totals. On each move it adds the absolute x and y
 * steps. While the x total exceeds the y total it declines to intercept; otherwise ScrollView's
 * own interception decides.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean horizontalScrolling = false;
    /**
     * Built with a MyGesture listener, which updates horizontalScrolling when it receives events.
     */
    private GestureDetector gestureDetector = new GestureDetector(new MyGesture());
    private float totalDeltaX;
    private float totalDeltaY;
    private float lastX;
    private float lastY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fading edge length of zero means the scrolled content shows no fade at the top or
        // bottom.
        this.setFadingEdgeLength(0);
    }

    /**
     * Decides one direction per gesture, using the first scroll callback after each down event.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        private boolean firstScroll = true;
        private int direction;

        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(firstScroll){
                firstScroll = false;
                // Sets horizontalScrolling to true when the vertical distance is larger and to
                // false when the horizontal one is. Equal distances leave both fields as they
                // were.
                if(Math.abs(distanceX) < Math.abs(distanceY)){
                    direction = 1;
                    horizontalScrolling = true;
                }else if(Math.abs(distanceX) > Math.abs(distanceY)){
                    direction = 2;
                    horizontalScrolling = false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on every down, so each gesture is judged only on its own
                // movement.
                totalDeltaX=totalDeltaY=0.0f;
                lastX=event.getX();
                lastY=event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX=event.getX();
                float curY=event.getY();
                totalDeltaX+=Math.abs(curX-lastX);
                totalDeltaY+=Math.abs(curY-lastY);
                lastX=curX;
                lastY=curY;
                // mostly horizontal movement: leave the event to the children
                if(this.totalDeltaX > this.totalDeltaY ) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}

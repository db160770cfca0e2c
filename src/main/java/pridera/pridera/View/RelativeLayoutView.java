/*
 * A RelativeLayout that asks its parent chain not to intercept touch events while a press or drag
 * is in progress. The touches themselves are then dispatched as usual.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RelativeLayoutView extends RelativeLayout {
    public RelativeLayoutView(Context context) {
        super(context);

    }

    public RelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
    * 禁止父容器拦截事件,全部事件由RelativeLayout进行接收控制
    * 按下、滑动->requestDisallowInterceptTouchEvent(true);
    * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The request passes up every ancestor. It is sent on the down event and again on
                // each move, so the ancestors are asked again throughout the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }

        // Other actions, such as up and cancel, send no request and go straight to normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

}

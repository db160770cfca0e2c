/*
 * A two-state switch drawn entirely from the isOpen flag: a rounded track, green or grey, with a
 * white thumb at the right or left end. A tap that ends inside the view flips the flag, then calls
 * the SlideListener and then performClick, in that order. setState changes the flag without
 * calling either. The default size is 50 × 28 dp when the layout does not fix one.
 */
package pridera.pridera.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关（系统设置里的"仅 Wi-Fi 下播放/下载"）。
 * A tap flips the state and reports it through SlideListener; setState only shows a state and
 * reports nothing. The tap also goes on to performClick, so a click listener set on the view
 * (the screen's ButterKnife binding) still runs.
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void onWifiSwitchChanged(boolean isChecked, View view);
    }

    private static final int COLOR_ON = Color.parseColor("#2E7D32");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");
    private static final int COLOR_THUMB = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private boolean isOpen = false;
    private SlideListener slideListener;

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 设置开关状态（不回调监听）
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout and caps the default at an AT_MOST
        // limit; at density 2 the default is 100 × 56 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        //背景
        trackRect.set(left, top, right, bottom);
        paint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(trackRect, height / 2, height / 2, paint);
        //滑块：开在右边，关在左边
        float inset = height * 0.1f;
        float radius = height / 2 - inset;
        float centerX = isOpen ? right - inset - radius : left + inset + radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(centerX, top + height / 2, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch falls back to View's handling, which neither flips the state nor calls
        // the listener.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN is what lets the matching UP reach this method.
                return true;
            case MotionEvent.ACTION_UP:
                // 手指移出控件后抬起不算点击
                if (event.getX() < 0 || event.getX() > getWidth()
                        || event.getY() < 0 || event.getY() > getHeight()) {
                    return true;
                }
                // The listener gets the new state, and it runs before performClick, so a click
                // listener that reads isOpen() also sees the flipped value.
                isOpen = !isOpen;
                invalidate();
                if (slideListener != null) {
                    slideListener.onWifiSwitchChanged(isOpen, this);
                }
                performClick();
                return true;
        }
        // MOVE and CANCEL are consumed without effect, so a cancelled gesture leaves the state
        // unchanged.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

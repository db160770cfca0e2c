/*
 * Shows chat text as flying lines: start() allows new items, and addBarrage makes a single-line
 * white TextView, puts it on the next of four lines in turn and slides it across with an
 * ObjectAnimator stored in the view's tag. The animator's end listener removes the view, and
 * stop() uses those tags to cancel every flight and clear the layout.
 */
package com.bokecc.dwlivedemo_new.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 弹幕层: each added message flies once across the layout from right to left, on one of a few
 * lines, and is removed when it has left. Messages added while stopped are dropped.
 */
public class BarrageLayout extends RelativeLayout {

    /**
     * The height is split into five parts for four lines; with a height of 500 each part is 100,
     * and items sit at top margins 50, 150, 250 and 350.
     */
    private static final int LINES = 4;
    private static final long FLY_TIME = 8000;

    private boolean running;
    private int nextLine;

    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
    }

    /**
     * 停止弹幕, removing the ones in flight.
     */
    public void stop() {
        running = false;
        // Cancelling fires the end listener, which removes that child, so walking down from the
        // last index keeps the unvisited indices valid.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Object fly = getChildAt(i).getTag();
            if (fly instanceof Animator) {
                ((Animator) fly).cancel();
            }
        }
        removeAllViews();
    }

    public boolean isRunning() {
        return running;
    }

    public void addBarrage(String text) {
        if (!running || getWidth() == 0) {
            return;
        }
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setShadowLayer(2, 1, 1, Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int lineHeight = getHeight() / (LINES + 1);
        params.topMargin = lineHeight * nextLine + lineHeight / 2;
        nextLine = (nextLine + 1) % LINES;
        addView(item, params);
        // Measured by hand because the new child is not laid out yet and its width sets where the
        // flight ends: on a 1080-wide layout a 300-wide item moves from 1080 to -300 over 8 s at
        // even speed.
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ObjectAnimator fly = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -item.getMeasuredWidth());
        fly.setDuration(FLY_TIME);
        fly.setInterpolator(new LinearInterpolator());
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        item.setTag(fly);
        fly.start();
    }
}

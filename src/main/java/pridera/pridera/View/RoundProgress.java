/*
 * A circular progress view that draws a full background ring and, over it, an arc proportional to
 * progress/max. Colors, stroke width, progress and max come from the RoundProgress styleable
 * attributes, with defaults. onMeasure records the measured width as the square size that onDraw
 * lays out in.
 */
package pridera.pridera.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import pridera.pridera.R;
import pridera.pridera.Utils.Utils;

/**
 * 自定义RoundProgress通用View
 */
public class RoundProgress extends View {

    private int backColor;
    private int progressColor;
    private float strokeWidth;
    private int progress;
    private int max;
    private Paint paint;
    private int size;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 自定义属性要在xml布局中提前申明.并且设置自定义样式
     * */
    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The indices 0 to 4 are positions in the RoundProgress styleable array, so reordering its
        // attributes changes what each read below returns.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
        //背景颜色
        backColor = ta.getColor(2, Color.GRAY);
        //前景颜色
        progressColor = ta.getColor(3, ContextCompat.getColor(context, R.color.color_53));
        //环画笔宽
        strokeWidth = ta.getDimension(4, Utils.dp2px(2));
        //进度值
        progress = ta.getInteger(1, 100);
        //最大值
        max = ta.getInteger(0, 100);
        //资源释放
        ta.recycle();
        // Anti-aliasing smooths the edges of the ring and the arc.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stores the value only; the ring shows it the next time the view is drawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //先画背景圆
        int centerX = size / 2;
        int centerY = size / 2;
        // Example: size 100 with a stroke of 4 gives a radius of 48, so the outer edge of the
        // stroke reaches the view's edge at 50.
        int radius = (int) (size / 2 - strokeWidth / 2);

        paint.setColor(backColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE); //空心
        //画圆
        canvas.drawCircle(centerX, centerY, radius, paint);

        //再画前景圆环
        paint.setColor(progressColor);
        RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
        // The sweep uses integer division, so max must be nonzero. Example: progress 25 and max
        // 100 give 25*360/100 = 90 degrees, starting at 260 degrees. The defaults of 100/100 draw
        // a full ring.
        canvas.drawArc(oval, 260, progress * 360 / max, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the measured width becomes size. Drawing assumes a square of that side, whatever
        // the measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽度即可后期正方形的比例自定义
        size = getMeasuredWidth();
    }
}

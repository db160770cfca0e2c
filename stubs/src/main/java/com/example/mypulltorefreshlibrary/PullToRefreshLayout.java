/*
 * Stand-in for the local pull-to-refresh library module (com.example.mypulltorefreshlibrary),
 * which is not in the tree. It wraps one content view (best a Pullable one): pulled down at its
 * top past the header's height and let go, it calls onRefresh; pulled up at its end (unless
 * setReleasePull(false)), it calls onLoadMore. The caller ends each with refreshFinish or
 * loadMoreFinish and a result: 0 succeeded, 1 failed, 2 nothing more to load.
 */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tracks a pull as two offsets, pullDownY (zero or above) and pullUpY (zero or below), which
 * dispatchTouchEvent grows by half the finger's travel while the content sits at its top or end,
 * and which onLayout adds to the positions of the header, content and footer, so the header slides
 * in from above or the footer from below. Once an offset reaches distance (60 dp), letting go sets
 * REFRESHING or LOADING, pins the offset at that height and calls the listener. refreshFinish and
 * loadMoreFinish set DONE, and a post 800 ms later resets both offsets and texts. While pulling,
 * the content gets ACTION_CANCEL in place of each move, so its own scrolling and clicks stop.
 */
public class PullToRefreshLayout extends ViewGroup {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_MORE = 2;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /** The finger moves this many times farther than the content. */
    private static final float RATIO = 2f;
    private static final long SHOW_RESULT_MS = 800;

    private OnRefreshListener listener;
    private int state = INIT;
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    private boolean pulling;
    private boolean releasePull = true;
    private final int distance;
    private TextView headView;
    private TextView loadMoreView;
    private View pullableView;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        distance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headView = makeStateView(context, "下拉刷新");
        loadMoreView = makeStateView(context, "上拉加载更多");
    }

    private TextView makeStateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setHeight(distance);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            pullableView = getChildAt(0);
        }
        addView(headView, 0);
        addView(loadMoreView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** false: only the pull down (refresh) works. */
    public void setReleasePull(boolean releasePull) {
        this.releasePull = releasePull;
    }

    /** Ends a refresh: shows the result for a moment, then hides the header. */
    public void refreshFinish(int refreshResult) {
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    /** Ends a load of more: shows the result for a moment, then hides the footer. */
    public void loadMoreFinish(int loadResult) {
        loadMoreView.setText(loadResult == SUCCEED ? "加载成功"
                : loadResult == NO_MORE ? "没有更多数据" : "加载失败");
        finish();
    }

    private void finish() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == DONE) {
                    state = INIT;
                    pullDownY = 0;
                    pullUpY = 0;
                    headView.setText("下拉刷新");
                    loadMoreView.setText("上拉加载更多");
                    requestLayout();
                }
            }
        }, SHOW_RESULT_MS);
    }

    private boolean contentCanPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean busy = state == REFRESHING || state == LOADING || state == DONE;
                if (pullDownY > 0 || (!busy && pullUpY == 0 && dy > 0 && contentCanPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy / RATIO);
                    pulling = true;
                    if (!busy) {
                        state = pullDownY >= distance ? RELEASE_TO_REFRESH : INIT;
                        headView.setText(state == RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
                    }
                } else if (pullUpY < 0 || (!busy && releasePull && pullDownY == 0 && dy < 0 && contentCanPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy / RATIO);
                    pulling = true;
                    if (!busy) {
                        state = -pullUpY >= distance ? RELEASE_TO_LOAD : INIT;
                        loadMoreView.setText(state == RELEASE_TO_LOAD ? "释放立即加载" : "上拉加载更多");
                    }
                }
                if (pulling) {
                    requestLayout();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    pullDownY = distance;
                    headView.setText("正在刷新...");
                    requestLayout();
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    state = LOADING;
                    pullUpY = -distance;
                    loadMoreView.setText("正在加载...");
                    requestLayout();
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (pullableView != null) {
            measureChild(pullableView, widthMeasureSpec, heightMeasureSpec);
            width = pullableView.getMeasuredWidth();
            height = pullableView.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (pullableView != null) {
            pullableView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int stateSpec = MeasureSpec.makeMeasureSpec(distance, MeasureSpec.EXACTLY);
        headView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), stateSpec);
        loadMoreView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), stateSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView == null ? 0 : pullableView.getMeasuredHeight();
        headView.layout(0, offset - distance, width, offset);
        if (pullableView != null) {
            pullableView.layout(0, offset, width, offset + contentHeight);
        }
        loadMoreView.layout(0, offset + contentHeight, width, offset + contentHeight + distance);
    }
}

/*
 * Watches global layouts of an Activity's decor view and compares the window's visible frame
 * height with a recorded baseline. The first layout only sets the baseline. After that, a drop of
 * more than the threshold reports a shown keyboard and a rise of more reports it hidden, and each
 * report moves the baseline. The setter is private, so register is the only way to attach a
 * callback.
 */
package pridera.pridera.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏的监听：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    /**
     * 高度变化超过这个值（像素）才算键盘弹出或收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: baseline 1800 and visible 1000 give 800 > 200, so onKeyboardShown(800)
                // fires and the baseline becomes 1000. A 100-pixel change fires nothing and keeps
                // the old baseline.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    // 键盘弹出
                    if (listener != null) {
                        listener.onKeyboardShown(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    // 键盘收起
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void register(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is not stored; the layout listener added in the constructor keeps it
        // reachable.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}

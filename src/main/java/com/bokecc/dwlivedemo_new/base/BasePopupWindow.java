package com.bokecc.dwlivedemo_new.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类: a full-screen popup that dims the screen behind a box in its middle.
 * <ul>
 * <li>show(View) shows it over the window of the given view, close() closes it;</li>
 * <li>setOutsideCancel(boolean) says whether a tap on the dimmed area closes it (as
 * setOutsideTouchable);</li>
 * <li>setBackPressCancel(boolean) says whether the Back key closes it;</li>
 * <li>every close, by code or by the user, calls the OnPopupDismissListener's onDismiss().</li>
 * </ul>
 * Call on the main thread.
 */
public abstract class BasePopupWindow extends PopupWindow {

    /**
     * 弹窗关闭监听
     */
    public interface OnPopupDismissListener {
        void onDismiss();
    }

    protected Context mContext;
    /** The root of the layout from getContentLayoutId(). */
    protected View mPopContentView;

    private boolean backPressCancel = true;
    private boolean closingByCode;
    private OnPopupDismissListener dismissListener;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mPopContentView = LayoutInflater.from(context).inflate(getContentLayoutId(), null);
        setContentView(mPopContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Focusable, so the Back key reaches the popup instead of the screen below it.
        super.setFocusable(true);
        super.setOutsideTouchable(true);
        // The popup fills the screen, so "outside" is the dimmed area around the box: the box
        // (the root's child) takes its own touches, the root gets the rest.
        mPopContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isOutsideTouchable()) {
                    close();
                }
                return true;
            }
        });
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        onViewCreated(mPopContentView);
    }

    /**
     * 弹窗布局; its root fills the screen and holds the box as a clickable child.
     */
    protected abstract int getContentLayoutId();

    /**
     * Finds and sets up the views of the layout.
     */
    protected abstract void onViewCreated(View root);

    /**
     * 点击外部是否关闭
     */
    public void setOutsideCancel(boolean outsideCancel) {
        setOutsideTouchable(outsideCancel);
    }

    /**
     * 返回键是否关闭
     */
    public void setBackPressCancel(boolean backPressCancel) {
        this.backPressCancel = backPressCancel;
    }

    /**
     * 设置关闭监听
     */
    public void setOnPopupDismissListener(OnPopupDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 显示弹窗, over the window that holds the given view.
     */
    public void show(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        closingByCode = true;
        try {
            super.dismiss();
        } finally {
            closingByCode = false;
        }
    }

    /**
     * The window calls this on the Back key; it closes only when setBackPressCancel(boolean)
     * allowed it. Code closes the popup with close().
     */
    @Override
    public void dismiss() {
        if (!closingByCode && !backPressCancel) {
            return;
        }
        super.dismiss();
    }
}

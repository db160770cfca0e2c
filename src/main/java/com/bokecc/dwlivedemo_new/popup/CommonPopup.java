/*
 * Shows a two-button confirm popup: onViewCreated finds the message view and wires both buttons,
 * setContent fills the message, and the stored listener is called from the 确定 button. With no
 * listener set, 确定 acts the same as 取消.
 */
package com.bokecc.dwlivedemo_new.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.base.BasePopupWindow;

/**
 * 通用确认弹窗: a message with 取消 and 确定. 确定 closes the popup and then calls
 * onOKClick(); 取消 only closes it.
 */
public class CommonPopup extends BasePopupWindow {

    public interface OnOKClickListener {
        void onOKClick();
    }

    private TextView mContent;
    private OnOKClickListener okClickListener;

    public CommonPopup(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.popup_common;
    }

    @Override
    protected void onViewCreated(View root) {
        // setContent writes to this view, so it needs onViewCreated to have run first.
        mContent = (TextView) root.findViewById(R.id.tv_common_content);
        root.findViewById(R.id.btn_common_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.findViewById(R.id.btn_common_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (okClickListener != null) {
                    okClickListener.onOKClick();
                }
            }
        });
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Passing null turns 确定 back into a plain close; a later call replaces the earlier listener.
     */
    public void setOnOKClickListener(OnOKClickListener listener) {
        okClickListener = listener;
    }
}

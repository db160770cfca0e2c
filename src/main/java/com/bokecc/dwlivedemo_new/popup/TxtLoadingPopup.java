package com.bokecc.dwlivedemo_new.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.base.BasePopupWindow;

/**
 * 带文字的加载弹窗: a spinner with a line of text, e.g. "正在登录...". setLoadingText sets the
 * text; showing, closing and the cancel switches come from BasePopupWindow.
 */
public class TxtLoadingPopup extends BasePopupWindow {

    private TextView mLoadingText;

    public TxtLoadingPopup(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.popup_txt_loading;
    }

    @Override
    protected void onViewCreated(View root) {
        mLoadingText = (TextView) root.findViewById(R.id.tv_loading_text);
    }

    /**
     * 设置加载文字
     */
    public void setLoadingText(String text) {
        mLoadingText.setText(text);
    }
}

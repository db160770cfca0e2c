package com.bokecc.dwlivedemo_new.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 领航页按钮: a wide button of the pilot page; its look comes from the PilotButton style.
 */
public class PilotButton extends AppCompatButton {

    public PilotButton(Context context) {
        super(context);
    }

    public PilotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PilotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Stand-in for the live/replay SDK of com.bokecc.sdk.mobile (not served by any registry): the
 * view that shows the class's document pages. It draws no pages, only a blank sheet.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }
}

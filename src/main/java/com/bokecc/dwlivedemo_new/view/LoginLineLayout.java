/*
 * Builds a labelled input row: the constructor inflates the row layout into this horizontal
 * LinearLayout, then applies the optional XML label, hint and password flag, and getText and
 * setText read and write the input.
 */
package com.bokecc.dwlivedemo_new.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;

/**
 * 登录输入行: a label and an input field on one line. From XML: lllLabel (the label), lllHint
 * (the input's hint) and lllPassword (hide what is typed).
 */
public class LoginLineLayout extends LinearLayout {

    private TextView mLabel;
    private EditText mInput;

    public LoginLineLayout(Context context) {
        this(context, null);
    }

    public LoginLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attaching to this makes the label and input children here, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_login_line, this, true);
        mLabel = (TextView) findViewById(R.id.tv_login_line_label);
        mInput = (EditText) findViewById(R.id.et_login_line_input);
        // attrs is null when the row is built in code, leaving the label and hint unset and the
        // input type unchanged.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginLineLayout);
            mLabel.setText(a.getString(R.styleable.LoginLineLayout_lllLabel));
            mInput.setHint(a.getString(R.styleable.LoginLineLayout_lllHint));
            if (a.getBoolean(R.styleable.LoginLineLayout_lllPassword, false)) {
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            a.recycle();
        }
    }

    /**
     * 输入的内容, trimmed
     */
    public String getText() {
        // Leading and trailing spaces are cut, so "  abc " comes back as "abc" and a blank row as
        // an empty string.
        return mInput.getText().toString().trim();
    }

    public void setText(String text) {
        mInput.setText(text);
    }
}

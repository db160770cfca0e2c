/*
 * Generated binding for PilotActivity: the constructor finds each button in the source view,
 * stores it in the activity's field, and attaches a click listener that forwards to
 * target.onClick. unbind undoes all of that once; target doubles as the "still bound" flag.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.view.PilotButton;

public class PilotActivity_ViewBinding implements Unbinder {
    private PilotActivity target;

    @UiThread
    public PilotActivity_ViewBinding(PilotActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting this description, if the layout lacks the id, so a
        // missing button fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'btnStartLive' and method 'onClick'");
        target.btnStartLive = Utils.castView(view, R.id.btn_start_live, "field 'btnStartLive'", PilotButton.class);
        // The raw view is kept here so unbind can still detach its listener after the activity
        // field has been nulled.
        startLiveView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, which limits double launches of LoginActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_replay, "field 'btnStartReplay' and method 'onClick'");
        target.btnStartReplay = Utils.castView(view, R.id.btn_start_replay, "field 'btnStartReplay'", PilotButton.class);
        startReplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PilotActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStartLive = null;
        target.btnStartReplay = null;

        // Removing the listeners stops the views from holding the anonymous classes, which
        // reference the activity.
        startLiveView.setOnClickListener(null);
        startLiveView = null;
        startReplayView.setOnClickListener(null);
        startReplayView = null;
    }

    private View startLiveView;
    private View startReplayView;
}

/*
 * Full-screen splash screen that waits three seconds, then opens PilotActivity and finishes
 * itself.
 */
package com.bokecc.dwlivedemo_new;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.activity.PilotActivity;
import com.bokecc.dwlivedemo_new.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Clearing pending callbacks keeps the delayed open from firing after destruction;
        // mHandler stays null if initData never ran.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mHandler = new Handler();
        // The open is delayed by 3000 ms, and finish removes the splash from the back stack.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                openActivity(PilotActivity.class);
                finish();
            }
        }, 3000);
    }

}

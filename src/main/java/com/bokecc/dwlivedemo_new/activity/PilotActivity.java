/*
 * Shows a fullscreen start screen with two buttons that both open LoginActivity, passing a
 * "fragmentIndex" extra that tells the next screen whether live (0) or replay (1) was chosen.
 * onCreate sets the window flag, inflates the layout and raises the HTTP log level, then binds the
 * button fields. Clicks reach onClick through the generated binding class.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.view.PilotButton;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

/**
 * 领航页面
 */

public class PilotActivity extends AppCompatActivity {

    @BindView(R.id.btn_start_live)
    PilotButton btnStartLive;
    @BindView(R.id.btn_start_replay)
    PilotButton btnStartReplay;

    /**
     * Both buttons share this handler and the view id picks the index: replay gives 1, while live
     * or any other id falls back to 0.
     */
    @OnClick({ R.id.btn_start_live, R.id.btn_start_replay })
    void onClick(View v) {
        Intent intent = new Intent(PilotActivity.this, LoginActivity.class);
        int fragmentIndex;
        switch (v.getId()) {
            case R.id.btn_start_replay:
                fragmentIndex = 1;
                break;
            case R.id.btn_start_live:
            default:
                fragmentIndex = 0;
                break;
        }
        intent.putExtra("fragmentIndex", fragmentIndex);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pilot);

        // 设置Log等级
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;

        // Binding has to come after setContentView, because the buttons are looked up in the
        // layout inflated there.
        ButterKnife.bind(this);
    }
}

/*
 * Hosts one login form at a time inside the frame fl: initData picks the live or the replay form
 * from the intent's fragmentIndex extra, and a tap on the title bar swaps to the other one through
 * showFragment. showFragment also records the choice in fragmentIndex and sets the matching title.
 * The back arrow finishes the activity, and the scan icon only shows a toast.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.base.BaseActivity;
import com.bokecc.dwlivedemo_new.fragment.LiveFragment;
import com.bokecc.dwlivedemo_new.fragment.ReplayFragment;

/**
 * 登录页面: shows the live login (fragmentIndex 0, the default) or the replay login
 * (fragmentIndex 1); a tap on the title switches between them.
 */
public class LoginActivity extends BaseActivity {

    private static final int INDEX_LIVE = 0;
    private static final int INDEX_REPLAY = 1;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_cbb)
    ImageView ivNavCbb;
    @BindView(R.id.rl_na_title)
    RelativeLayout rlNaTitle;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * Index of the form now shown. onClick reads it to pick the other form, so every switch must
     * go through showFragment or the title tap would go to the wrong one.
     */
    private int fragmentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Any value other than 1 falls back to the live form, whether the extra is missing or
        // holds a number such as 5.
        int index = getIntent().getIntExtra("fragmentIndex", INDEX_LIVE);
        showFragment(index == INDEX_REPLAY ? INDEX_REPLAY : INDEX_LIVE);
    }

    private void showFragment(int index) {
        fragmentIndex = index;
        Fragment fragment = index == INDEX_REPLAY ? new ReplayFragment() : new LiveFragment();
        tvNavTitle.setText(index == INDEX_REPLAY ? "回放登录" : "直播登录");
        // Each call builds a fresh fragment and replaces the old one, so text typed into the form
        // being left is not kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
    }

    @OnClick({R.id.iv_back, R.id.rl_na_title, R.id.iv_scan})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The title tap flips the stored index: 0 shows the replay form and 1 shows the live
            // form.
            case R.id.rl_na_title:
                // 切换直播/回放登录
                showFragment(fragmentIndex == INDEX_LIVE ? INDEX_REPLAY : INDEX_LIVE);
                break;
            case R.id.iv_scan:
                // No scanner is bundled with the module; the fields are typed in.
                Toast.makeText(this, "暂不支持扫码，请手动输入", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}

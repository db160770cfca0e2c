package com.bokecc.dwlivedemo_new.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 基础Activity: sets the layout from getLayoutId(), binds the @BindView fields, then calls
 * initData(), so initData can use every bound view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // An activity's views live as long as the activity, so the binding is never undone.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据, after the views are bound
     */
    protected abstract void initData();

    /**
     * 打开另一个页面
     */
    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }
}

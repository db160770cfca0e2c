/*
 * Gives activities a fixed startup sequence of empty hooks and empty listener callbacks, so a
 * subclass overrides only the steps it uses. The back-button click is the only default behavior.
 */
package pridera.pridera.Base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import pridera.pridera.R;

/**
 * Activity 基类。
 * 子类可以在 super.onCreate 之前 setContentView 并绑定控件；onCreate 里依次调用
 * readIntentExtras()、initData()、bindListeners()、onLoadComplete()，子类按需重写。
 * 同时作为点击、列表点击和 ViewPager 翻页的监听者，子类可直接传 this。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * The hooks run right after super.onCreate, so a subclass that sets its content view only
     * after calling super will find no views inside them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initData();
        bindListeners();
        onLoadComplete();
    }

    /**
     * 读取 Intent 里的参数
     */
    public void readIntentExtras() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置监听
     */
    public void bindListeners() {
    }

    /**
     * 上面三步都执行完以后调用
     */
    public void onLoadComplete() {
    }

    /**
     * 返回按钮（iv_back）关闭页面，其他点击由子类处理
     */
    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick keeps the back button working only if it calls super.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

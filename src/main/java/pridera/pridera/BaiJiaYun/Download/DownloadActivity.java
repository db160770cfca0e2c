/*
 * Shows a download manager screen: two swipeable pages, tabs that follow the pager, a back button
 * and one edit toggle. Tab clicks move the ViewPager, and each page change restyles the tabs
 * through showTab. The edit toggle flips one shared flag and posts a MessageEvent to the page held
 * in currentPage. That page is learnt from "hide" events the pages post on EventBus, not from the
 * pager position, and leaving a page while editing first tells it "false".
 */
package pridera.pridera.BaiJiaYun.Download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pridera.pridera.Fragment.Download.CompletedFragment;
import pridera.pridera.Fragment.Download.DownloadingFragmen;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.EventBus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理: two pages, 下载中 (DownloadingFragmen) and 已完成 (CompletedFragment). The 编辑 button
 * puts the page on show into select-and-delete mode and takes it out again.
 */
public class DownloadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Which page is on show, as the pages tell it in their ("hide", page) events: "two" for 下载中,
     * "one" for 已完成.
     */
    private String currentPage = "two";
    /**
     * One flag serves both pages; it matches the last value setEditing posted and decides both the
     * button label and what the next toggle sends.
     */
    private boolean editing = false;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvEdit;
    private TextView tvTabDownloading;
    private TextView tvTabCompleted;
    private View lineDownloading;
    private View lineCompleted;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        EventBus.getDefault().register(this);
        // 进入时两页都不在编辑状态
        CacheUtils.putBoolean2(this, "download_ck", false);
        CacheUtils.putBoolean2(this, "download_ck_two", false);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvTabDownloading = (TextView) findViewById(R.id.tv_tab_downloading);
        tvTabCompleted = (TextView) findViewById(R.id.tv_tab_completed);
        lineDownloading = findViewById(R.id.line_downloading);
        lineCompleted = findViewById(R.id.line_completed);
        viewPager = (ViewPager) findViewById(R.id.download_viewpager);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("下载管理");
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("编辑");
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvTabDownloading.setOnClickListener(this);
        tvTabCompleted.setOnClickListener(this);

        // The list order fixes the indexes that showTab, onClick and the adapter share: 0 is the
        // DownloadingFragmen page and 1 is the CompletedFragment page.
        fragments.add(new DownloadingFragmen());
        fragments.add(new CompletedFragment());
        viewPager.setAdapter(new DownloadPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // onPageSelected is not called for the first page shown, so the tabs are styled here for
        // index 0.
        showTab(0);
    }

    /**
     * Exactly one tab is highlighted for position 0 or 1. For 1, the completed tab gets the
     * selected color and its underline, while the other tab gets the normal color and an INVISIBLE
     * underline, which keeps its layout space.
     */
    private void showTab(int position) {
        int selected = ContextCompat.getColor(this, R.color.download_tab_selected);
        int normal = ContextCompat.getColor(this, R.color.download_tab_normal);
        tvTabDownloading.setTextColor(position == 0 ? selected : normal);
        tvTabCompleted.setTextColor(position == 1 ? selected : normal);
        lineDownloading.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        lineCompleted.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Example: with editing false and currentPage "two", a click posts ("true",
                // "editAll_two") and shows 完成; the next click posts ("false", "editAll_two") and
                // shows 编辑 again.
                setEditing(!editing, currentPage);
                break;
            case R.id.tv_tab_downloading:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_completed:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Tells a page to enter or leave edit mode: 已完成 reads "editAll" from the event's tag, 下载中
     * reads "editAll_two" from its type; the message is "true" or "false".
     */
    private void setEditing(boolean edit, String page) {
        editing = edit;
        tvEdit.setText(edit ? "完成" : "编辑");
        // Only "one" picks "editAll"; any other value, the initial "two" included, gets
        // "editAll_two".
        if (TextUtils.equals(page, "one")) {
            EventBus.getDefault().post(new MessageEvent(String.valueOf(edit), "editAll"));
        } else {
            EventBus.getDefault().post(new MessageEvent(String.valueOf(edit), "editAll_two"));
        }
    }

    /**
     * A page came on show: the page left behind leaves edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageShown(MessageEvent event) {
        // Every MessageEvent on the bus arrives here, so only a "hide" message that carries a type
        // is used.
        if (!TextUtils.equals(event.message, "hide") || event.type == null) {
            return;
        }
        // Example: while editing on page "two", an event of type "one" first posts ("false",
        // "editAll_two") and resets the label, then currentPage becomes "one". When not editing,
        // or when the event names the current page, only the page is recorded.
        if (!TextUtils.equals(event.type, currentPage) && editing) {
            setEditing(false, currentPage);
        }
        currentPage = event.type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private class DownloadPagerAdapter extends FragmentPagerAdapter {

        DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

/*
 * Shows one book's details. The course id from the launching intent is posted to the server, and a
 * successful reply is parsed with Gson to load the cover image and build two tabs, an introduction
 * and comments. Each tab's fragment receives its data through arguments. The share button requires
 * a logged-in user and then fetches the ShareSDK configuration lazily; only after that request
 * succeeds does a later tap open the share dialog. Replies arrive through callbacks, and the
 * destroyed flag set in onDestroy keeps a late book reply from touching views that unbinding has
 * cleared.
 */
package pridera.pridera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.Extract.ExtractCourseDetails;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Entity.BookInfoEntity;
import pridera.pridera.Entity.ShareEntity;
import pridera.pridera.Fragment.Course.CourseCommentsFragment;
import pridera.pridera.Fragment.book.BookIntroduceFragment;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书详情
 */
public class BookDetailsActivity extends FragmentActivity {
    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_book_logo)
    ImageView ivBookLogo;
    @BindView(R.id.book_tablayout)
    TabLayout bookTablayout;
    @BindView(R.id.vp_book)
    ViewPager vpBook;
    private String courseId;//书籍ID
    /**
     * Stays null until the detail request succeeds; the share handler checks it before use.
     */
    private BookInfoEntity bookInfo;//图书信息
    private List<Fragment> tabFragments;
    private List<String> tabTitles;
    private BookIntroduceFragment introduceFragment;//书籍介绍
    private CourseCommentsFragment commentsFragment;//书籍评论
    private ExtractCourseDetails extractCourseDetails;//分享
    /**
     * Only the exact string "true" counts as initialized; any other value makes a share tap fetch
     * the configuration instead.
     */
    private String shareSdkStatus = "fase";//ShareSDK初始化状态
    /**
     * Set before unbinding, so parseBookInfo can skip its work once the views are gone.
     */
    private boolean destroyed;//页面是否已销毁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        // Binding has to come before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this);
        initViews();
        // readIntent starts the network load, so it runs after the views are ready.
        readIntent();
    }

    //初始化views
    private void initViews() {
        ivCollection.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        tvTitle.setText("图书详情");
    }

    //读取传递过来的值
    private void readIntent() {
        // Null if the launcher supplied no extra; it is posted as is.
        courseId = getIntent().getStringExtra("courseId");
        extractCourseDetails = new ExtractCourseDetails();
        loadBookDetails();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        unbinder.unbind();
        super.onDestroy();
    }

    //解析bookinfo 填充在页面上
    private void parseBookInfo(String json) {
        // A reply that arrives after onDestroy would otherwise load into an unbound, null
        // ImageView.
        if (destroyed) {
            return;
        }
        // The reply is parsed twice: first as a JSONObject for the success flag, then here as the
        // full entity.
        bookInfo = new Gson().fromJson(json, BookInfoEntity.class);
        String IMG_BASE = "https://www.course-site.example";
        // The logo value from the server is a path, appended to the fixed site base.
        Glide.with(this).load(IMG_BASE + bookInfo.getEntity().getCourse().getLogo())
                .into(ivBookLogo);
        // Tabs are built only now because both fragments need data from bookInfo.
        setupTabs();
    }

    //加载书籍详情
    private void loadBookDetails() {
        OkHttpUtils
                .post()
                .url("https://www.course-site.example/webapp/front/couinfoBook?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a log entry is written; no tabs appear and bookInfo
                        // stays null.
                        Log.e("TAG", "图书详情联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "图书详情联网成功==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "success" key throws JSONException, which is handled like
                            // a malformed reply.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                parseBookInfo(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    //初始化tab
    private void setupTabs() {
        // Titles must stay in the same order as tabFragments, because the adapter reads both lists
        // by position.
        tabTitles = new ArrayList<>();
        tabTitles.add("介绍");
        tabTitles.add("评论");
        tabFragments = new ArrayList<>();
        /*添加数据进fragment*/
        introduceFragment = new BookIntroduceFragment();
        Bundle bundle = new Bundle();
        // The introduction fragment reads the whole entity under the key "bookintroduce".
        bundle.putSerializable("bookintroduce", bookInfo.getEntity());
        introduceFragment.setArguments(bundle);//传递数据

        commentsFragment = new CourseCommentsFragment();
        Bundle bundleg = new Bundle();
        // The comments fragment receives only the course id, as a string, under "courseComments".
        bundleg.putString("courseComments", String.valueOf(bookInfo.getEntity().getCourse().getCourseId()));
        commentsFragment.setArguments(bundleg);//传递数据

        tabFragments.add(introduceFragment);
        tabFragments.add(commentsFragment);

        // A limit equal to the page count keeps both fragments alive when the user switches tabs.
        vpBook.setOffscreenPageLimit(tabFragments.size());
        vpBook.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), tabFragments, tabTitles));
        // The tabs take their titles from the adapter's getPageTitle.
        bookTablayout.setupWithViewPager(vpBook);
        bookTablayout.setTabMode(TabLayout.MODE_FIXED);//固定tablayout

        //在tab之间显示分隔线
        LinearLayout linearLayout = (LinearLayout) bookTablayout.getChildAt(0);
        // The tab strip is the TabLayout's first child. Dividers go only between tabs, with 40
        // pixels of padding.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_share://分享按钮
                // A userId of 0 means no one is logged in.
                if (Constants.userId == 0) {//未登录
                    startActivity(new Intent(this, LoginPageActivity.class));
                } else {
                    // The first tap after login only starts loading the configuration; the dialog
                    // opens on a later tap, once that request has succeeded.
                    if (("true").equals(shareSdkStatus)) {
                        // If the book data has not loaded, a tap does nothing.
                        if (bookInfo != null) {
                            BookInfoEntity.EntityBean.CourseBean course = bookInfo.getEntity().getCourse();
                            // The path argument is "couinfoBook/" followed by the course id.
                            extractCourseDetails.showCustomShareDialog(this,course.getTitle(),course.getCourseName(),"couinfoBook/"+course.getCourseId(),course.getLogo());
                        }
                    } else {
                        loadShareConfig();
                    }
                }
                break;
        }
    }

    //联网获取分享配置参数
    private void loadShareConfig() {
        OkHttpUtils.post()
                .url("https://www.course-site.example/webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", "AndroidShareSDK") //为Android获取appKey
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "分享sdkppid获取=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // Both keys are read before the branch, so a reply without "message"
                            // fails here even when success is true.
                            String message = jsonObject.getString("message");
                            if (success) {
                                ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                                String appKey;
                                // An empty app key leaves the SDK uninitialized, so the next tap
                                // requests the configuration again.
                                if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())) {
                                    appKey = shareEntity.getEntity().getAppKey();
                                    ShareSDK.initSDK(BookDetailsActivity.this, appKey);
                                    shareSdkStatus = "true";
                                    // Platform settings from the same reply are applied after the
                                    // SDK starts.
                                    extractCourseDetails.configurePlatforms(shareEntity.getEntity());
                                }
                            } else {
                                // On failure the server's message is shown to the user.
                                Utils.showToast(BookDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //内部类实现 viewpage fragment 适配器
    private class FragmentViewPageAdapder extends FragmentPagerAdapter {
        /**
         * Pages are served from this list by position rather than created on demand.
         */
        private List<Fragment> fragments; // 每个Fragment对应一个Page
        List<String> titles;

        public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
            super(fm);
            this.fragments = fragments;
            this.titles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size(); // ViewPager的个数
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Requires titles to be at least as long as fragments.
            return titles.get(position).toString();
        }
    }
}

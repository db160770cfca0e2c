/*
 * Shows the detail screen for one course. onCreate reads the course id from the launching Intent,
 * sets up the title bar and posts a request for the course info when a network is present. The
 * JSON reply is checked for a true "success" flag and mapped with Gson into CoursePlayEntity,
 * whose entity and course parts are kept in fields. The course logo path is appended to a fixed
 * host and loaded into the header image by Glide. Only after that reply is parsed are the three
 * tab fragments built with that data and attached to the ViewPager and TabLayout, so the tabs stay
 * empty until the request succeeds.
 */
package pridera.pridera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Fragment.Course.CourseCommentsFragment;
import pridera.pridera.Fragment.Course.CourseIntroduceFragment;
import pridera.pridera.Fragment.Course.CourseKpointFragment;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;
import pridera.pridera.Utils.setTabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KpointDetailsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.iv_kpoint_details)
    ImageView ivKpointDetails;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;

    /**
     * Course id from the "key_free" Intent extra, or null when the extra is absent; it is sent in
     * the request and handed to the directory and comment fragments.
     */
    private String courseId;
    /**
     * Read from the "key_zhibo" extra and defaults to 0 when the extra is absent.
     */
    private int liveType;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Both entity fields stay null until parseCourseInfo sees a successful reply.
     */
    private CoursePlayEntity.EntityBean.CourseBean courseBean;
    private CoursePlayEntity.EntityBean entityBean;
    private List<Fragment> fragments;
    private CourseIntroduceFragment introduceFragment;
    private CourseKpointFragment kpointFragment;
    private CourseCommentsFragment commentsFragment;
    /**
     * Read by the adapter's getPageTitle, so its order must match the order of the fragments list.
     */
    private List<String> tabTitles;

    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);
    }
    /**
     * Reads the reply twice: JSONObject reads only the "success" flag, then Gson maps the whole
     * text. A missing or non-boolean flag throws JSONException, which is printed, and no tabs are
     * built. A false flag also builds nothing and shows no message.
     */
    private void parseCourseInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                CoursePlayEntity coursePlayEntity = parseCoursePlay(json);
                entityBean = coursePlayEntity.getEntity();
                courseBean = coursePlayEntity.getEntity().getCourse();

                String logoImage = courseBean.getLogo();
                Glide.with(this).load("https://www.lessons.example" + logoImage).into(courseImage);
                // Must run after entityBean is set, because the fragments receive it in their
                // argument bundles.
                initTabsAndPager();
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }
    }
    private CoursePlayEntity parseCoursePlay(String json) {
        //    创建Gson对象
        Gson gson = new Gson();
        //  调用gson中的fromJson方法将json转换为JavaBean对象
        CoursePlayEntity coursePlayEntity = gson.fromJson(json, CoursePlayEntity.class);
        return coursePlayEntity;
    }
    /**
     * With no network it shows a toast and sends nothing, so the screen keeps only its title bar.
     * Otherwise it posts token, tokenTime, courseId and userId as form parameters and hands the
     * reply to parseCourseInfo.
     */
    private void loadCourseInfo() {
        int networkState = NetUtil.getNetworkState(this);
        if (networkState == NetUtil.NETWORK_NONE) {
            Utils.showToast(this, "请您连接网络");
        } else {
            // userId is sent as the decimal text of Constants.userId.
            OkHttpUtils
                    .post()
                    .url("https://www.lessons.example/webapp/front/couinfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime",  Constants.getTokenTime())
                    .addParams("courseId", courseId)
                    .addParams("userId", String.valueOf(Constants.userId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍直播联网失败==" + e);
                            Utils.showToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply can arrive after the user has left the screen; returning
                            // here keeps fragments from being attached to a finishing activity.
                            if (KpointDetailsActivity.this.isFinishing()) {
                                return;
                            }
                            parseCourseInfo(response);
                        }
                    });
        }
    }

    /**
     * Titles and fragments are added in the same order (introduce, directory, comments), and the
     * adapter pairs them by position.
     */
    private void initTabsAndPager() {
        //添加tab面板
        tabTitles = new ArrayList<>();
        tabTitles.add("套餐介绍");
        tabTitles.add("套餐目录");
        tabTitles.add("套餐评论");
        //添加fragment到集合中

        fragments = new ArrayList<>();

        introduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        // The introduce and directory fragments get entityBean only when courseId is non-null,
        // while the comments fragment always gets courseId, even a null one.
        if (courseId != null) {
            bundle.putSerializable("courseIntroduceID", entityBean);
        }
        introduceFragment.setArguments(bundle);
        kpointFragment = new CourseKpointFragment();
        Bundle bundle1 = new Bundle();
        if (courseId != null) {
            bundle1.putString("coursedirectoryID", courseId);
            bundle1.putSerializable("directorySerializable",entityBean);

        }
        kpointFragment.setArguments(bundle1);
        commentsFragment = new CourseCommentsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("courseComments", courseId);
        commentsFragment.setArguments(bundle2);
        fragments.add(introduceFragment);
        fragments.add(kpointFragment);
        fragments.add(commentsFragment);
        //设置缓存的fragment的个数
        viewpageFragment.setOffscreenPageLimit(fragments.size());
        //创建ViewPager的适配器
        FragmentViewPageAdapder viewPageAdapder = new FragmentViewPageAdapder(getSupportFragmentManager(), fragments);
        //适配器和viewpager进行绑定
        viewpageFragment.setAdapter(viewPageAdapder);
        //集合tabLayout之viewPager
        detailsTablayout.setupWithViewPager(viewpageFragment);
        //调用TabLayout设置tabLayout直接间距的工具类,设置TabLayout的左右间距
        new setTabLayout().setTabMargins(detailsTablayout, 30, 30);
        //设置TabLayout的模式
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * ButterKnife.bind must come before initTitleBar, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_free");
        liveType = intent.getIntExtra("key_zhibo", 0);
        initTitleBar();
        loadCourseInfo();

    }

    /**
     * Routes clicks by view id; the back button closes the screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                break;
            case R.id.iv_download:
                break;
        }
    }

    /**
     * Serves fragments from the given list by position. getCount returns 0 for a null list, and
     * page titles come from the outer tabTitles, which needs at least as many entries as there are
     * fragments.
     */
    private class FragmentViewPageAdapder extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position).toString();
        }
    }
}

/*
 * Shows the home screen: a looping banner carousel above three grids of courses. All four are
 * filled from four POST requests that requestCourses fires together on first load and on each
 * pull-to-refresh. Each reply goes through handleResponse, whose type code picks the list and view
 * to fill: 4 is the banner, 1 free, 2 good and 3 hot. Errors go through handleError, which ends
 * the refresh and closes the loading dialog. The carousel runs on InteracHandle: MyRunnable posts
 * message 5 every 3 s, which moves the pager on and schedules the next tick, while touches and
 * drags clear the queue and restart the cycle once the finger lifts or the pager settles.
 */
package pridera.pridera.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.MainActivity;
import pridera.pridera.Adapter.HomeGoodAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.HomeCourseEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.HorizontalScrollViewPager;
import pridera.pridera.View.NoScrollGridView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.vp_home)
    HorizontalScrollViewPager vpHome;
    Unbinder unbinder;
    /**
     * Set from type-1 replies; onItemClick indexes it with the grid position, so it must be the
     * same list handed to the gvHomeFree adapter.
     */
    private List<HomeCourseEntity.EntityBean> freeList;
    /**
     * Set from type-4 replies; the pager adapter and page listener use its size as a modulus, so
     * it must be non-null and non-empty before any page is shown or selected.
     */
    private List<HomeCourseEntity.EntityBean> bannerList;
    private List<HomeCourseEntity.EntityBean> goodList;
    private List<HomeCourseEntity.EntityBean> hotList;
    /**
     * Shared by the autoplay cycle, the refresh timeout and the touch handling; every
     * removeCallbacksAndMessages(null) on it wipes all of these pending tasks at once.
     */
    private InteracHandle carouselHandler;
    private int currentPoint;//当前页是从0开始，对应下面的点
    /**
     * Set when the pager starts a drag and cleared when it settles, so autoplay is restarted once
     * per drag rather than on every scroll-state change.
     */
    private boolean userTouching = false;
    private LinearLayout pointContainer;
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;
    @BindView(R.id.ll_home_more_free)
    LinearLayout llHomeMoreFree;
    @BindView(R.id.gv_home_free)
    NoScrollGridView gvHomeFree;
    @BindView(R.id.ll_home_more_good)
    LinearLayout llHomeMoreGood;
    @BindView(R.id.ll_home_more_hot)
    LinearLayout llHomeMoreHot;
    @BindView(R.id.gv_home_hot)
    NoScrollGridView gvHomeHot;
    @BindView(R.id.gv_home_good)
    NoScrollGridView gvHomeGood;
    private List<HomeCourseEntity.EntityBean> entityList;
    private ProgressDialog progressDialog;
    private RelativeLayout searchLayout;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Written by the banner touch listener on ACTION_DOWN and ACTION_MOVE; the field values carry
     * over between touches and between banner pages.
     */
    private double downX;
    private double downY;
    private double moveX;
    private double moveY;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.homefagment, null);
        unbinder = ButterKnife.bind(this, view);
        homeScrollview.smoothScrollBy(0, 0);
        // The dot row and the search bar are not ButterKnife fields, so they are looked up by hand
        // on the freshly inflated view.
        pointContainer = (LinearLayout) view.findViewById(R.id.ll_point_group);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_srarch);
        searchLayout.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(getActivity());
        // Created here so the handler exists before initData can post the refresh timeout or a
        // banner reply can start the carousel.
        carouselHandler = new InteracHandle();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog stays up until the first of the four replies or errors arrives, because each
        // of these handlers dismisses it.
        Utils.showLoadingDialog(progressDialog);
        // The network state only picks a warning toast; the requests below are sent even when
        // there is no network, and then end in handleError.
        int networkState = NetUtil.getNetworkState(context);
        if (networkState == NetUtil.NETWORK_NONE) {
            Utils.showToast(context, "当前没有网络");
        } else if (networkState == NetUtil.NETWORK_MOBILE) {
            Utils.showToast(context, "您在移动网络下加载数据");
        }
        requestCourses();
        refreshView.setReleasePull(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout rl) {
                requestCourses();
                Log.e("TAG", "加载中。。。下拉刷新");
                // Refresh timeout: 4500 ms after each pull, message 6 marks the refresh failed and
                // a toast is shown. Nothing here cancels it when replies arrive earlier.
                carouselHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        carouselHandler.sendEmptyMessage(6);
                        Utils.showToast(context, "网络不给力");
                    }
                }, 4500);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout rl) {

            }
        });
    }

    @Override
    public void bindListeners() {
        vpHome.addOnPageChangeListener(new ViewPageOnPageChangeListener());
        // The fragment itself is the item listener for all three grids; onItemClick tells them
        // apart by the parent's id.
        gvHomeFree.setOnItemClickListener(this);
        gvHomeGood.setOnItemClickListener(this);
        gvHomeHot.setOnItemClickListener(this);

    }

    @OnClick({R.id.ll_home_more_free, R.id.ll_home_more_good, R.id.ll_home_more_hot})
    public void onClick(View view) {
        // Each "more" row opens the course section in the host activity with index 0, 1 or 2, so
        // the host must be a MainActivity or the cast throws.
        switch (view.getId()) {
            case R.id.ll_home_more_free:
                ((MainActivity) (getActivity())).openCourse(0);
                break;
            case R.id.ll_home_more_good:
                ((MainActivity) (getActivity())).openCourse(1);
                break;
            case R.id.ll_home_more_hot:
                ((MainActivity) (getActivity())).openCourse(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending carousel ticks and timeouts are dropped before unbind nulls the views that they
        // would touch.
        carouselHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the list behind that grid, and its course id is passed to
        // CourseDetailsActivity as a string under "key_free".
        Intent intent = new Intent();
        switch (parent.getId()) {
            case R.id.gv_home_free:
                // Items whose course id is zero or negative open nothing.
                if (freeList.get(position).getCourseId() > 0) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(freeList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.gv_home_good:
                if (goodList.get(position).getCourseId() > 0) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(goodList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.gv_home_hot:
                if (hotList.get(position).getCourseId() > 0) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(hotList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private void handleResponse(String response, int type) {
        // The views are nulled by unbind after onDestroyView, so a reply that arrives late is
        // ignored here, and the dialog is not dismissed.
        if (vpHome == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When "success" is false, no list or view changes and the refresh is not finished,
            // but the dialog below is still dismissed.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                HomeCourseEntity entity = parseCourse(response);
                // entityList keeps whichever reply was parsed last, whatever its type.
                entityList = entity.getEntity();
                // The type codes match those passed by the four callbacks in requestCourses.
                if (type == 4) {
                    bannerList = entity.getEntity();
                    initBannerIndicators();//首页广告栏之下的指示器
                    vpHome.setAdapter(new BannerPageAdapater());
                    // Starting far from zero lets the user swipe backwards too; with 3 banners the
                    // start page is 3000, and 3000 % 3 = 0 matches the first dot.
                    vpHome.setCurrentItem(bannerList.size() * 1000);//设置成这样子就相当于是无限多个
                    if (carouselHandler == null) {
                        carouselHandler = new InteracHandle();
                    }
                    // Clearing the queue before posting keeps a refresh from starting a second
                    // autoplay loop that would step the pager twice as often.
                    carouselHandler.removeCallbacksAndMessages(null);
                    carouselHandler.postDelayed(new MyRunnable(), 3000);
                }
                if (type == 1) {
                    freeList = entity.getEntity();
                    gvHomeFree.setAdapter(new HomeGoodAdapter(context, freeList));
                }
                if (type == 2) {
                    goodList = entity.getEntity();
                    gvHomeGood.setAdapter(new HomeGoodAdapter(context, goodList));
                }
                if (type == 3) {
                    hotList = entity.getEntity();
                    gvHomeHot.setAdapter(new HomeGoodAdapter(context, hotList));
                }
                // Each successful reply calls refreshFinish, so a single refresh reports success
                // up to four times.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after any parse failure as well, so a malformed reply still closes the dialog.
        Utils.dismissDialog(progressDialog);
    }

    private void handleError() {
        // refreshView doubles as a check that the views are still bound.
        if (refreshView == null) {
            return;
        }
        Utils.dismissDialog(progressDialog);
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }

    private HomeCourseEntity parseCourse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, HomeCourseEntity.class);
    }

    private void initBannerIndicators() {
        // Old dots are removed so that a refresh rebuilds exactly one dot per banner.
        pointContainer.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.home_point);
            imageView.setEnabled(false);//自动帮你维护状态
            // Each dot is 5 dp square, and every dot after the first gets a 10 dp left margin;
            // only dot 0 starts enabled, marking the first page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dp2px(5), Utils.dp2px(5));
            if (i != 0) {
                params.leftMargin = Utils.dp2px(10);
            }
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            imageView.setLayoutParams(params);
            pointContainer.addView(imageView);
        }
    }

    private void requestCourses() {
        // The four requests run at the same time and may finish in any order. Each sends the
        // current token and token time and routes its reply to handleResponse with its own type
        // code.
        OkHttpUtils.post().url("https://www.edu-portal.example/webapp/websiteImages?typeId=27").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleError();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, 4);
            }
        });
        OkHttpUtils.post().url("https://www.edu-portal.example/webapp/front/freeCourse?").addParams("count", "4").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleError();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, 1);
            }
        });
        OkHttpUtils.post().url("https://www.edu-portal.example/webapp/front/newCourse?").addParams("count", "4").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleError();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, 2);
            }
        });
        OkHttpUtils.post().url("https://www.edu-portal.example/webapp/front/topCourse?").addParams("count", "4").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleError();
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, 3);
            }
        });
    }

    /**
     * Keeps the dot row and the autoplay cycle in step with the pager.
     */
    private class ViewPageOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        //        参数position：位置，在这里的位置是无限大
        @Override
        public void onPageSelected(int position) {
            // Maps the virtual page to a banner, e.g. page 3001 with 3 banners gives 1, so dot 0
            // is disabled and dot 1 enabled.
            int realPosition = position % bannerList.size();
            //设置下面对应的点
//            找到之前的点
            pointContainer.getChildAt(currentPoint).setEnabled(false);
//            找到当前的点
            pointContainer.getChildAt(realPosition).setEnabled(true);
//            重新计算当前的页面
            currentPoint = realPosition;
        }

        //        监听界面的状态
        @Override
        public void onPageScrollStateChanged(int state) {
            // Autoplay is restarted only after a user drag; settling after an automatic step
            // leaves the ticks already posted by the handler alone.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
//                如果用户是触摸过的，就执行
                if (userTouching) {
                    carouselHandler.postDelayed(new MyRunnable(), 3000);
                    userTouching = false;
                }
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {

                // A drag stops autoplay so the pager does not jump while under the finger.
                carouselHandler.removeCallbacksAndMessages(null);
                userTouching = true;
            }
        }

    }

    /**
     * The pager uses an endless page range and builds a fresh ImageView for each virtual page,
     * which it returns.
     */
    private class BannerPageAdapater extends PagerAdapter {

        @Override
        public int getCount() {
            // With an empty list the count is 0, so no page is created and the modulus in
            // instantiateItem is never reached.
            return bannerList.isEmpty() ? 0 : Integer.MAX_VALUE;//无限轮播图
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Same modulus as onPageSelected, so a page and its dot always refer to the same
            // banner.
            final int realPosition = position % bannerList.size();
            final ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.banner);
            // The image path from the reply is relative and gets the site's base prefixed; the
            // banner drawable shows until Glide has loaded it.
            final String url = "https://www.edu-portal.example" + bannerList.get(realPosition).getImagesUrl();
            Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.banner).fitCenter().into(imageView);

            container.addView(imageView);

            imageView.setOnTouchListener(new View.OnTouchListener() {
                double deltaX, deltaY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The click listener is set again on every touch event; a click opens the
                    // course details with the banner's link address, under the same key the grids
                    // use.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, CourseDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key_free", String.valueOf(bannerList.get(realPosition).getLinkAddress()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            // A finger on the banner stops autoplay at once.
                            carouselHandler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            moveX = event.getX();
                            moveY = event.getY();
                            deltaX = moveX - downX;
                            deltaY = moveY - downY;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A horizontal drag restarts autoplay when the pager settles.
                            if (!userTouching) {
                                // The queue is cleared first so that only one autoplay tick is
                                // pending.
                                carouselHandler.removeCallbacksAndMessages(null);
                                carouselHandler.postDelayed(new MyRunnable(), 3000);
                            }
                            break;
                        case MotionEvent.ACTION_UP:

//                        当用户手指抬起的时候，就再次发送一个延时消息
                            carouselHandler.removeCallbacksAndMessages(null);
                            carouselHandler.postDelayed(new MyRunnable(), 3000);
                            break;
                    }
//            当前返回false，会传递给下层
                    return false;
                }
            });

            return imageView;
        }
    }


    /**
     * One autoplay tick: it only posts message 5, and the handler does the paging and the
     * rescheduling.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            carouselHandler.sendEmptyMessage(5);
        }
    }

    //5：轮播到下一页；6：刷新失败
    class InteracHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
//            通过当前显示的页面获取到下一位
                    if (vpHome != null) {
                        // Steps one virtual page forward, e.g. 3000 to 3001, which is banner 1
                        // with 3 banners; it is never wrapped, because the count is
                        // Integer.MAX_VALUE.
                        int realTime = vpHome.getCurrentItem() + 1;
                        vpHome.setCurrentItem(realTime);
//                        再次发送一个消息，接着判断
                        carouselHandler.postDelayed(new MyRunnable(), 3000);
                    }
                    break;
                case 6:
                    // Sent only by the refresh timeout in initData.
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                    break;
            }
        }


    }

}

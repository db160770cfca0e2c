/*
 * Shows a home page built from one POST reply: an advertisement dialog, an image banner and a
 * subject list. initData creates the banner image list, warns about the network type and starts
 * the request. parseResponse records success in hasData and, when the reply maps to an entity,
 * showContent fills the views. A pull-down resends the request and closes the refresh indicator
 * 4500 ms later through the handler; load-more is turned off. A cached "isshowAD" flag limits the
 * advertisement to once per view lifetime and is cleared when the view is destroyed or state is
 * saved.
 */
package pridera.pridera.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Adapter.CommunityAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CommunityEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.GlideImageLoader;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.AdDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment implements OnBannerListener {

    Unbinder unbinder;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.rl_community)
    RecyclerView rlCommunity;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private ProgressDialog progressDialog;//加载动画
    private CommunityEntity entity;
    private List<String> bannerImages;
    /**
     * Holds the success flag of the latest parsed reply; the refresh handler reads it at the
     * moment a pull starts.
     */
    private boolean hasData = false;

    /**
     * Message 1 closes the refresh as succeeded, and message 2 closes it as failed with a toast.
     * Both are posted with a delay from onRefresh and removed in onDestroyView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:   //请求网络成功
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    break;
                case 2:  //请求网络失败
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                    Utils.showToast(context, "网络不给力");
                    break;
            }
        }
    };

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseResponse(String result) {
        Utils.dismissProgressDialog(progressDialog);
        // unbind sets refreshView to null, so a reply that arrives after onDestroyView is dropped
        // here.
        if (refreshView == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            // If success is missing, getBoolean throws before the assignment, so hasData keeps its
            // previous value.
            hasData = object.getBoolean("success");
            if (hasData) {
                entity = new Gson().fromJson(result, CommunityEntity.class);
                if (entity != null) {
                    showContent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestCommunity() {
        OkHttpUtils
                .post()
                .url("https://www.learning-site.example/webapp/communitylist?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: "+e );
                        Utils.dismissProgressDialog(progressDialog);
                    }
                });
    }

    /**
     * 将请求到的数据渲染到页面上
     */
    private void showContent() {
        List<CommunityEntity.EntityBean.GuangGaoBean> guangGao = entity.getEntity().getGuangGao();
        if (guangGao != null && guangGao.size() > 0){
            // The dialog shows only the first advertisement's image, and only while the cached
            // flag is false. Setting the flag afterwards stops later replies, such as pull-down
            // refreshes, from showing it again.
            if (!CacheUtils.getBoolean(context, "isshowAD")){
                new AdDialog(context,guangGao.get(0).getImagesUrl()).show();
                CacheUtils.putBoolean(context,"isshowAD",true);
            }
        }
        //banner
        showBanner();
        // With no subjects, the RecyclerView keeps whatever adapter it had before.
        if (entity.getEntity().getSubjectList() != null && entity.getEntity().getSubjectList().size() > 0) {
            rlCommunity.setLayoutManager(new LinearLayoutManager(context));
            CommunityAdapter myOpenCourseAdapter = new CommunityAdapter(context, entity.getEntity().getSubjectList());
            rlCommunity.setAdapter(myOpenCourseAdapter);
        }
    }

    /**
     * 展示Banner页
     */
    private void showBanner() {
        List<CommunityEntity.EntityBean.LunBoListBean> list = entity.getEntity().getLunBoList();
        // Clearing first makes each reply replace the banner images instead of adding to them.
        // bannerImages must already exist, and initData creates it before sending the request.
        bannerImages.clear();
        if (list != null && list.size() > 0) {
            for (CommunityEntity.EntityBean.LunBoListBean lunBoListBean : list) {
                // Each image path from the reply is prefixed with a fixed site address to form a
                // full image address.
                bannerImages.add("https://www.learning-site.example" + lunBoListBean.getImagesUrl());
            }
        }
        //设置图片加载器
        banner.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setImages(bannerImages)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        // position indexes lunBoList directly. This lines up with the banner because showBanner
        // adds one image per entry, in the same order.
        intent.putExtra("key_free", entity.getEntity().getLunBoList().get(position).getLinkAddress());
        intent.putExtra("key_zhibo",1);
        context.startActivity(intent);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.communit_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        homeScrollview.smoothScrollBy(0, 0);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("首页");
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void initData() {
        //加载动画
        Utils.showProgressDialog(progressDialog);
        //存放banner图片的集合
        bannerImages = new ArrayList<>();
        // The network state only chooses a toast; the request is sent whatever the state is.
        int status = NetUtil.getNetworkState(context);
        if (status == NetUtil.NETWORK_NONE) {
            Utils.showToast(context, "当前没有网络");
        } else if (status == NetUtil.NETWORK_MOBILE) {
            Utils.showToast(context, "您在移动网络下加载数据");
        }
        //请求网络
        requestCommunity();
        //关闭上拉加载更多效果
        refreshView.setReleasePull(false);
        //下拉刷新
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //加载中。。。下拉刷新
                requestCommunity();
                Log.e("TAG", "加载中。。。下拉刷新");
                // requestCommunity returns before its reply arrives, so hasData here still holds
                // the previous reply's result; either way the indicator closes 4500 ms later.
                if (hasData) {
                    handler.sendEmptyMessageDelayed(1, 4500);
                } else {
                    handler.sendEmptyMessageDelayed(2, 4500);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Pending delayed messages are removed before unbinding, because handleMessage uses
        // refreshView, which unbind sets to null.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        // Clearing the flag lets the advertisement show again the next time the view is created.
        CacheUtils.putBoolean(context,"isshowAD",false);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CacheUtils.putBoolean(context,"isshowAD",false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


}

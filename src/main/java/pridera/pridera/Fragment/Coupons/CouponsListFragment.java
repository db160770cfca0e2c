package pridera.pridera.Fragment.Coupons;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.MeCouPonsEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One coupon tab of MeCouponsActivity, the same paged list as UsingRecordFragment for another
 * coupon status: 1 未使用 (CanUseFragment), 3 已过期 (OverdueFragment). Ten per page, pull down to
 * reload page 1, pull up for the next page.
 */
public abstract class CouponsListFragment extends BaseFragment {

    private PullableListView lvMeCoupons;
    private PullToRefreshLayout refreshView;
    private ImageView ivCouponsMe;

    private int requestMode = 79; //79首次加载，89下拉刷新，90加载更多
    private int currentPage = 1; //页码从1开始
    private MeCouPonsEntity.EntityBean couponEntity;
    private CouponsAdapter couponAdapter;

    /**
     * 优惠券状态：1 未使用，2 已使用，3 已过期
     */
    protected abstract int getCouponStatus();

    /**
     * The total of this tab's status in the reply; 0 shows the empty image.
     */
    protected abstract int getCouponCount(MeCouPonsEntity.EntityBean entity);

    /**
     * Draws the state part of a row: background, state word or the usable mark.
     */
    protected abstract void bindCouponState(RelativeLayout rlCoupons, TextView tvStates, LinearLayout llCoupons);

    @Override
    public View createView() {
        View v = View.inflate(context, R.layout.fragment_using_record, null);
        lvMeCoupons = (PullableListView) v.findViewById(R.id.lv_me_coupons);
        refreshView = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        ivCouponsMe = (ImageView) v.findViewById(R.id.iv_coupons_me);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        requestMode = 79;
        currentPage = 1;
        requestCoupons();
        setupRefresh();
    }

    private String pageUrl() {
        return "https://www.coursesite.example/webapp/myCouPon?userId=" + Constants.sessionState + "&currentPage=" + currentPage + "&pageSize=10&status=" + getCouponStatus();
    }

    private void requestCoupons() {
        OkHttpUtils.post()
                .url(pageUrl())
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "获取优惠券联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        parseCoupons(response);
                    }
                });
    }

    private void parseCoupons(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                couponEntity = new Gson().fromJson(data, MeCouPonsEntity.class).getEntity();
                if (getCouponCount(couponEntity) == 0) {
                    ivCouponsMe.setVisibility(View.VISIBLE);
                } else {
                    ivCouponsMe.setVisibility(View.GONE);
                }
                handleResult(requestMode);
            } else {
                Utils.showToast(context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                requestMode = 89;
                currentPage = 1;
                requestCoupons();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多
                requestMode = 90;
                if (couponEntity != null && couponEntity.getPage() != null
                        && currentPage < couponEntity.getPage().getTotalPageSize()) {
                    currentPage++;
                    requestCoupons();
                } else {
                    refreshView.loadMoreFinish(2);
                }
            }
        });
    }

    /**
     * 79 builds the adapter, 89 replaces the rows, 90 appends them.
     */
    private void handleResult(int mode) {
        List<MeCouPonsEntity.EntityBean.CouponListBean> couponList = couponEntity.getCouponList();
        switch (mode) {
            case 79:
                if (couponList != null && couponList.size() > 0) {
                    couponAdapter = new CouponsAdapter(context, couponList);
                    lvMeCoupons.setAdapter(couponAdapter);
                }
                refreshView.refreshFinish(0);
                break;
            case 89:
                if (couponList != null && couponList.size() > 0) {
                    if (couponAdapter == null) {
                        couponAdapter = new CouponsAdapter(context, couponList);
                        lvMeCoupons.setAdapter(couponAdapter);
                    } else {
                        couponAdapter.clearCoupons();
                        couponAdapter.addCoupons(couponList);
                    }
                }
                refreshView.refreshFinish(0);
                break;
            case 90:
                if (couponList != null && couponList.size() > 0 && couponAdapter != null) {
                    couponAdapter.addCoupons(couponList);
                }
                refreshView.loadMoreFinish(0);
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券列表适配器（item_record）
     */
    private class CouponsAdapter extends BaseAdapter {
        private Context context;
        private List<MeCouPonsEntity.EntityBean.CouponListBean> coupons;

        CouponsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        void clearCoupons() {
            coupons.clear();
            notifyDataSetChanged();
        }

        void addCoupons(List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            if (couponList != null && couponList.size() > 0) {
                coupons.addAll(couponList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int i) {
            return coupons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
            }
            RelativeLayout rlCoupons = (RelativeLayout) view.findViewById(R.id.rl_coupons);
            TextView tvStates = (TextView) view.findViewById(R.id.tv_states);
            LinearLayout llCoupons = (LinearLayout) view.findViewById(R.id.ll_coupons);
            bindCouponState(rlCoupons, tvStates, llCoupons);
            ((TextView) view.findViewById(R.id.tv_record_money)).setText(String.valueOf(coupons.get(i).getAmount()));
            ((TextView) view.findViewById(R.id.tv_money)).setText(String.valueOf(coupons.get(i).getLimitAmount()));
            ((TextView) view.findViewById(R.id.tv_number)).setText(coupons.get(i).getCouponCode());
            ((TextView) view.findViewById(R.id.tv_data)).setText(coupons.get(i).getEndTime());
            return view;
        }
    }
}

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
 * Lists the user's coupons requested with status=2, ten per page, in a pull-to-refresh list. Every
 * row is drawn in the used state. CanUseFragment and OverdueFragment are this list for the other
 * two statuses.
 */
public class UsingRecordFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;


    /**
     * The reply handler reads this field when the response arrives, so it must be set before each
     * request is sent.
     */
    private int requestMode = 79; //79首次加载，89下拉刷新，90加载更多
    private int currentPage = 1; //页码从1开始
    private MeCouPonsEntity.EntityBean couponEntity;
    private MeCouPonsAdapter couponAdapter;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;

    /**
     * Sends the current token pair as post parameters. On failure the error is logged, a load-more
     * page is stepped back, and the refresh view is finished.
     */
    private void loadRecords(String url) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "获取优惠券使用记录联网失败");
                        if (refreshView != null) {
                            finishFailed();
                        }
                    }

                    @Override
                    public void onResponse(String responseStr, int i) {
                        if (refreshView != null) {
                            parseRecords(responseStr);
                        }
                    }
                });
    }

    /**
     * A load-more page that failed is stepped back, and the refresh view is finished.
     */
    private void finishFailed() {
        if (requestMode == 90) {
            currentPage--;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Both "message" and "success" must be present. A missing key throws JSONException, which is
     * printed and leaves the list as it was; the indicators are finished as after a failure.
     */
    private void parseRecords(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("message");
            boolean radiar = jsonObject.getBoolean("success");
            if (radiar) {
                Gson gson = new Gson();
                MeCouPonsEntity couponsEntity = gson.fromJson(data, MeCouPonsEntity.class);
                // Kept in a field because onLoadMore reads its page count to decide whether
                // another page exists.
                couponEntity = couponsEntity.getEntity();
                //1.判断是否存在。1.1存在，设置适配器  1.2 不存在，提示文字
                if (couponCount(couponEntity) == 0) {
                    // The image is shown only when the count of this list's status returns 0 and
                    // hidden for any other count.
                    ivCouponsMe.setVisibility(View.VISIBLE);
                } else {
                    ivCouponsMe.setVisibility(View.GONE);
                }
                // The branch taken depends on requestMode as it stands now, not on which call
                // issued this request.
                handleResult(requestMode);
            } else {
                Utils.showToast(context, msg);
                finishFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishFailed();
        }
    }

    private void setupRefresh() {
        //刷新
        // 设置刷新监听器
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新调用的方法
                requestMode = 89;
                currentPage = 1;
                requestRecords();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                /**
                 * 加载更多的方法
                 */
                requestMode = 90;
                // For example, with totalPageSize 3, pages 2 and 3 are fetched in turn. The next
                // pull sends nothing and ends with loadMoreFinish(NO_MORE).
                if (couponEntity != null && currentPage < couponEntity.getPage().getTotalPageSize()) {
                    // The page is advanced before the reply arrives, so the URL below asks for the
                    // next page.
                    currentPage++;
                    String url = "https://www.coursesite.example/webapp/myCouPon?userId=" + Constants.userId + "&currentPage=" + currentPage + "&pageSize=10&status=" + couponStatus();
                    loadRecords(url);
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // The first request goes out before the listeners are set. requestMode still holds 79
        // here, so its reply builds the adapter.
        requestRecords();
        setupRefresh();

    }

    @Override
    public View createView() {
        View v = View.inflate(context, R.layout.fragment_using_record, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initListener() {

    }

    public void requestRecords() {
        String url = "https://www.coursesite.example/webapp/myCouPon?userId=" + Constants.userId + "&currentPage=" + currentPage + "&pageSize=10&status=" + couponStatus();
        loadRecords(url);
    }

    /** 优惠券状态：1 未使用，2 已使用，3 已过期。This list shows the used ones. */
    int couponStatus() {
        return 2;
    }

    /** How many coupons of this list's status the reply counts. */
    int couponCount(MeCouPonsEntity.EntityBean entity) {
        return entity.getHasUserdSum();
    }

    /** Draws the state part of a row: here every row is used. */
    void drawState(RelativeLayout rlCoupons, TextView tvStates, LinearLayout llCoupons) {
        rlCoupons.setBackgroundResource(R.drawable.coupons_used);
        tvStates.setVisibility(View.VISIBLE);
        llCoupons.setVisibility(View.GONE);
        tvStates.setText("已使用");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Mode 79 creates the adapter only when the list is non-empty. Mode 89 replaces the rows (an
     * empty page empties the list) and mode 90 appends them. Any other value does nothing.
     */
    public void handleResult(int mode) {
        switch (mode) {
            case 79:
                if (couponEntity.getCouponList() != null && couponEntity.getCouponList().size() > 0) {
                    couponAdapter = new MeCouPonsAdapter(context, couponEntity.getCouponList());
                    lvMeCoupons.setAdapter(couponAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 89:
                // currentPage is also set to 1 when the refresh request is built.
                currentPage = 1;
                if (couponEntity.getCouponList() != null && couponEntity.getCouponList().size() > 0) {
                    if (couponAdapter == null) {
                        couponAdapter = new MeCouPonsAdapter(context, couponEntity.getCouponList());
                        lvMeCoupons.setAdapter(couponAdapter);
                    } else {
                        couponAdapter.clearCoupons();
                        couponAdapter.addCoupons(couponEntity.getCouponList());
                    }
                } else if (couponAdapter != null) {
                    couponAdapter.clearCoupons();
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 90:
                if (couponEntity.getCouponList() != null && couponEntity.getCouponList().size() > 0) {
                    couponAdapter.addCoupons(couponEntity.getCouponList());
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;

            default:
                break;
        }
    }


    /**
     * Keeps the list it is given rather than a copy, so clearCoupons also empties the list held by
     * the entity from the first load.
     */
    public class MeCouPonsAdapter extends BaseAdapter {
        private Context context;
        private List<MeCouPonsEntity.EntityBean.CouponListBean> coupons;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            this.context = context;
            this.coupons = couponList;
        }

        public void clearCoupons() {
            coupons.clear();
            //更新
            notifyDataSetChanged();
        }

        public void addCoupons(List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            // Null or empty pages are ignored, and no redraw is triggered for them.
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
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RecordViewHolder viewHolder;
            // Rows are recycled. The holder is stored in the tag once and reused afterwards.
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
                viewHolder = new RecordViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (RecordViewHolder) view.getTag();
            }
            // Every field is set on each call, so a recycled row never keeps data from an earlier
            // position.
            drawState(viewHolder.rlCoupons, viewHolder.tvStates, viewHolder.llCoupons);
            viewHolder.tvRecordMoney.setText(String.valueOf(coupons.get(i).getAmount()));
            viewHolder.tvMoney.setText(String.valueOf(coupons.get(i).getLimitAmount()));
            viewHolder.tvNumber.setText(coupons.get(i).getCouponCode());
            viewHolder.tvData.setText(coupons.get(i).getEndTime());
            return view;
        }

        class RecordViewHolder {
            @BindView(R.id.tv_record_money)
            TextView tvRecordMoney;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.rl_coupons)
            RelativeLayout rlCoupons;
            @BindView(R.id.tv_states)
            TextView tvStates;
            @BindView(R.id.ll_coupons)
            LinearLayout llCoupons;

            RecordViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

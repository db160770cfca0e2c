/*
 * Shows one user's membership records in a pull-to-refresh list, ten per page. Every request goes
 * through requestRecords. Its callback stores the parsed entity and page data in fields, then
 * calls updateList with refreshMode. refreshMode, currentPage and the list adapter are shared
 * between the refresh listener and the callbacks. The callback reads refreshMode when the response
 * arrives, not when the request was sent. The views must be bound before loadRecords runs, and
 * unbinding in onDestroy turns later callbacks into no-ops.
 */
package pridera.pridera.Activity.MePage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.MyAssociatorEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the membership records of the user in Constants.userId, ten per page, with
 * pull-to-refresh and load-more. An image is shown instead when the server reports no records.
 */
public class RecordActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_record)
    PullableListView lvRecord;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    Unbinder unbinder;
    private RecourdAdapter adapter;
    /**
     * One-based page number sent to the server. loadRecords and the pull-down case of updateList
     * reset it to 1, and onLoadMore raises it.
     */
    private int currentPage = 1;
    /**
     * 11 means the first load, 22 pull-down refresh and 33 pull-up load-more. updateList and
     * finishFailed branch on this value.
     */
    private int refreshMode = 11;
    /**
     * Holds the paging data of the last successful response. It stays null until one succeeds, and
     * onLoadMore checks for that null before reading the total page count.
     */
    private MyAssociatorEntity.EntityBean.PageBean pageBean;
    private MyAssociatorEntity.EntityBean entityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通记录");

        // Runs with refreshMode still at its initial 11, so the first success creates the adapter
        // in updateList.
        loadRecords();


        //下拉刷新和加载
        setupRefresh();

    }

    /**
     * Always asks for page 1. The first load and pull-down refresh both use it, and they differ
     * only in refreshMode.
     */
    private void loadRecords() {
        currentPage = 1;
        String uri = "https://www.courses.example/webapp/user/associatorRecord?userId="
                + Constants.userId + "&currentPage=" + currentPage + "&pageSize=10";
        requestRecords(uri);
    }

    /**
     * Posts the token and tokenTime from Constants along with the URL. The callback does not know
     * which mode started the request and reads refreshMode at response time instead.
     */
    private void requestRecords(String uri) {
        OkHttpUtils.post()
                .url(uri)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {

                    // A response without "success" or "message" throws JSONException, which is
                    // printed. The list and the empty image then stay as they were, and the
                    // indicator is finished as after a failure.
                    private void parseRecords(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");

                            if (success) {
                                MyAssociatorEntity associatorEntity = new Gson().fromJson(response, MyAssociatorEntity.class);
                                entityBean =  associatorEntity.getEntity();
                                pageBean =    entityBean.getPage();

                                // The empty-state image depends only on the server's total count.
                                // For example, a total of 0 shows it and a total of 12 hides it,
                                // whatever the current page holds.
                                if (pageBean.getTotalResultSize() == 0){
                                    ivCourseMe.setVisibility(View.VISIBLE);
                                }else {
                                    ivCourseMe.setVisibility(View.GONE);
                                }

                                updateList(refreshMode);

                            } else {
                                Utils.showToast(RecordActivity.this, message);
                                finishFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishFailed();
                        }
                    }

                    private void finishFailed() {
                        // In load-more mode onLoadMore has already raised the page, so it is
                        // lowered again. For example, page 2 raised to 3 fails and drops back to
                        // 2, and the next pull-up asks for page 3 again.
                        if (refreshMode == 33) {
                            currentPage--;
                            refresh_view.loadMoreFinish(PullToRefreshLayout.FAIL);
                        } else {
                            refresh_view.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged and the running indicator is finished.
                        Log.e("TAG", "会员记录联网失败=" + e);
                        // ButterKnife's unbind sets refresh_view to null in onDestroy. A response
                        // arriving after that is dropped instead of touching released views.
                        if (refresh_view == null) {
                            return;
                        }
                        finishFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refresh_view == null) {
                            return;
                        }
                        parseRecords(response, id);
                    }
                });
    }

    private void setupRefresh() {
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新，更新的是最新的数据
                refreshMode = 22;
                loadRecords();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载更多，新增的是后面的数据
                refreshMode = 33;

                // Loading stops when no page has loaded yet or the last page is reached. For
                // example, with totalPageSize 3, page 2 moves on to request 3, while page 3
                // reports NO_MORE without a request.
                if (pageBean != null && currentPage < pageBean.getTotalPageSize()) {
                    // Raised before the request is sent and lowered again if that request fails.
                    currentPage++;
                    String uriMore = "https://www.courses.example/webapp/user/associatorRecord?" +
                            "userId=" + Constants.userId + "&currentPage="
                            + currentPage + "&pageSize=10";
                    requestRecords(uriMore);

                } else {
                    refresh_view.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    /**
     * 刷新和加载更多的时候更新数据
     */
    public void updateList(int data) {
        switch (data) {
            case 11:
                // The adapter is created only when the first page has records, and it wraps the
                // response's own list. Later clearRecords and addRecords therefore change that
                // same list.
                if (entityBean.getMemberRecordDTOs() != null && entityBean.getMemberRecordDTOs().size() > 0) {
                    //显示结果
                    adapter = new RecourdAdapter(RecordActivity.this, entityBean.getMemberRecordDTOs());
                    lvRecord.setAdapter(adapter);

                }
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 22:
                // The existing rows are cleared before the new page is checked. A refresh that
                // returns no records therefore leaves the list empty rather than showing stale
                // rows.
                currentPage = 1;
                //下拉刷新的时候，需要清空已有数据
                if (adapter != null) {
                    adapter.clearRecords();
                }
                if (entityBean.getMemberRecordDTOs() != null && entityBean.getMemberRecordDTOs().size() > 0) {
                    //显示结果
                    if (adapter == null) {
                        // 首次加载没有记录时尚未创建适配器
                        adapter = new RecourdAdapter(RecordActivity.this, entityBean.getMemberRecordDTOs());
                        lvRecord.setAdapter(adapter);
                    } else {
                        adapter.clearRecords();
                        adapter.addRecords(entityBean.getMemberRecordDTOs());
                    }


                }
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 33:
                // Appends the new page's records to the existing rows. Nothing is added when the
                // page is empty, but the indicator still reports success.
                if (entityBean.getMemberRecordDTOs() != null && entityBean.getMemberRecordDTOs().size() > 0) {
                    //显示结果
                    adapter.addRecords(entityBean.getMemberRecordDTOs());

                }

                refresh_view.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides clearing the bound views, this leaves refresh_view null, which the request
        // callbacks test before doing any work.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Uses the list it receives directly rather than a copy, so clearing and adding change the
     * list passed in.
     */
    public class RecourdAdapter extends BaseAdapter {

        private Context context;
        private List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> records;

        public RecourdAdapter(Context context, List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> memberRecordDTOs) {
            this.context = context;
            this.records = memberRecordDTOs;
        }

        /**
         * 清除集合中的所有的对象
         */
        public void clearRecords() {
            records.clear();
            notifyDataSetChanged();
        }


        /**
         * 添加对象集合
         */
        public void addRecords(List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> list) {
            if (list != null && list.size() > 0) {
                records.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed as a Long, not the record at that position.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row already carries its holder in its tag. Only newly inflated rows build
            // one, which also binds the row's views.
            if (view == null) {
                view = View.inflate(context, R.layout.item_record_associator, null);
                RecordHolder holder = new RecordHolder(view);
                view.setTag(holder);
            }

            RecordHolder holder = (RecordHolder) view.getTag();
            // The image path from the record is appended to a fixed host prefix before Glide loads
            // it.
            Glide.with(context).load("https://www.courses.example" + records.get(i).getImageUrlExpand()).dontAnimate()
                    .into(holder.imagePmg);
            holder.tvGold.setText(records.get(i).getMemberTitle());
            holder.tvOrderAss.setText(records.get(i).getOrderNo());
            holder.tvTimeAss.setText(records.get(i).getOrderCreateTime());
            holder.tvMoneyAss.setText(String.valueOf(records.get(i).getPrice()));
            // Shows the validity period as the begin and end dates joined by a hyphen.
            holder.tvDataAss.setText(records.get(i).getBeginDate() + "-"
                    + records.get(i).getEndDate());

            return view;
        }


        /**
         * Its fields are filled by the generated binding when the constructor calls
         * ButterKnife.bind.
         */
        class RecordHolder {
            @BindView(R.id.tv_gold)
            TextView tvGold;
            @BindView(R.id.tv_order_ass)
            TextView tvOrderAss;
            @BindView(R.id.tv_time_ass)
            TextView tvTimeAss;
            @BindView(R.id.tv_money_ass)
            TextView tvMoneyAss;
            @BindView(R.id.tv_data_ass)
            TextView tvDataAss;
            @BindView(R.id.image_pmg)
            ImageView imagePmg;

            RecordHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }




}

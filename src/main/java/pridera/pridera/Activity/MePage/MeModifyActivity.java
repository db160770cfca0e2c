/*
 * Lists the user's essays from the web service, with pull-to-refresh and load-more. It also
 * reloads page 1 when a MessageEvent with the text refreshMeModifyActivity arrives on the default
 * EventBus. Every request goes through loadEssays. handleResponse parses the reply, shows or hides
 * an empty-state image by the total result count, and calls applyRefreshState. There refreshState
 * picks whether to build, replace or extend the adapter: 77 for the first load, 88 for a refresh,
 * 99 for a load-more. entity keeps the last successful response and caps load-more. onCreate binds
 * the views and registers for events; onDestroy undoes both.
 */
package pridera.pridera.Activity.MePage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.MeModifyAdapter;
import pridera.pridera.Entity.MeModifyEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeModifyActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_me_course)
    PullableListView lvMeCourse;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    Unbinder unbinder;

    private List<MeModifyEntity.EntityBean.EssayListBean> essayList;
    /**
     * Page of the last load-more; loadEssays takes the page as its own parameter, so a refresh
     * requests page 1 without touching this field.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Sent unchanged as the state form parameter.
     */
    private int state = 0;
    private MeModifyAdapter adapter;
    private MeModifyEntity entity;
    private int refreshState = 77;//初始化加载进来的刷新状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_course);
        unbinder = ButterKnife.bind(this);
        // Registration is what lets refreshList receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的申论");
        loadEssays(currentPage);
        setupRefresh();
    }

    // 收到事件后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MessageEvent messageEvent) {
        // Any other message text is ignored.
        if (messageEvent.message.equals("refreshMeModifyActivity")) {
            refreshState = 88;
            // The field currentPage is set back to 1 only when this response reaches
            // applyRefreshState.
            loadEssays(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    // 设置刷新
    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshState = 88;
                loadEssays(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshState = 99;
                // The limit here is the page count of the last successful response.
                if (entity != null && currentPage < entity.getEntity().getPage().getTotalPageSize()) {
                    // Example: at currentPage 2 of 4 the request asks for page 3.
                    currentPage += 1;
                    loadEssays(currentPage);
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    // 联网
    private void loadEssays(int currentPage) {
        // The parameter shadows the field, and only the parameter goes into the request.
        OkHttpUtils
                .post()
                .url("https://www.service.example/webapp/uc/essay?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("state", String.valueOf(state))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的课程联网失败==" + e);
                        finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response);
                    }
                });
    }

    // 处理返回信息
    private void handleResponse(String response) {
        // After onDestroy the unbinder has nulled the views, so a response that arrives late
        // returns here without touching them.
        if (ivCourseMe == null) {
            return;
        }
        // A missing message or success key throws JSONException, which is printed and shown, so the
        // list and the empty image keep their state.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                entity = new Gson().fromJson(response, MeModifyEntity.class);
                essayList = entity.getEntity().getEssayList();
                Log.e("TAG", "我的申论" + essayList.isEmpty() + currentPage);
                // 无数据时展示图片
                if (entity.getEntity().getPage().getTotalResultSize() == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }
                // 刷新列表
                applyRefreshState(refreshState);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // Ends the indicator, and for a load-more gives back the page that was not
                // received.
                finishLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "数据解析失败", Toast.LENGTH_SHORT).show();
            finishLoading();
        }
    }

    // 结束刷新或加载
    private void finishLoading() {
        // Same guard against views already released by unbind.
        if (refreshView == null) {
            return;
        }
        if (refreshState == 99) {
            // Example: a failed load-more for page 3 puts currentPage back to 2, so the next
            // attempt asks for page 3 again.
            currentPage -= 1;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    // 刷新状态
    private void applyRefreshState(int refreshState) {
        // An empty or null essayList leaves the adapter untouched, except that a refresh clears it.
        switch (refreshState) {
            case 77:
                if (essayList != null && essayList.size() > 0) {
                    adapter = new MeModifyAdapter(this, essayList);
                    lvMeCourse.setAdapter(adapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 88:
                // Syncs the field with the page 1 that the refresh requested.
                currentPage = 1;
                if (essayList != null && essayList.size() > 0) {
                    if (adapter == null) {
                        adapter = new MeModifyAdapter(this, essayList);
                        lvMeCourse.setAdapter(adapter);
                    } else {
                        adapter.clear();
                        adapter.addEssays(essayList);
                    }
                } else if (adapter != null) {
                    adapter.clear();
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 99:
                if (essayList != null && essayList.size() > 0) {
                    // Appends below the shown rows; this needs an adapter from an earlier
                    // response.
                    adapter.addEssays(essayList);
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }
}

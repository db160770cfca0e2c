/*
 * Shows the posts of one subject ten at a time. The first page loads behind a progress dialog when
 * the screen opens, a pull down reloads page 1, and a pull up asks for the next page until
 * totalPages is reached. Each request goes through requestList, whose callback hands the JSON to
 * parseArticleList, which reads the page count and passes the posts to updateListView. The fields
 * requestType and currentPage are set by the refresh listener before each request and read again
 * when the answer arrives, so they decide whether the list is replaced or extended. finishLoading
 * closes whichever pull state is open, with 0 after a good page and 1 after a failure.
 */
package pridera.pridera.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.CommunityListAdapter;
import pridera.pridera.Entity.CommunityListEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某个专业下的帖子列表（社区首页点一个专业进来，extra "subjectId"）。
 * Pages of articleCardlist with pull-down refresh and pull-up load-more; a row opens
 * CommunityDetailsActivity (CommunityListAdapter does that).
 */
public class CommunityListActivity extends Activity {

    private ImageView ivBack;
    private TextView tvTitle;
    private PullableListView lvCourseRefresh;
    private PullToRefreshLayout refreshView;
    private ProgressDialog progressDialog;
    private CommunityListAdapter adapter;
    private String subjectId;//专业id
    /**
     * 11 首次加载，22 下拉刷新，33 上拉加载
     */
    private int requestType = 11;
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful response, so a pull-up before that reports no more data
     * because 1 < 0 is false.
     */
    private int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvCourseRefresh = (PullableListView) findViewById(R.id.lv_course_refresh);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        subjectId = getIntent().getStringExtra("subjectId");

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("帖子列表");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before initRefresh, which shows it at once for the first load.
        progressDialog = new ProgressDialog(this);
        initRefresh();
    }

    private void initRefresh() {
        Utils.showLoadingDialog(progressDialog);
        // The first load runs with the default requestType 11, so its result replaces the list the
        // same way a refresh does.
        requestList(1);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新从第一页开始
                requestType = 22;
                currentPage = 1;
                requestList(currentPage);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestType = 33;
                // With totalPages 3 and currentPage 3 nothing is requested; currentPage only rises
                // here, and finishLoading lowers it again if that page fails.
                if (currentPage < totalPages) {
                    currentPage += 1;
                    requestList(currentPage);
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                    Toast.makeText(CommunityListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 请求一页帖子
    private void requestList(int page) {
        // Page, page size and subject go in the query string, while the token pair is sent as form
        // fields of the POST.
        String url = "https://www.portal.example/webapp/articleCardlist?" + "currentPage=" + page
                + "&pageSize=10&subjectId=" + subjectId;
        Log.e("TAG", "url=" + url);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "帖子列表联网失败==" + e);
                        Utils.dismissDialog(progressDialog);
                        finishLoading(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseArticleList(response);
                    }
                });
    }

    // 解析帖子列表
    private void parseArticleList(String result) {
        // Dismissed first so the dialog closes on every outcome below, including a body that is
        // not JSON.
        Utils.dismissDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getBoolean throws when "success" is missing or not a boolean, which lands in the
            // catch and ends the pull as a failure.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                CommunityListEntity entity = new Gson().fromJson(result, CommunityListEntity.class);
                // Updated on every good page, so the load-more check uses the server's latest
                // count.
                totalPages = entity.getEntity().getPage().getTotalPageSize();
                updateListView(requestType, entity.getEntity().getArticleList());
            } else {
                Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                finishLoading(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading(1);
        }
    }

    /**
     * 按请求方式更新列表：11/22 没有适配器时新建，有则替换内容；33 追加
     */
    private void updateListView(int requestType, List<CommunityListEntity.EntityBean.ArticleListBean> articleList) {
        switch (requestType) {
            case 11:
            case 22:
                // An empty first page leaves the adapter null and the list without an adapter; a
                // later refresh that returns posts builds it.
                if (adapter == null) {
                    if (articleList != null && articleList.size() > 0) {
                        adapter = new CommunityListAdapter(this, articleList);
                        lvCourseRefresh.setAdapter(adapter);
                    }
                } else {
                    adapter.clearArticles();
                    adapter.addArticles(articleList);
                }
                break;
            case 33:
                // Without an adapter a load-more adds nothing but still ends the pull as a
                // success.
                if (adapter != null) {
                    adapter.addArticles(articleList);
                }
                break;
        }
        finishLoading(0);
    }

    /**
     * 结束下拉或上拉的状态
     */
    private void finishLoading(int result) {
        if (requestType == 33) {
            // E.g. page 3 fails: currentPage drops from 3 to 2, so the next pull-up asks for page
            // 3 again; page 1 is never lowered.
            if (result == 1 && currentPage > 1) {
                // 这一页没有加载成功，下次上拉重新请求它
                currentPage -= 1;
            }
            refreshView.loadMoreFinish(result);
        } else {
            // Types 11 and 22 both end here, so the first load also closes the refresh header.
            refreshView.refreshFinish(result);
        }
    }
}

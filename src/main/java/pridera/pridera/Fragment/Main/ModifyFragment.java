/*
 * Shows a paged essay list fetched by POST with the stored token and token time. initData shows a
 * loading dialog and requests page 1; the pull layout's refresh and load-more callbacks set
 * refreshMode and currentPage and then request again. Each reply passes through parseResponse,
 * which stores essayList and totalPages and either hands refreshMode to updateList to replace or
 * extend the adapter, or calls finishFailed. refreshMode, currentPage and totalPages are shared
 * fields, so a reply is handled according to whichever mode was set most recently. The search icon
 * opens SearchActivity.
 */
package pridera.pridera.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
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

import pridera.pridera.Activity.SearchActivity;
import pridera.pridera.Adapter.ModifyBaseAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.ModifyEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申论批改列表页
 */

public class ModifyFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in createView and used once in onDestroyView; the bound view
     * fields are null after that.
     */
    private Unbinder binder;


    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;


    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently received page, not the whole list; updateList copies it into
     * the adapter.
     */
    private List<ModifyEntity.EntityBean.EssayListBean> essayList;
    /**
     * Stays 0 until the first successful reply, so a load-more gesture before that goes straight
     * to NO_MORE, because 1 < 0 is false.
     */
    private int totalPages;
    /**
     * 11 is the initial load, 22 a pull-down refresh and 33 a load-more; the listener sets it
     * before each request and the reply reads it when it arrives, and nothing sets it back to 11.
     */
    private int refreshMode = 11;
    /**
     * Number of the last page requested; onLoadMore raises it before sending and finishFailed
     * lowers it again if that page fails.
     */
    private int currentPage = 1;
    /**
     * Created by updateList when a non-empty page arrives in mode 11, or in mode 22 when none
     * exists yet; otherwise the same instance is reused.
     */
    private ModifyBaseAdapter adapter;
    private String url;

    /**
     * Every branch ends the pull with result 0, so the refresh indicator stops even when the page comes
     * back empty. An empty or null page leaves the shown list as it was.
     */
    private void updateList(int activeAction) {
        // Example: in mode 22 with an existing adapter, page 1 replaces everything shown; in mode
        // 33, page n is added after the rows already shown.
        switch (activeAction) {
            case 11:
                if (essayList != null && essayList.size() > 0) {
                    adapter = new ModifyBaseAdapter(context, essayList);
                    lvCourseRefresh.setAdapter(adapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 22:
                //下拉刷新
                if (essayList != null && essayList.size() > 0) {
                    if (adapter == null) {
                        adapter = new ModifyBaseAdapter(context, essayList);
                        lvCourseRefresh.setAdapter(adapter);
                    } else {
                        // Clearing and appending keeps the same adapter on the list view instead
                        // of setting a new one.
                        adapter.clear();
                        adapter.appendItems(essayList);
                    }
                }

                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 33:
                //上拉刷新
                if (essayList != null && essayList.size() > 0) {
                    adapter.appendItems(essayList);
                }

                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the token pair as form parameters. The reply can arrive after the view has been
     * destroyed, which is why both callbacks check refreshView before touching any view.
     */
    private void requestEssays(String url) {
        Log.e("TAG", "url=" + url);
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "申论列表联网失败==" + e);
                        // Dismissed before the destroyed-view check, so the dialog closes after a
                        // failed request even when the view is gone.
                        Utils.dismissDialog(progressDialog);
                        if (refreshView == null) return;//视图已销毁
                        finishFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "申论列表==" + response);
                        parseResponse(response);
                    }
                });
    }

    /**
     * 请求失败时结束刷新或加载，加载更多失败的页码退回
     */
    private void finishFailed() {
        if (refreshMode == 33) {
            currentPage--;//回退页码，下次重新加载该页
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            // Failures in mode 11 and mode 22 both end as a failed refresh; only mode 33 touches
            // the page number.
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * The dialog is dismissed before parsing, so it closes even when the JSON is malformed or
     * success is false. A missing key throws JSONException and leaves the list unchanged; both
     * end the gesture as failed.
     */
    private void parseResponse(String response) {
        //隐藏进度条
        Utils.dismissDialog(progressDialog);
        if (refreshView == null) return;//视图已销毁

        try {
            // The success flag is read with JSONObject first, and Gson parses the same text a
            // second time only when success is true.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                ModifyEntity modifyEntity = parseEntity(response);
                essayList = modifyEntity.getEntity().getEssayList();
                // Overwritten on every successful page, so the load-more limit follows the
                // server's latest count.
                totalPages = modifyEntity.getEntity().getPage().getTotalPageSize();
                Log.e("TAG", "essayList===" + essayList);
                updateList(refreshMode);
            } else {
                finishFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishFailed();
        }
    }

    /**
     * Maps the whole reply onto ModifyEntity. Gson leaves fields that are absent from the JSON as
     * null, so the getEntity() and getPage() chain in parseResponse depends on the server sending
     * both.
     */
    private ModifyEntity parseEntity(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, ModifyEntity.class);
    }

    /**
     * Used by the initial load and by pull-down refresh; it does not change currentPage, which is
     * why onRefresh resets it first.
     */
    private void requestFirstPage() {
        url = "https://www.exam-portal.example/webapp/essay/list?currentPage=1";
        requestEssays(url);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.modifypage, null);
        // The @BindView fields are null until this call, so binding has to come before the setup
        // below.
        binder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("申论批改");
        // Created here but shown in initData, so createView has to run before initData.
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void initData() {
        //显示进度对话框
        Utils.showLoadingDialog(progressDialog);
        // Page 1 is requested while refreshMode is still 11, so its reply creates the adapter.
        requestFirstPage();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 22;
                // The list restarts from page 1, so the next load-more asks for page 2 again.
                currentPage = 1;
                requestFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 33;
                // Example: with totalPages 3, two load-more gestures fetch pages 2 and 3. The
                // third shows the toast and calls loadMoreFinish(NO_MORE). The page number is
                // raised before the request is sent.
                if (currentPage < totalPages) {
                    currentPage++;
                    url = "https://www.exam-portal.example/webapp/essay/list?currentPage=" + currentPage;
                    requestEssays(url);
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                    Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so replies that arrive later see refreshView as null and return
        // early.
        binder.unbind();
    }

    /**
     * Attached by ModifyFragment_ViewBinding to the search icon's click listener.
     */
    @OnClick(R.id.iv_srarch)
    public void onViewClicked() {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("Fragment", "modifyFragment");
        context.startActivity(intent);
    }
}

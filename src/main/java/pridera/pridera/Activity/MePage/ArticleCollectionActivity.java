/*
 * Shows the user's favorited articles in a pull-to-refresh list, fetched ten per page. Every
 * request goes through requestList, and parseFavoriteList hands the result to updateListView,
 * which picks how to apply it from requestType: 11 for the first load or an event reload, 22 for
 * pull-down, 33 for load-more. Failures end in finishLoadingOnFailure, which also undoes the page
 * step of a failed load-more. A long press shows a popup over the row, and tapping it sends a
 * cancel request; on success the matching row is removed from the adapter. The click, long-click
 * and popup handlers share popupShowing and selectedPosition, and an EventBus "refresharticleList"
 * message reloads the list.
 */
package pridera.pridera.Activity.MePage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.CommunityDetailsActivity;
import pridera.pridera.Adapter.ArticleCollectionAdapter;
import pridera.pridera.Entity.ArticleCollectionEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCollectionActivity extends Activity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private ProgressDialog progressDialog;
    /**
     * Tells the response handlers which path sent the request. It is overwritten when a new
     * request starts, so a late response is applied by the latest path's rules.
     */
    private int requestType = 11;
    /**
     * 1-based page index sent as currentPage. Load-more advances it; a reload goes back to 1.
     */
    private int currentPage = 1;
    /**
     * Holds the URL that was built last; it is only passed on to requestList.
     */
    private String requestUrl;
    /**
     * Stays null until a type 11 or 22 response brings at least one row.
     */
    private ArticleCollectionAdapter adapter;
    private List<ArticleCollectionEntity.EntityBean.FavoriteListBean> favoriteList;
    /**
     * Set by each successful response and starts at 0, so a load-more before any success just
     * reports that there is no more data.
     */
    private int totalPages;
    private PopupWindow popupWindow;
    /**
     * The adapter position of the row the popup was opened for, or -1 when none; the popup's click
     * uses it to find the article.
     */
    private int selectedPosition = -1;
    /**
     * Measured once in initPopup; only the width is used when placing the popup.
     */
    private int popupWidth,popupHeight;
    /**
     * Tracked by hand so taps and long presses can tell whether the popup is open.
     */
    private boolean popupShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        ButterKnife.bind(this);
        // Registers before the first request, so a reload event that comes in during loading is
        // not missed.
        EventBus.getDefault().register(this);

        // initViews must run first, because it creates the progressDialog and popup that
        // initRefresh and the handlers use.
        initViews();

        initRefresh();
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("收藏");
        progressDialog = new ProgressDialog(this);
        initPopup();

        lvCourseRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the popup is open, a tap only closes it and clears the selection; it does
                // not open the article.
                if (popupShowing) { // popup是否已经展示
                    popupWindow.dismiss();
                    popupShowing = false;
                    selectedPosition = -1;
                }else {
                    Intent intent = new Intent(ArticleCollectionActivity.this,CommunityDetailsActivity.class);
                    // The id is read from the adapter row and sent as a String extra under
                    // "articleId".
                    intent.putExtra("articleId",((ArticleCollectionEntity.EntityBean.FavoriteListBean) adapter.getItem(position)).getArticleId()+"");
                    startActivity(intent);
                }
            }
        });

        lvCourseRefresh.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A different row moves the popup there; the same row toggles it. Example: a long
                // press on row 2 opens it (selected 2), a second press on row 2 closes it (-1),
                // and a press on row 5 instead reopens it over row 5.
                if (selectedPosition != position) { //选择的不是上次展示的位置
                    if (popupShowing) {
                        popupWindow.dismiss();
                    }
                    showPopup(view);
                    selectedPosition = position;
                }else {
                    if (popupShowing) { // popup是否已经展示
                        popupWindow.dismiss();
                        popupShowing = false;
                        selectedPosition = -1;
                    }else {
                        showPopup(view);
                        selectedPosition = position;
                    }
                }

                // Returning true consumes the long press, so the item click listener does not also
                // run.
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        popupWindow.dismiss();
        super.onDestroy();
    }

    /**
     * Runs on the main thread because the reload ends by changing views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MessageEvent messageEvent) {
        switch (messageEvent.message) {
            case "refresharticleList":
                // Reloads from page 1 and replaces the list contents.
                requestType = 11;
                // Type 11 builds a new adapter from the response rather than reusing the current
                // one.
                currentPage = 1;
                requestCurrentPage();
                break;
            default:
        }
    }

    private void initRefresh() {
        // The loading dialog is shown only for this first request; parseFavoriteList or onError
        // dismisses it.
        Utils.showLoadingDialog(progressDialog);
        requestCurrentPage();

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) { // 下拉刷新
                //取消展示的popup
                if (popupShowing) { // popup是否已经展示
                    popupWindow.dismiss();
                    popupShowing = false;
                }
                // Pull-down reloads from page 1.
                requestType = 22;
                currentPage = 1;
                requestCurrentPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) { // 上拉加载更多
                //取消展示的popup
                if (popupShowing) { // popup是否已经展示
                    popupWindow.dismiss();
                    popupShowing = false;
                }
                requestType = 33;
                // Example: with totalPages 3 and currentPage 2, page 3 is requested; once
                // currentPage is 3, no request is sent and NO_MORE is shown.
                if (currentPage < totalPages) {
                    currentPage += 1;
                    requestUrl = "https://www.portal.example/webapp/user/myArticleFavorites?" + "currentPage=" + currentPage +
                            "&pageSize=10&userId=" + Constants.userId;
                    requestList(requestUrl);
                } else {
                    //已经加载完全部，直接提示
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                    Toast.makeText(ArticleCollectionActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // 请求当前页帖子列表
    private void requestCurrentPage() {
        // Paging goes in the query string with a fixed page size of 10; the token fields go as
        // POST parameters in requestList.
        requestUrl = "https://www.portal.example/webapp/user/myArticleFavorites?" + "currentPage=" + currentPage +
                "&pageSize=10&userId=" + Constants.userId;
        requestList(requestUrl);
    }

    // 请求列表
    private void requestList(String url) {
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
                        Log.e("TAG", "个人收藏帖子列表联网失败==" + e);
                        Utils.dismissDialog(progressDialog);
                        // A network error closes the dialog and ends whichever spinner requestType
                        // points to.
                        finishLoadingOnFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "个人收藏帖子列表==" + response);
                        parseFavoriteList(response);
                    }
                });
    }

    // 解析收藏列表数据
    private void parseFavoriteList(String result) {
        // Dismissed before parsing, so the dialog closes whether the result succeeds or fails.
        Utils.dismissDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-boolean "success" throws JSONException and takes the failure path.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                ArticleCollectionEntity entity = gson.fromJson(result, ArticleCollectionEntity.class);
                // favoriteList holds only this response's page; the adapter holds the rows
                // accumulated so far, so rows are looked up through the adapter.
                favoriteList = entity.getEntity().getFavoriteList();
                totalPages = entity.getEntity().getPage().getTotalPageSize();
                updateListView(requestType);
            } else {
                finishLoadingOnFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoadingOnFailure();
        }
    }

    // 请求失败时结束加载
    private void finishLoadingOnFailure() {
        // A failed load-more steps back the page that onLoadMore advanced, so the next pull
        // retries it. Example: 2 becomes 3 and the request fails, so it goes back to 2.
        if (requestType == 33) {
            currentPage -= 1;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void updateListView(int requestType) {
        switch (requestType) {
            case 11:
                //列表数据加载成功
                if (favoriteList != null && favoriteList.size() > 0) {
                    // An empty result clears any existing rows, and refresh still reports SUCCEED.
                    adapter = new  ArticleCollectionAdapter(this, favoriteList);
                    lvCourseRefresh.setAdapter(adapter);
                }else {
                    if (adapter != null) {
                        adapter.clearItems(); //列表清空
                    }
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 22:
                // On refresh, an empty result empties the list.
                if (favoriteList != null && favoriteList.size() > 0) {
                    // The first non-empty refresh creates the adapter; later ones replace its rows
                    // with this page.
                    if (adapter == null) {
                        adapter = new  ArticleCollectionAdapter(this, favoriteList);
                        lvCourseRefresh.setAdapter(adapter);
                    }else {
                        adapter.clearItems();
                        adapter.addItems(favoriteList);
                    }
                }else if (adapter != null) {
                    adapter.clearItems();
                }
                //下拉方式结束
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 33:
                if (favoriteList != null && favoriteList.size() > 0) {
                    // Appends this page after the rows already shown.
                    adapter.addItems(favoriteList);
                }
                //上拉方式结束
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    // 初始化popup
    private void initPopup() {
        // Measured with UNSPECIFIED before it is ever shown, because showPopup needs its width to
        // centre it.
        View contentView = View.inflate(this, R.layout.cancel_collection, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupShowing = false;
                // selectedPosition indexes the adapter, so the article id comes from the row the
                // popup was opened for.
                cancelFavorite(((ArticleCollectionEntity.EntityBean.FavoriteListBean) adapter.getItem(selectedPosition)).getArticleId());
            }
        });
    }

    private void showPopup(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Centres the popup on the row and sets it a third of the way down. Example: a row at x 0,
        // width 1080, y 400, height 300 with a 300-wide popup gives offsetX 390 and offsetY 500.
        int offsetX = position[0] + view.getWidth() / 2 - popupWidth / 2;
        int offsetY = position[1] + view.getHeight() / 3;
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, offsetY);
        popupShowing = true;
    }

    //取消收藏
    private void cancelFavorite(final int articleId) {
        // userId and articleId are sent as POST parameters next to the token fields.
        String url = "https://www.portal.example/webapp/user/deleteArticleFaveorite?";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", Constants.userId + "")
                .addParams("articleId", String.valueOf(articleId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; the row stays in the list.
                        Log.e("TAG", "取消收藏失败: " + e );
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "取消收藏: " + response );
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // "message" is read before "success" is checked, so a response without
                            // it goes to the catch block and no row is removed.
                            String message = jsonObject.getString("message");
                            if (success) {
                                // On success, removes the row with this articleId and shows the
                                // server message.
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    if (((ArticleCollectionEntity.EntityBean.FavoriteListBean) adapter.getItem(i)).getArticleId() == articleId) {
                                        adapter.removeItem(i); // 移除这个收藏
                                        break;
                                    }
                                }
                                Toast.makeText(ArticleCollectionActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

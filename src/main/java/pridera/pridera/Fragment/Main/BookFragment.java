/*
 * Shows a paged list of books fetched by POST, with filter and sort state kept in fields that go
 * into every request URL or parameter set. initData starts the first load and installs the
 * pull-to-refresh handlers. Each gesture sets refreshMode before calling fetchBooks or loadBooks,
 * and parseBooks later uses that mode to decide how updateList fills the adapter and how the
 * gesture is closed. The first successful reply also builds the filter menu from its subject list,
 * and menu choices rerun the query with a new subjectId or order. Replies that arrive after
 * onDestroyView find refreshView null and are dropped.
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
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.SearchActivity;
import pridera.pridera.Adapter.BookAdapter;
import pridera.pridera.Adapter.BookMenuBaseAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.BookEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.ListPopuScreenMenuView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书列表
 */
public class BookFragment extends BaseFragment {

    /**
     * Kept from createView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;

    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;

    /**
     * Filter state that every request carries; the constructor may change isFree and order before
     * the first load, and the menu may later change subjectId and order.
     */
    private String subjectId = "0";
    private String sortLabel = "综合排序";
    private String isFree = "false";
    private String sellType = "";
    private String order = "";

    /**
     * currentPage is the last page requested, and totalPages comes from the most recent successful
     * reply; onLoadMore compares the two before asking for another page.
     */
    private int currentPage;
    private int totalPages;
    private String requestUrl;

    /**
     * Starts at 11, so the first reply from initData is handled as an initial load. The refresh
     * handlers overwrite it with 22 or 33, and nothing sets it back to 11.
     */
    private int refreshMode = 11;
    /**
     * Set after the first successful parse, so the menu is built only once even though every reply
     * carries a subject list.
     */
    private boolean menuInitialized = false;
    private android.app.ProgressDialog progressDialog;
    private List<BookEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private BookMenuBaseAdapter menuAdapter;
    /**
     * Each successful reply replaces this with only that reply's page; the adapter holds the rows
     * already shown.
     */
    private List<BookEntity.EntityBean.CourseListBean> courseList;
    private BookAdapter adapter;

    public BookFragment(){};

    /**
     * The position picks a preset: 0 asks for free books only, 1 sorts by "FOLLOW" and 2 by "NEW".
     * Any other value keeps the defaults, the same as the no-argument constructor.
     */
    public BookFragment(int position){
        if (position ==0){
            isFree = "true";
        }else if (position == 1){
            order="FOLLOW";
        }else if (position == 2){
            order="NEW";
        }
    }

    /**
     * 根据刷新模式更新列表
     * 11：首次加载
     * 22：下拉刷新
     * 33：上拉加载
     *
     * @param mode
     */
    private void updateList(int mode) {
        switch (mode) {
            case 11:
                // On the initial load an adapter is created only when the page has rows, so an
                // empty first reply leaves the list without an adapter.
                if (courseList != null && courseList.size() > 0) {
                    adapter = new BookAdapter(context, courseList);
                    lvCourseRefresh.setAdapter(adapter);
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 22:
                if (courseList != null && courseList.size() > 0) {
                    // The adapter can still be null here if the first load came back empty, so a
                    // pull-down creates it; otherwise page 1 replaces the old rows.
                    if (adapter == null) {
                        adapter = new BookAdapter(context, courseList);
                        lvCourseRefresh.setAdapter(adapter);
                    } else {
                        adapter.clear();
                        adapter.addCourses(courseList);
                    }
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 33:
                if (courseList != null && courseList.size() > 0) {
                    // Appends the new page after the rows already shown.
                    adapter.addCourses(courseList);
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    /**
     * Posts token and tokenTime as form fields, while the filters and page number travel in the
     * URL query. A reply goes to parseBooks; a failure dismisses the dialog and closes the gesture
     * as failed.
     */
    private void loadBooks(String requestUrl) {
        OkHttpUtils.post()
                .url(requestUrl)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse" + response);
                        parseBooks(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "图书请求数据显示失败==" + e);
                        Utils.dismissProgressDialog(progressDialog);
                        if (refreshView == null) return;//视图已销毁
                        finishFailed();
                    }
                });
    }

    /**
     * 请求失败时结束刷新或加载，加载更多失败的页码退回
     */
    private void finishFailed() {
        // Only a failed load-more has advanced currentPage, so only that case steps it back. For
        // example, on page 2 of 5 a load-more moves to 3; a failure returns it to 2, and the next
        // pull asks for page 3 again.
        if (refreshMode == 33) {
            currentPage -= 1;//回退页码，下次重新加载该页
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void parseBooks(String result) {
        // The dialog is dismissed before parsing, so it closes whether or not the reply can be
        // parsed.
        Utils.dismissProgressDialog(progressDialog);
        if (refreshView == null) return;//视图已销毁
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getBoolean and getString throw JSONException when the key is absent. The catch below
            // then leaves the list and menu unchanged and ends the gesture as failed.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Gson gson = new Gson();
                BookEntity bookEntity = gson.fromJson(result, BookEntity.class);
                // Gson maps the whole reply into BookEntity, and the page rows, subject list and
                // total page count are all read from its entity object.
                courseList = bookEntity.getEntity().getCourseList();
                parentSubjectList = bookEntity.getEntity().getParentSubjectList();
                totalPages = bookEntity.getEntity().getPage().getTotalPageSize();
                Log.e("TAG", "courseListLive===" + courseList);
                // Uses the mode of the last gesture, so replies to menu filter requests reuse
                // whatever mode that was.
                updateList(refreshMode);
                if (!menuInitialized) {
                    setupMenu();
                    menuInitialized = true;
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // When success is false the server's message is shown in a toast and the gesture
                // closes as failed, which also rolls the page back after a load-more.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                finishFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishFailed();
        }
    }

    private void fetchBooks() {
        // A full reload always starts again at page 1 with 10 rows per page. The filter fields are
        // read when the URL is built, so subject or sort choices made in the menu also apply to
        // later pull-downs.
        currentPage = 1;
        requestUrl = "https://www.learning-site.example/webapp/front/showcoulistBook?"
                + "currentPage=1&pageSize=10&subjectId=" + subjectId + "&sellType=" + sellType
                + "&isFree=" + isFree + "&order=" + order;
        Log.e("TAG", "我是第几次=" + isFree + "==" + requestUrl);
        loadBooks(requestUrl);
    }

    private void setupMenu() {
        // Needs parentSubjectList from a successful reply; parseBooks calls this only while
        // menuInitialized is still false.
        if (parentSubjectList.size() > 0 && !menuInitialized) {
            menuAdapter = new BookMenuBaseAdapter(context, parentSubjectList);
            menuAdapter.setScreenListener(new BookMenuBaseAdapter.ScreenLisenter() {
                // parentPosisition tells which menu column changed: 0 is the subject and 1 is the
                // sort order. Choices in any other column send no request.
                @Override
                public void onScreenChanged(String keys, int parentPosisition, int childPostion) {
                    //根据专业的点击事件来刷新数据
                    if (parentPosisition == 0) {
                        // Storing the subject in the field keeps it for later pull-down and
                        // load-more URLs; this request sends the filters as form fields.
                        subjectId = keys;
                        OkHttpUtils.post()
                                .url("https://www.learning-site.example/webapp/front/showcoulistBook?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime())
                                .addParams("subjectId", subjectId)
                                .addParams("isFree", isFree)
                                .addParams("order", order)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        // The adapter is cleared first, so whichever refreshMode
                                        // branch updateList then takes leaves only the filtered
                                        // rows. With mode 33, the new page is appended to the
                                        // emptied adapter.
                                        if (adapter != null) {
                                            adapter.clear();
                                        }
                                        //筛选清空列表则另currentPage为1
                                        currentPage = 1;
                                        parseBooks(response);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A failed filter request is only logged; the list, the
                                        // page counter and the refresh state stay as they were.
                                        Log.e("TAG", "课程专业联网失败==" + e);
                                    }
                                });
                    }
                    //综合排序
                    if (parentPosisition == 1) {
                        // Each sort label maps to one order code by exact text match; a label that
                        // matches none keeps the previous order.
                        if (keys.equals("综合排序")) {
                            order = "BYGONE";
                        }
                        if (keys.equals("最新课程")) {
                            order = "NEW";
                        }
                        if (keys.equals("热门课程")) {
                            order = "FOLLOW";
                        }
                        if (keys.equals("价格从低到高")) {
                            order = "ASCENDING";
                        }
                        if (keys.equals("价格从高到低")) {
                            order = "DESCENDING";
                        }
                        // Same request as the subject filter, sent with the updated order.
                        OkHttpUtils.post()
                                .url("https://www.learning-site.example/webapp/front/showcoulistBook?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime())
                                .addParams("order", order)
                                .addParams("isFree", isFree)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        if (adapter != null) {
                                            adapter.clear();
                                        }
                                        //筛选清空列表
                                        currentPage = 1;
                                        parseBooks(response);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "综合排序筛选联网失败" + e);
                                    }
                                });
                    }
                }
            });
            mMenuView.setAdapter(menuAdapter);
        }
    }

    @Override
    public View createView() {
        // Views are bound right after inflation, so every @BindView field, refreshView included,
        // can be used from here until onDestroyView.
        View view = View.inflate(context, R.layout.coursepage, null);
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("图书列表");
        // Created against the hosting activity. initData shows it, and both the reply path and the
        // error path of loadBooks dismiss it.
        progressDialog = new android.app.ProgressDialog(getActivity());
        return view;
    }

    /**
     * Shows the dialog and starts the initial load in mode 11, then registers the handlers. A
     * pull-down sets mode 22 and reloads page 1; a pull-up sets mode 33 and asks for the next
     * page.
     */
    @Override
    public void initData() {
        //加载中...
        Utils.showProgressDialog(progressDialog);
        //联网获取数据
        fetchBooks();
        //下拉刷新
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 22;
                fetchBooks();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 33;
                // With totalPages 3, currentPage 2 advances to 3 and that page is loaded, while
                // currentPage 3 ends with NO_MORE and a toast. Until a reply arrives totalPages is
                // 0, so a load-more reports that there is nothing more.
                if (currentPage < totalPages) {
                    currentPage += 1;
                    requestUrl = "https://www.learning-site.example/webapp/front/showcoulistBook?"
                            + "currentPage=" + currentPage + "&pageSize=10&subjectId=" + subjectId
                            + "&sellType=" + sellType + "&isFree=" + isFree + "&order=" + order;
                    loadBooks(requestUrl);
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                    Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Opens the search screen and passes a Fragment extra with the value "bookFragment".
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("Fragment","bookFragment");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Bound from R.id.refresh_view like the other views; parseBooks and loadBooks test it for null
     * to detect that the view is gone.
     */
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields, refreshView included, to null, which the null checks in
        // the reply callbacks rely on.
        unbinder.unbind();
    }
}

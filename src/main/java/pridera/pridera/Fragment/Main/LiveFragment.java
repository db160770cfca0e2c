/*
 * Shows a paged list of live courses from a remote course-list endpoint, with pull-down refresh,
 * pull-up load-more and a filter menu. A load starts in loadFirstPage or onLoadMore, which build a
 * query URL from the saved filter fields; requestCourses posts it with the token,
 * parseCourseResponse turns the JSON into list fields, and refreshListByMode moves them into the
 * adapter as refreshMode directs. The filter menu is built once, after the first successful
 * response, and each menu choice updates a filter field, re-requests and sets currentPage back to
 * 1. refreshMode and currentPage are shared between the gesture listeners and the network
 * callbacks, so each gesture sets refreshMode before its request is sent.
 */
package pridera.pridera.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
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
import pridera.pridera.Adapter.LiveBaseAdapter;
import pridera.pridera.Adapter.ScreenMenuBaseAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.ListPopuScreenMenuView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    Unbinder unbinder;
    private ProgressDialog progressDialog;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private LiveBaseAdapter liveAdapter;
    private ScreenMenuBaseAdapter screenMenuAdapter;
    private int startPage = 2;
    /**
     * Overwritten by every successful response; onLoadMore sends no request once currentPage
     * reaches it, so before the first response it is 0 and load-more reports no more data.
     */
    private int totalPages;
    /**
     * Set after the first successful response so later responses never rebuild the filter menu.
     */
    private boolean menuCreated = false;
    /**
     * One of 11 (first load), 22 (pull-down) or 33 (load-more); it decides how refreshListByMode
     * merges results and which indicator finishRefreshState stops.
     */
    private int refreshMode=11;//初始刷新模式
    /**
     * Last page requested: onLoadMore raises it before sending, and onError lowers it again for
     * mode 33, so at page 2 a failed request for page 3 returns it to 2 and the next pull asks for
     * page 3 again.
     */
    private int currentPage=1;//当前页，实现上拉分页自增1加载
    private  String url;
    private String subjectId = "0";//专业Id
    private String orderType = "NEW";//排序方式(初始值为最新)
    /**
     * These filter values stay in place between requests, so pull-down and load-more reuse the
     * last menu choice; they are joined into the URL as-is, and an empty value sends an empty
     * parameter.
     */
    private String sellType = "";//班型
    private String liveingFilter = "";
    private String freeFilter = "false";//是否显示免费空筛选条件
    private int menuColumnCount = 2;
    private Handler handler = new Handler();

    /**
     * Mode 11 builds a new adapter only when items arrived, mode 22 reuses any existing adapter by
     * clearing and refilling it, and mode 33 appends; any other mode changes nothing in the list.
     */
    private void refreshListByMode(int mode) {
        switch (mode) {
            case 11://初始刷新
                if (courseList != null && courseList.size() > 0) {
                    liveAdapter = new LiveBaseAdapter(activity, courseList);
                    lvCourseRefresh.setAdapter(liveAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);//重置刷新状态
                break;
            case 22://下拉保存筛选条件刷新
                if (courseList!=null && courseList.size()>0){
                    if (liveAdapter==null){
                        liveAdapter = new LiveBaseAdapter(activity, courseList);
                        lvCourseRefresh.setAdapter(liveAdapter);
                    }else{
                        liveAdapter.clearData();//清空集合，
                        liveAdapter.addData(courseList);//添加数据
                    }
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);//重置刷新状态
                break;
            case 33://上拉加载刷新
                if (courseList != null && courseList.size() > 0) {
                    // Relies on liveAdapter having been created by an earlier mode 11 or 22
                    // response that had items.
                    liveAdapter.addData(courseList);//添加list数据，在adapter中直接接收
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);//重置刷新状态
                break;
        }

    }

    /**
     * Token and tokenTime go as form parameters, while the page and filters travel in the query
     * string already built into url.
     */
    private void requestCourses(String url) {
        Log.e("TAG", "url=" + url);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        parseCourseResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "直播列表联网失败==" + e);
                        Utils.dismissDialog(progressDialog);
                        // The callback can arrive after onDestroyView has nulled the bound views,
                        // so returning here keeps it from touching a cleared refreshView.
                        if (refreshView == null) return;//视图已销毁
                        if (refreshMode == 33) currentPage -= 1;//回退页码，下次重新加载该页
                        finishRefreshState();
                    }
                });
    }

    /**
     * Reads success and message with org.json first, so a missing key ends in the parse-failure
     * toast; only on success is the body parsed again with Gson and all four list fields replaced,
     * so a failed response leaves the previous data in place.
     */
    private void parseCourseResponse(String response) {
        Utils.dismissDialog(progressDialog);
        if (refreshView == null) return;//视图已销毁
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            boolean success = json.getBoolean("success");
            String message = json.getString("message");
            if (success) {
                CourseEntity entity = parseCourseEntity(response);
                parentSubjectList = entity.getEntity().getParentSubjectList();
                totalPages = entity.getEntity().getPage().getTotalPageSize();
                memberTypeList = entity.getEntity().getMemberTypeList();
                courseList = entity.getEntity().getCourseList();
                refreshListByMode(refreshMode);//根据刷新模式指定相对应的刷新方式
                // The menu adapter needs parentSubjectList and memberTypeList, which exist only
                // after a successful parse.
                if (!menuCreated) {//先加载数据,再创建筛选条件界面
                    initScreenMenu();
                    menuCreated = true;
                }
                // Runs for every successful response whatever the mode, after the mode-specific
                // finish call.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                finishRefreshState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "数据解析失败", Toast.LENGTH_SHORT).show();
            finishRefreshState();
        }

    }

    /**
     * Load-more has its own indicator in the layout, so mode 33 must stop that one rather than the
     * pull-down indicator.
     */
    private void finishRefreshState() {//重置下拉或上拉的刷新状态
        if (refreshMode == 33) {
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private CourseEntity parseCourseEntity(String response) {
        Gson gson = new Gson();
        CourseEntity courseEntity = gson.fromJson(response, CourseEntity.class);
        return courseEntity;
    }

    /**
     * Always requests page 1 with 10 items under the current filters; it serves both the first
     * load (mode 11) and pull-down (mode 22).
     */
    private void loadFirstPage() {
        url = "https://api.learning.example/webapp/front/showLivelist?" +
                "currentPage=1&pageSize=10" +
                "&subjectId=" + subjectId +
                "&sellType=" + sellType +
                "&isLiveing=" + liveingFilter +
                "&isFree=" + freeFilter +
                "&order=" + orderType;
        requestCourses(url);
    }

    /**
     * The listener's group tells which column was tapped: 0 sets the subject, 1 the free/package
     * pair and 2 the sort order, and each sends a fresh request with all current filters.
     */
    private void initScreenMenu() {//弹出菜单
        // With no parent subjects the menu view gets no adapter, and because the caller still sets
        // menuCreated, no later response tries again.
        if (parentSubjectList.size() > 0 && !menuCreated) {//只在有父专业且未创建过时创建
            screenMenuAdapter = new ScreenMenuBaseAdapter<>(parentSubjectList, activity, menuColumnCount, 1, memberTypeList);
            screenMenuAdapter.setScreenListener(new ScreenMenuBaseAdapter.ScreenLisenter() {
                @Override
                public void onScreenSelected(String value, int group, int position) {//item的点击监听
                    // Only subjectId changes; the other filters keep their last values.
                    if (group == 0) {
                        subjectId = value;
                        OkHttpUtils
                                .post()
                                .url("https://api.learning.example/webapp/front/showLivelist?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime())
                                .addParams("subjectId", subjectId)
                                .addParams("isLiveing",liveingFilter)
                                .addParams("isFree", freeFilter)
                                .addParams("order", orderType)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        // Clearing first means whatever refreshMode is left from
                                        // the last gesture, even 33 which appends, the list ends
                                        // up holding only the filtered results.
                                        if (liveAdapter != null) {
                                            liveAdapter.clearData();
                                        }
                                        currentPage=1;//这里一定要默认初始页置为1；否则在这个页面下拉加载完再重新筛选该页面时，如果此时currentPage小于totalPages会出现显示筛选后或者未筛选前的条目
                                        parseCourseResponse(response);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A failure here leaves the list, dialog and refresh
                                        // indicators untouched.
                                        Log.e("TAG", "课程专业联网失败==" + e);
                                    }
                                });
                    }
                    // Each known label sets both the free and the live flag together; an unknown
                    // label leaves them as they were but still sends the request.
                    if (group == 1) {
                        if (value.equals("免费")) {
                            freeFilter = "true";
                            liveingFilter = "false";
                        }
                        if (value.equals("套餐")) {
                            liveingFilter = "true";
                            freeFilter = "false";
                        }
                        if (value.equals("免费套餐")) {
                            freeFilter = "true";
                            liveingFilter = "true";
                        }
                        if (value.equals("筛选条件")) {//选择初始值时重置筛选条件
                            liveingFilter="";
                            freeFilter="false";
                        }
                        // Same request as the subject choice, sent with the updated free and live
                        // pair.
                        OkHttpUtils
                                .post()
                                .url("https://api.learning.example/webapp/front/showLivelist?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime())
                                .addParams("isLiveing", liveingFilter)
                                .addParams("isFree", freeFilter)
                                .addParams("order", orderType)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        if (liveAdapter != null) {
                                            liveAdapter.clearData();
                                        }
                                        // Makes the next load-more ask for page 2 of the newly
                                        // filtered results.
                                        currentPage=1;
                                        parseCourseResponse(response);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "条件筛选联网失败");
                                    }
                                });
                    }
                    if (group == 2) {
                        // Each label maps to one server order value; an unmatched label keeps the
                        // previous order.
                        if (value.equals("综合排序")) orderType = "BYGONE";
                        if (value.equals("最新课程")) orderType = "NEW";
                        if (value.equals("热门课程")) orderType = "FOLLOW";
                        if (value.equals("价格从低到高")) orderType = "ASCENDING";
                        if (value.equals("价格从高到低")) orderType = "DESCENDING";
                        OkHttpUtils
                                .post()
                                .url("https://api.learning.example/webapp/front/showLivelist?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime())
                                .addParams("order", orderType)
                                .addParams("isLiveing", liveingFilter)
                                .addParams("isFree", freeFilter)
                                .addParams("subjectId", subjectId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        if (liveAdapter != null) {
                                            liveAdapter.clearData();
                                        }
                                        currentPage=1;
                                        parseCourseResponse(response);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("TAG", "综合排序筛选联网失败" + e);
                                    }
                                });
                    }
                }
            });
            mMenuView.setAdapter(screenMenuAdapter);//先加载数据再设置adapter
        }
    }

    /**
     * 视图控件在这里面初始化
     */
    @Override
    public View createView() {
        // Binding here keeps every @BindView field valid until onDestroyView unbinds it.
        View view = View.inflate(activity, R.layout.coursepage, null);
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("直播列表");
        // Created here so that initData can show it before the first request.
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    /**
     * The first load runs in the default mode 11 with the dialog showing; the gesture listeners
     * are registered right after, so a gesture can start before that response arrives.
     */
    @Override
    public void initData() {
        super.initData();
        Utils.showLoadingDialog(progressDialog);
        loadFirstPage();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode =22;
                // The list restarts from page 1, so the next load-more asks for page 2 again.
                currentPage = 1;
                //下拉刷新时需要调用保存过的筛选条件
                loadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode =33;
                //上拉加载时需要调用保存过的筛选条件
                if (currentPage < totalPages) {
                    // With currentPage 1 and totalPages 3, two pulls request pages 2 and 3; a
                    // third pull finds 3 < 3 false and reports no more data.
                    currentPage += 1;
                    url = "https://api.learning.example/webapp/front/showLivelist?" +
                            "currentPage=" + currentPage +
                            "&pageSize=10" +
                            "&subjectId=" + subjectId +
                            "&sellType=" + sellType +
                            "&isLiveing=" + liveingFilter +
                            "&isFree=" + freeFilter +
                            "&order=" + orderType;
                    requestCourses(url);
                } else {
                    // No request is sent; the indicator is stopped directly with the NO_MORE
                    // state.
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                    Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initListeners() {
        // Passing this means the fragment itself handles item clicks through its own
        // OnItemClickListener methods.
        lvCourseRefresh.setOnItemClickListener(this);
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("Fragment", "liveFragment");//传递参数区分是直播列表搜索界面
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the network callbacks check
        // refreshView before using it.
        unbinder.unbind();
    }
}

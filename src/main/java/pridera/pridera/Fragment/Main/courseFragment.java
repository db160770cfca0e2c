/*
 * Shows a pageable list of courses fetched by POST from a course-list endpoint, with
 * pull-to-refresh, load-more, a three-column filter menu and EventBus filter events. Every
 * successful request ends in handleResponse, which parses the JSON, stores subjects, member types,
 * total pages and the latest page of courses, then lets updateList apply that page according to
 * loadMode (11 first load, 22 refresh or replace, 33 append). The fields subjectId, sortType,
 * sellType, isFree and memberTypeId are shared filter state: menu picks and events change them,
 * and reloadCourses and load-more copy them into the query string. View fields are nulled on
 * destroy, so the network callbacks check refreshView before touching views.
 */
package pridera.pridera.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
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
import pridera.pridera.Adapter.CourseBaseAdapter;
import pridera.pridera.Adapter.ScreenMenuBaseAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.ListPopuScreenMenuView;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class courseFragment extends BaseFragment {

    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.mMenuView)
    ListPopuScreenMenuView mMenuView;
    @BindView(R.id.lv_course_refresh)
    PullableListView lvCourseRefresh;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    Unbinder unbinder;
    /**
     * The latest page only, replaced on each successful response; updateList hands it to the
     * adapter.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjects;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypes;
    private ScreenMenuBaseAdapter screenMenuAdapter;
    private ProgressDialog progressDialog;
    /**
     * Set after the first successful response so the filter menu is built at most once.
     */
    private boolean menuLoaded = false;
    private int placeholderIcon = R.drawable.welcome1;
    private CourseBaseAdapter courseAdapter;
    private boolean enabled = true;
    /**
     * 1-based page last requested; load-more raises it before sending, finishFailed lowers it
     * again on failure, and updateList and the menu callbacks reset it to 1.
     */
    private int currentPage = 1;
    /**
     * totalPageSize from the latest response; load-more stops once currentPage reaches it.
     */
    private int totalPages;
    /**
     * Chooses how updateList applies a response: 11 makes a new adapter, 22 resets to page 1 and
     * replaces the contents, 33 appends. It starts at 11 and is changed by the refresh listener
     * and the EventBus handler.
     */
    private int loadMode = 11;
    /**
     * Filter values sent with each request; isFree is sent as the text "true", "false" or empty.
     */
    private String subjectId = "0";
    private String sortType = "NEW";
    private String sellType = "";
    private String isFree = "false";
    /**
     * The member type of the last menu request (0 for none), sent again with later pages and
     * refreshes.
     */
    private int memberTypeId = 0;
    private Handler handler = new Handler();//创建主线程的handler
    private String requestUrl;

    public courseFragment() {
    }

    /**
     * pro picks the starting filter: 0 shows free courses, 1 sorts by FOLLOW, 2 keeps NEW; any
     * other value keeps the field defaults.
     */
    public courseFragment(int pro) {
        if (pro == 0) {
            this.isFree = "true";
        } else if (pro == 1) {
            this.sortType = "FOLLOW";
        } else if (pro == 2) {
            sortType = "NEW";
        }
    }

    /**
     * The token and token time go as form fields, while the filters travel in the query string the
     * caller builds into url.
     */
    private void requestCourses(String url) {
        OkHttpUtils.post().url(url).addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).
                build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "免费的");
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程请求数据显示失败==" + e);
                Utils.dismissProgressDialog(progressDialog);
                // refreshView is nulled by the binding's unbind in onDestroyView, so a failure
                // that arrives after the view is gone stops here.
                if (refreshView == null) return;//视图已销毁
                finishFailed();
            }

        });
    }

    /**
     * 请求失败时结束刷新或加载，加载更多失败的页码退回
     */
    private void finishFailed() {
        // Example: load-more raised currentPage from 1 to 2 and the request failed; it drops back
        // to 1, so the next pull asks for page 2 again.
        if (loadMode == 33) {
            currentPage--;//回退页码，下次重新加载该页
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Shared by the first load, refresh, load-more and menu requests; the dialog is dismissed
     * first so it closes even when the view is already gone.
     */
    private void handleResponse(String response) {
        Utils.dismissProgressDialog(progressDialog);
        if (refreshView == null) return;//视图已销毁
        try {
            JSONObject object = new JSONObject(response);
            // getBoolean and getString throw JSONException when a key is missing. That skips
            // refreshFinish below, and the catch ends the gesture as failed.
            boolean success = object.getBoolean("success");
            String message = object.getString("message");
            if (success) {
                // The whole response is parsed again by Gson into the typed entity; the JSONObject
                // above only read success and message.
                CourseEntity entity = parseEntity(response);
                parentSubjects = entity.getEntity().getParentSubjectList();
                memberTypes = entity.getEntity().getMemberTypeList();
                totalPages = entity.getEntity().getPage().getTotalPageSize();
                courseList = entity.getEntity().getCourseList();
                updateList(loadMode);
                // Only the first successful response builds the menu; if it had no parent
                // subjects, setupMenu does nothing and the flag still blocks later attempts.
                if (!menuLoaded) {
                    setupMenu();
                    menuLoaded = true;
                }
            } else {
                // A false success shows the server message and leaves the list unchanged, though
                // the header is still marked as succeeded below.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            //改变刷新头部状态为完成
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } catch (JSONException e) {
            e.printStackTrace();
            finishFailed();
        }
    }

    private CourseEntity parseEntity(String response) {
        Gson gson = new Gson();
        CourseEntity entity = gson.fromJson(response, CourseEntity.class);
        return entity;
    }

    //菜单的一系列操作
    private void setupMenu() {
        // Needs parentSubjects from a parsed response, so it is called only from handleResponse.
        if (parentSubjects.size() > 0 && !menuLoaded) {
            screenMenuAdapter = new ScreenMenuBaseAdapter<>(parentSubjects, context, placeholderIcon, 0, memberTypes);
            screenMenuAdapter.setScreenListener(new ScreenMenuBaseAdapter.ScreenLisenter() {
                @Override
                public void onScreenSelected(String str, int MenuPosition, final int pro) {
                    Log.e("TAG", "str====" + str);
                    memberTypeId = pro;
                    //subjectId 专业
                    if (MenuPosition == 0) {
                        subjectId = str;
                        // The filters are sent as form fields here, and unlike reloadCourses no
                        // currentPage or pageSize is sent.
                        OkHttpUtils.post().url("https://www.courses.example/webapp/cou/list?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).addParams("subjectId", str).addParams("order", sortType).
                                addParams("sellType", sellType).addParams("memberTypeId", String.valueOf(pro)).
                                addParams("isFree", isFree).build().execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                // Each menu result replaces the list: the adapter is emptied and
                                // paging restarts at 1, then handleResponse applies the page using
                                // the current loadMode, so with 11 a new adapter is made and with
                                // 22 or 33 the emptied one is refilled.
                                if (courseAdapter != null) {
                                    courseAdapter.clearCourses();
                                }
                                currentPage = 1;
                                handleResponse(response);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Failures here are only logged; the progress dialog and refresh
                                // header are left as they are.
                                Log.e("TAG", "课程专业联网失败==" + e);
                            }

                        });
                    }
                    //type 类型
                    if (MenuPosition == 1) {
                        // A label not matched below keeps the previous sellType and isFree; the
                        // reset label sets isFree to empty rather than "false".
                        if (str.equals("免费")) {
                            isFree = "true";
                            sellType = "";
                        }
                        if (str.equals("套餐")) {
                            sellType = "PACKAGE";
                            isFree = "false";
                        }
                        if (str.equals("免费套餐")) {
                            isFree = "true";
                            sellType = "PACKAGE";
                        }
                        if (str.equals("筛选条件")) {
                            sellType = "";
                            isFree = "";
                        }
                        OkHttpUtils.post().url("https://www.courses.example/webapp/cou/list?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).
                                addParams("sellType", sellType).addParams("isFree", isFree).
                                addParams("memberTypeId", String.valueOf(pro)).
                                addParams("subjectId", subjectId).addParams("order", sortType).build().execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                if (courseAdapter != null) {
                                    courseAdapter.clearCourses();
                                }
                                currentPage = 1;
                                handleResponse(response);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "条件筛选联网失败");
                            }
                        });
                    }
                    //order 综合排序
                    //isFree
                    if (MenuPosition == 2) {
                        if (str.equals("综合排序")) {
                            // This first order label also forces isFree to "false"; the other
                            // labels change only sortType.
                            sortType = "BYGONE";
                            isFree = "false";
                        }
                        if (str.equals("最新课程")) {
                            sortType = "NEW";
                        }
                        if (str.equals("热门课程")) {
                            sortType = "FOLLOW";
                        }
                        if (str.equals("价格从低到高")) {
                            sortType = "ASCENDING";
                        }
                        if (str.equals("价格从高到低")) {
                            sortType = "DESCENDING";
                        }

                        OkHttpUtils.post().url("https://www.courses.example/webapp/cou/list?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).addParams("order", sortType).
                                addParams("sellType", sellType).addParams("isFree", isFree).addParams("memberTypeId", String.valueOf(pro)).addParams("subjectId", subjectId).build().execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                if (courseAdapter != null) {
                                    courseAdapter.clearCourses();
                                }
                                currentPage = 1;
                                handleResponse(response);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "综合排序筛选联网失败" + e);
                            }

                        });
                    }
                }
            });
            mMenuView.setAdapter(screenMenuAdapter);
        }
    }

    @Override
    public View initView() {
        // Must run before initData: it binds the view fields and creates the progress dialog that
        // the requests dismiss.
        View view = View.inflate(context, R.layout.coursepage, null);
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程列表");
        progressDialog = new ProgressDialog(getActivity());
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    //按加载方式（首次、刷新、上拉加载）更新列表
    public void updateList(int pro) {
        switch (pro) {
            case 11:
                if (courseList != null && courseList.size() > 0) {
                    // A fresh adapter is built on every first load, so earlier contents are
                    // dropped.
                    courseAdapter = new CourseBaseAdapter(context, courseList);
                    lvCourseRefresh.setAdapter(courseAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 22:
                currentPage = 1;
                if (courseList != null && courseList.size() > 0) {
                    if (courseAdapter == null) {
                        courseAdapter = new CourseBaseAdapter(context, courseList);
                        lvCourseRefresh.setAdapter(courseAdapter);
                    } else {
                        courseAdapter.clearCourses();
                        courseAdapter.addCourses(courseList);
                    }
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 33:
                if (courseList != null && courseList.size() > 0) {
                    courseAdapter.addCourses(courseList);
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Shown before the first request and dismissed in handleResponse or in the request's
        // onError.
        Utils.showProgressDialog(progressDialog);
        Log.e("TAG", "我是第几个加载的。。。。");

        // The first request runs with loadMode still 11, so its page gets a new adapter.
        reloadCourses();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down switches to mode 22, so updateList replaces the contents and resets
                // currentPage to 1.
                loadMode = 22;
                reloadCourses();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 33;
                // With totalPages 3, pages 2 and 3 are fetched. The next pull ends with
                // loadMoreFinish(NO_MORE). currentPage is incremented before the request is sent.
                if (currentPage < totalPages) {
                    currentPage++;
                    // The query string repeats the current filters so the next page matches the
                    // list on screen.
                    String command = "https://www.courses.example/webapp/cou/list?" + "currentPage=" + currentPage + "&pageSize=" + 10
                            + "&subjectId=" + subjectId + "&sellType=" + sellType + "&isFree=" + isFree + "&order=" + sortType + "&memberTypeId=" + memberTypeId;
                    requestCourses(command);
                } else {
                    //没有更多数据
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Item clicks are delivered to this fragment itself as the listener.
        lvCourseRefresh.setOnItemClickListener(this);
        ivSrarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // Tags the intent with the key "Fragment" and the value "courseFragment" for the
                // opened screen.
                intent.putExtra("Fragment", "courseFragment");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Always asks for page 1 with 10 items per page using the current filter fields; callers set
     * loadMode first, and the result reaches updateList through handleResponse.
     */
    public void reloadCourses() {
        requestUrl = "https://www.courses.example/webapp/cou/list?currentPage=1" + "&pageSize=" + 10 + "&subjectId="
                + subjectId + "&sellType=" + sellType + "&isFree=" + isFree + "&order=" + sortType + "&memberTypeId=" + memberTypeId;
        requestCourses(requestUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, which the refreshView null checks in the callbacks
        // rely on.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //处理EventBus的筛选事件
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.message, "typeFree")) {
            isFree = "true";
            // An empty order value is sent for this event.
            sortType = "";
            // A filter replaces the list, as a refresh does.
            loadMode = 22;
            reloadCourses();
        }
        if (TextUtils.equals(event.message, "FOLLOW")) {
            sortType = "FOLLOW";
            isFree = "false";
            loadMode = 22;
            reloadCourses();
        }
        if (TextUtils.equals(event.message, "NEW")) {
            sortType = "NEW";
            isFree = "false";
            loadMode = 22;
            reloadCourses();
        }
    }

}

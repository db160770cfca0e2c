/*
 * Shows one course's comments ten per page in a pull-to-refresh list and lets the user post a new
 * comment. initData reads the course id and live flag from the arguments and loads page 1. The
 * refresh listener and the send button load again through loadComments, which posts the token pair
 * and hands the reply to parseComments. parseComments keeps the reply's comment list and page data
 * in fields, and handleResult uses requestMode to build, replace or extend the adapter's rows.
 * requestMode, currentPage and url are shared by all these paths and are set before each
 * loadComments call, because the callbacks read requestMode when the reply comes back.
 */
package pridera.pridera.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Adapter.CourseCommetsAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CourseCommentsEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCommentsFragment extends BaseFragment {
    Unbinder unbinder;
    /**
     * Holds only the comment list of the last successful reply; handleResult hands it to the
     * adapter to create, replace or append rows.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;
    private CourseCommetsAdapter commentAdapter;
    private String url;
    private CourseCommentsEntity.EntityBean entityBean;
    /**
     * Page data of the last successful reply; it stays null until one arrives, and onLoadMore then
     * treats the current page as the last.
     */
    private CourseCommentsEntity.EntityBean.PageBean pageBean;
    private String courseId;
    private int isLive;
    private int commentType = 2; //评论类型，默认传2，直播传3
    @BindView(R.id.lv_courser_comments)
    PullableListView lvCourserComments;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;

    private int requestMode = 111; //111第一次加载，222下拉刷新，333上拉加载
    /**
     * Page last requested, starting at 1; a load-more raises it before sending, and onError lowers
     * it again if that page fails.
     */
    private int currentPage = 1;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;

    /**
     * Returns early once the views are unbound, because a reply can arrive after onDestroyView has
     * cleared the bound fields.
     */
    private void handleResult(int mode) {
        if (lvCourserComments == null || commentsRefresh == null) {
            return;
        }
        switch (mode) {
            case 111:
                // Mode 111 always builds a new adapter, even when the first page holds no
                // comments.
                commentAdapter = new CourseCommetsAdapter(context, commentList);
                lvCourserComments.setAdapter(commentAdapter);
                commentsRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 222:
                // A refresh replaces the rows only when the new first page is non-empty; an empty
                // reply leaves the earlier rows in place.
                if (commentList != null && commentList.size() > 0) {
                    commentAdapter.clear();
                    commentAdapter.addComments(commentList);
                }
                commentsRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 333:
                if (commentList != null && commentList.size() > 0) {
                    // Appends the next page below the rows already shown.
                    commentAdapter.addComments(commentList);
                }
                commentsRefresh.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the token pair from Constants as post parameters to url, which already carries the
     * course id, page size and page number in its query.
     */
    private void loadComments(String url) {
        Log.i("TAG", "netOKhttp: " + url);
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "评论请求数据联网失败" + e);
                        // A failed load-more steps the page back, for example from 3 to 2, so the
                        // next pull asks for page 3 again; the page never drops below 1.
                        if (requestMode == 333 && currentPage > 1) {
                            currentPage--;
                        }
                        // The page is rolled back first, so the count stays right even when the
                        // views are already unbound.
                        if (commentsRefresh == null) {
                            return;
                        }
                        if (requestMode == 333) {
                            commentsRefresh.loadMoreFinish(PullToRefreshLayout.FAIL);
                        } else {
                            commentsRefresh.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                    }

                    @Override
                    public void onResponse(String responseStr, int i) {
                        // The views are not checked here; handleResult checks them before it
                        // touches the list.
                        parseComments(responseStr);
                    }
                });
    }

    private void parseComments(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both keys are required: a missing "success" or "message" throws JSONException, which
            // is only printed, so no rows change.
            boolean radiar = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("message");
            if (radiar) {
                // The same reply text is parsed a second time, by Gson, into the entity tree.
                CourseCommentsEntity commentsEntity = parseEntity(data);
                entityBean = commentsEntity.getEntity();
                commentList = commentsEntity.getEntity().getCommentList();
                pageBean = commentsEntity.getEntity().getPage();
                // commentList must be set before handleResult reads it; pageBean is kept for the
                // next load-more pull.
                handleResult(requestMode);
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the whole reply text onto CourseCommentsEntity with a new Gson instance.
     */
    private CourseCommentsEntity parseEntity(String netData) {
        Gson gson = new Gson();
        CourseCommentsEntity commentsEntity = gson.fromJson(netData, CourseCommentsEntity.class);
        return commentsEntity;
    }


    @Override
    public View createView() {
        View v = View.inflate(context, R.layout.course_comment, null);
        // The returned Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void initData() {
        super.initData();
        // getArguments() must be non-null here; the course id under "courseComments" becomes
        // otherId in every query and post.
        Bundle extras = getArguments();
        courseId = extras.getString("courseComments");
        // key_zhibo defaults to 0 when absent; only the value 1 makes posted comments type 3
        // instead of the default 2.
        isLive = extras.getInt("key_zhibo", 0);
        //直播的评论传3
        if (isLive == 1) {
            commentType = 3;
        }
        requestMode = 111;
        currentPage = 1;
        // For example, courseId "15" gives queryCommon?otherId=15&pageSize=10&currentPage=1.
        url = "https://www.coursesite.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
        loadComments(url);
        // Pull gestures are handled only from here on, and the listener reuses the courseId set
        // above.
        commentsRefresh.setOnRefreshListener(new MyMaterialRefreshListener());
    }

    @Override
    public void initListener() {

        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent as typed; a single space counts as non-empty and is posted.
                String comments = etComments.getText().toString();
                if (comments.length() > 0) {
                    // A positive Constants.userId counts as logged in and is sent as userId. Otherwise
                    // the login page opens and nothing is posted.
                    if (Constants.userId > 0) {
                        // The post carries the token pair, course id, user id, text and
                        // commentType, which is 2 or 3 as set in initData.
                        OkHttpUtils.post()
                                .url("https://www.coursesite.example/webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime())
                                .addParams("otherId", courseId)
                                .addParams("userId", String.valueOf(Constants.userId))//用户id
                                .addParams("content", comments)//回复内容
                                .addParams("type", String.valueOf(commentType))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        // A failed post is only logged, and the typed text stays
                                        // in the box.
                                        Log.e("TAG", "评论发布联网错误==" + e);
                                    }

                                    @Override
                                    public void onResponse(String responseStr, int i) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseStr);
                                            boolean rad = jsonObject.getBoolean("success");
                                            String msg = jsonObject.getString("message");
                                            Log.e("TAG", "message==评论==" + msg);
                                            // On success the box is emptied, the keyboard hidden
                                            // and page 1 reloaded in mode 222 so the new comment
                                            // can appear; the server's message is shown as a toast
                                            // either way.
                                            if (rad) {
                                                //清除输入框的内容
                                                etComments.setText("");
                                                //隐藏输入法
                                                InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                                                //刷新评论列表
                                                currentPage = 1;
                                                // Mode 222 makes handleResult replace the rows only
                                                // when the reloaded page has comments.
                                                requestMode = 222;
                                                url = "https://www.coursesite.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
                                                //联网加载数据
                                                loadComments(url);
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    } else {
                        Intent loginIntent = new Intent(context, LoginPageActivity.class);
                        startActivity(loginIntent);
                    }
                } else {
                    Utils.showToast(context, "评论内容不能为空");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; handleResult and onError check them against null
        // afterwards.
        unbinder.unbind();
    }

    /**
     * 刷新监听器
     */
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        /**
         * A pull-down always restarts the page count at 1 in mode 222, whatever pages earlier
         * pulls loaded.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新
            currentPage = 1;
            requestMode = 222;
            url =  "https://www.coursesite.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
            loadComments(url);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //加载更多
            requestMode = 333;
            // pageBean comes from the last successful reply. For example, with totalPageSize 4 and
            // currentPage 4, no request is made and loadMoreFinish(NO_MORE) ends the pull.
            int totalPageSize = pageBean != null ? pageBean.getTotalPageSize() : currentPage;
            if (currentPage < totalPageSize) {
                currentPage++;
                url =  "https://www.coursesite.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10&currentPage=" + currentPage;
                loadComments(url);
            } else {
                commentsRefresh.loadMoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
    }
}

/*
 * Lists the user's purchased courses or lives, chosen by the mecourse intent extra, in a
 * pull-to-refresh list filled ten items per page from a POST endpoint. onCreate reads the extra,
 * sets the title and sell type, requests page 1 and installs the refresh listener. Pulling down
 * sets refreshState to 88 and requests page 1, and pulling up sets it to 99 and requests the next
 * page while one remains. Each reply goes through parseData to refreshData, which uses
 * refreshState to decide whether to build, clear or append to the adapter, while finishFailed ends
 * the spinner and steps back a failed page.
 */
package pridera.pridera.Activity.MePage;

import android.content.Intent;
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

import pridera.pridera.Adapter.MeCourseAdapter;
import pridera.pridera.Base.BaseActivity;
import pridera.pridera.Entity.MeCourseEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCourseActivity extends BaseActivity {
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
  private MeCourseAdapter adapter;
  /**
   * 1 selects courses and 2 lives; 0, the default when the extra is absent, closes the screen.
   */
  private int courseType;
  private String sellType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so BaseActivity's onCreate runs with the content
    // already in place.
    setContentView(R.layout.activity_me_course);
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    Intent intent = getIntent();
    courseType = intent.getIntExtra("mecourse",
            0);
    tvTitle.setVisibility(View.VISIBLE);
    ivBack.setVisibility(View.VISIBLE);
    if (courseType == 1) {
      tvTitle.setText("我的课程");
      sellType = "COURSE";

    } else if (courseType == 2) {
      tvTitle.setText("我的直播");
      sellType = "LIVE";
    } else if (courseType == 0) {
      // finish only marks the activity for closing, so the return is needed to skip the request
      // and listener setup below.
      finish();
      Utils.showToast(MeCourseActivity.this, "请重新进入");
      return;
    }

    // At this point the field currentPage still holds 1 from its initializer, and refreshState
    // still holds 77.
    getNetInItData(currentPage);
    setRefresh();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }

  /**
   * Last page requested: onLoadMore raises it before the request, refreshData resets it to 1 only
   * after a refresh succeeds, and finishFailed steps it back when a load-more fails.
   */
  private int currentPage = 1;
  /**
   * The parameter shadows the field; a refresh passes 1 without touching the field, which keeps
   * its old value until refreshData handles state 88.
   */
  private void getNetInItData(int currentPage) {
    Log.e("TAG", "getNetInItData: ===https://app.courses.example/webapp/myCourse?userId=" + Constants.userId + "currentPage=" + currentPage + "pageSize=" + 10 + "sellType" + sellType);
    OkHttpUtils
            .post()
            .url("https://app.courses.example/webapp/myCourse?")
            .addParams("token", Constants.getToken())
            .addParams("tokenTime", Constants.getTokenTime())
            .addParams("userId", String.valueOf(Constants.userId))
            .addParams("currentPage", String.valueOf(currentPage))
            .addParams("pageSize", String.valueOf(10))
            .addParams("sellType", sellType)
            .build()
            .execute(new StringCallback() {
              @Override
              public void onResponse(String response, int id) {
                Log.e("TAG", "我的课程联网成功==" + response);
                // unbind sets this to null in onDestroy, so a reply that arrives after the screen
                // has closed stops here.
                if (refreshView == null) {
                  return;
                }
                parseData(response);
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的课程联网失败==" + e);
                if (refreshView == null) {
                  return;
                }
                finishFailed();
              }
            });
  }

  /**
   * 请求失败时结束刷新或加载，加载更多失败的页码退回
   */
  private void finishFailed() {
    // Example: at page 2, load-more raises the field to 3, and if that request fails it drops back
    // to 2 so the next pull-up asks for page 3 again.
    if (refreshState == 99) {
      currentPage = currentPage - 1;
      refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
    } else {
      refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }
  }

  private List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeen;
  private MeCourseEntity.EntityBean.PageBean page;
  /**
   * 77 means first load, 88 pull-down refresh and 99 load more; nothing sets it back to 77 after a
   * gesture.
   */
  private int refreshState = 77;

  /**
   * 解析联网回来的数据
   */
  private void parseData(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String message = jsonObject.getString("message");
      boolean success = jsonObject.getBoolean("success");
      if (success) {
        Gson gson = new Gson();
        MeCourseEntity meCourseEntity = gson.fromJson(response, MeCourseEntity.class);
        courseListBeen = meCourseEntity.getEntity().getCourseList();
        page = meCourseEntity.getEntity().getPage();
        // A total of zero shows the empty-state image, and it is hidden again as soon as a reply
        // reports results.
        if (page.getTotalResultSize() == 0) {
          ivCourseMe.setVisibility(View.VISIBLE);
        } else {
          ivCourseMe.setVisibility(View.GONE);
        }
        refreshData(refreshState);
      } else {
        Toast.makeText(MeCourseActivity.this, message, Toast.LENGTH_SHORT).show();
        // A reply with success false ends the spinner as a failure and, for a load-more, steps
        // back the page.
        finishFailed();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      finishFailed();
    }
  }

  /**
   * 设置刷新
   */
  private void setRefresh() {
    refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        refreshState = 88;
        getNetInItData(1);
      }

      @Override
      public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshState = 99;
        //上啦加载更多
        if (page != null && currentPage < page.getTotalPageSize()) {
          currentPage = currentPage + 1;
          getNetInItData(currentPage);
        } else {
          refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
        }
      }
    });
  }

  /**
   * 用于加载更多和刷新之后的UI显示
   */
  public void refreshData(int refreshState) {
    //判断当前方法需要进行那个步骤  然后进行下一步操作
    switch (refreshState) {
      // The first load builds the adapter, or a refresh does if none exists yet. State 99 reuses it.
      case 77:
        // 默认的状态  77
        if (courseListBeen != null && courseListBeen.size() > 0) {
          Log.e("TAG", "showData:courseListBeen.size()== " + courseListBeen.size());
          adapter = new MeCourseAdapter(MeCourseActivity.this, courseListBeen, sellType);
          lvMeCourse.setAdapter(adapter);
        }
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        break;
      case 88:
        //下拉刷新  88
        currentPage = 1;
        if (adapter != null) {
          // Old rows are cleared before the new page 1 is added, so a refresh replaces the list
          // instead of appending to it.
          adapter.clear();
        }
        if (courseListBeen != null && courseListBeen.size() > 0) {
          if (adapter == null) {
            adapter = new MeCourseAdapter(MeCourseActivity.this, courseListBeen, sellType);
            lvMeCourse.setAdapter(adapter);
          } else {
            adapter.addCourses(courseListBeen);
          }
        }
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        break;
      case 99:
        //上拉加载  99
        if (courseListBeen != null && courseListBeen.size() > 0) {
          adapter.addCourses(courseListBeen);
        }
        // This ends the pull-up spinner, whereas states 77 and 88 end the pull-down one.
        refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
        break;
    }
  }


}

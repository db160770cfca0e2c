/*
 * Shows the favorite courses for the user id in Constants in a pull-to-refresh list, ten per page,
 * and opens course details when a row is tapped. Every load goes through fetchCollection. Its
 * callback hands the body to handleCollectionResponse, which stores the page's list and page info
 * and then calls updateListByMode; failures go to finishAfterFailure. The shared refreshMode field
 * records which action started the request: 77 for the first load from onCreate, 88 for pull-down,
 * 99 for load-more. From it the response handler decides whether to build, replace or extend the
 * adapter, and which finish call to make.
 */
package pridera.pridera.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Entity.MeCourseEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collection_me)
    ImageView ivCollectionMe;
    @BindView(R.id.lv_me_collection)
    PullableListView lvMeCollection;
    @BindView(R.id.me_collection_refresh)
    PullToRefreshLayout meCollectionRefresh;
    /**
     * The 1-based page number sent with each request. Only load-more advances it, and a failed
     * load-more rolls it back.
     */
    private int currentPage = 1;
    /**
     * Null until a response brings at least one item. After that it keeps, and changes in place,
     * the list it was first given.
     */
    private MeCollectionAdapter adapter;
    /**
     * Holds only the latest response's page, not the rows built up so far.
     */
    private List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteList;
    /**
     * Page info from the latest successful response. While it is null, load-more sends no request.
     */
    private MeCourseEntity.EntityBean.PageBean pageBean;
    /**
     * Starts at 77 and is never set back to it, so only the request from onCreate takes the
     * first-load branch.
     */
    private  int refreshMode=77;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
       ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");

        //联网请求我的收藏
        loadCurrentPage();
        //设置刷新
        setupRefreshListener();

    }


    public void loadCurrentPage() {
        // The user id and page number go in the query string, while token and tokenTime go in the
        // POST body. pageSize is fixed at 10.
        String url = "https://www.courses.example/webapp/user/myFavorites?userId=" + Constants.userId + "&currentPage=" + currentPage + "&pageSize=" + 10;
        fetchCollection(url);
    }

    private void fetchCollection(String url) {
        OkHttpUtils.post().url(url).addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的课程联网失败==" + e);
                finishAfterFailure();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "我的收藏=response=" + response);
                handleCollectionResponse(response);
            }
        });
    }

    /**
     * Example: on page 2, a load-more for page 3 fails, so currentPage drops back to 2 and the
     * next load-more asks for page 3 again.
     */
    private void finishAfterFailure() {
        if (refreshMode == 99) {
            currentPage--;
            meCollectionRefresh.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            meCollectionRefresh.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void setupRefreshListener() {

        meCollectionRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新
                refreshMode = 88;
                // Pull-down always starts again from page 1, dropping the load-more position.
                currentPage = 1;
                loadCurrentPage();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 99;

                // A page is requested only after a response has set pageBean and while currentPage
                // is below its total page count; otherwise loadMoreFinish(NO_MORE) ends the gesture
                // without a request.
                if (pageBean != null && currentPage < pageBean.getTotalPageSize()) {
                    currentPage++;
                    // The same URL that loadCurrentPage builds, now with the advanced page number.
                    String nextUrl = "https://www.courses.example/webapp/user/myFavorites?userId=" + Constants.userId + "&currentPage=" + currentPage + "&pageSize=" + 10;
                    fetchCollection(nextUrl);
                } else {
                    // Example: with a total page count of 3 and currentPage at 3, 3 < 3 is false,
                    // so this branch ends the gesture without a request.
                    meCollectionRefresh.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }


            }
        });
    }

    private void handleCollectionResponse(String response) {
        try {
            // A missing "success" or "message" key throws JSONException, which is printed, and the
            // refresh or load-more is finished as after a failure.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");


            if (success) {
                //拿到数据
                Gson gson = new Gson();
                // The body is parsed a second time, with Gson, to get the typed list and page
                // objects.
                MeCourseEntity meCourseEntity = gson.fromJson(response, MeCourseEntity.class);
                favoriteList = meCourseEntity.getEntity().getFavoriteList();
                pageBean = meCourseEntity.getEntity().getPage();
                // A total result count of zero shows the empty-state image. A later response with
                // results hides it again.
                if (pageBean.getTotalResultSize() == 0) {
                    ivCollectionMe.setVisibility(View.VISIBLE);
                } else {
                    ivCollectionMe.setVisibility(View.GONE);

                }

                ///根据刷新的模式，去刷新listview
                updateListByMode(refreshMode);
            } else {
                // The server's message is shown by toast. The gesture then ends as a failure,
                // which also rolls back the page after a load-more.
                Toast.makeText(MyCollectionActivity.this, message, Toast.LENGTH_SHORT).show();
                finishAfterFailure();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            finishAfterFailure();
        }

    }
    /**
     * The parameter shadows the field of the same name. Each branch applies the latest
     * favoriteList to the list view and then ends the matching gesture with SUCCEED.
     */
    public void updateListByMode(int refreshMode) {
        switch (refreshMode) {
            case 77:

                // On the first load, a null or empty list leaves adapter null and the list view
                // with no adapter.
                if (favoriteList!=null&&favoriteList.size()>0){
                    adapter = new MeCollectionAdapter(MyCollectionActivity.this, favoriteList);
                    lvMeCollection.setAdapter(adapter);
                }

                meCollectionRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 88:

                currentPage = 1;
                if (favoriteList!=null&&favoriteList.size()>0){
                    if (adapter == null) {
                        adapter = new MeCollectionAdapter(MyCollectionActivity.this, favoriteList);
                        lvMeCollection.setAdapter(adapter);
                    } else {
                        // The adapter's list is emptied in place and refilled. Example: 10 rows
                        // are shown and the refresh returns 4, so the list then shows those 4.
                        adapter.clearItems();
                        adapter.addItems(favoriteList);
                    }
                } else if (adapter != null) {
                    // A refresh that returns no items clears the rows shown before.
                    adapter.clearItems();
                }

                meCollectionRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 99:


                if (favoriteList!=null&&favoriteList.size()>0){
                    // Load-more appends the new page below the rows already shown; an empty page
                    // adds nothing.
                    adapter.addItems(favoriteList);
                }


                meCollectionRefresh.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
            default :
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    //自定义adapter
    public   class MeCollectionAdapter extends BaseAdapter {
        /**
         * The list passed to the constructor, stored without a copy. clearItems and addItems
         * change it in place, so the caller's list changes too.
         */
        private List<MeCourseEntity.EntityBean.FavoriteListBean> items;
        private  Context context;


        public MeCollectionAdapter(Context context, List<MeCourseEntity.EntityBean.FavoriteListBean> items) {
            this.context = context;
            this.items = items;
        }

        public void clearItems() {
            // Empties the list and redraws. The list must be non-null, since clear is called on it
            // directly.
            items.clear();
            notifyDataSetChanged();
        }

        public void addItems(List<MeCourseEntity.EntityBean.FavoriteListBean> data) {
            // A null or empty page is ignored and causes no redraw.
            if (data == null || data.size() == 0)
                return;
            this.items.addAll(data);

            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, boxed by way of getItemId, rather than the row's entity.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MeCourseHdler meCourseHdler;
            // Row views are reused. A new row inflates item_me_course and stores its holder in the
            // tag; a recycled row takes its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_me_course, null);
                meCourseHdler = new MeCourseHdler(convertView);
                convertView.setTag(meCourseHdler);
            } else {
                meCourseHdler = (MeCourseHdler) convertView.getTag();
            }
            // The package views are hidden on every bind, so a recycled row never shows them.
            meCourseHdler.viewPackage.setVisibility(View.GONE);
            meCourseHdler.llPackage.setVisibility(View.GONE);
            // The logo path is appended to the site host to form the image URL.
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            String imageUrl = "https://www.courses.example" + items.get(position).getLogo();
            //图片的缓存
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(meCourseHdler.courseImage);
            meCourseHdler.titleText.setText(items.get(position).getCourseName());

            //拼接老师名字
            ArrayList array = new ArrayList();
            // The join adds a comma after each name and cuts the last character once the final
            // name is in. Example: names A and B give "A,B," and then "A,B". An empty teacher list
            // shows an empty string, and a null one leaves tvLecturer untouched.
            if (items.get(position).getTeacherList() != null) {

                int size = items.get(position).getTeacherList().size();
                for (int i = 0; i < size; i++) {
                    String name = items.get(position).getTeacherList().get(i).getName();
                    array.add(name);
                }
                String result = "";
                String last = "";
                for (int k = 0; k < array.size(); k++) {
                    result += (String) array.get(k) + ",";
                    if (k == array.size() - 1) {
                        last = result.substring(0, result.length() - 1);
                    }
                }
                meCourseHdler.tvLecturer.setText(last);

            }
            // playNum displays the current price as text.
            meCourseHdler.playNum.setText(String.valueOf(items.get(position).getCurrentPrice()));
            // The view count is joined with the label before String.valueOf, which then just
            // returns that string.
            meCourseHdler.tvBrowse.setText(String.valueOf(items.get(position).getPageViewcount() + "人浏览 "));


            // A fresh listener is set on every bind. The final position makes a tap open the
            // course of the row as it was last bound.
            meCourseHdler.llCourse.setOnClickListener(new View.OnClickListener() {//item点击进入课程详情
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, CourseDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The course id is passed as a string under "key_free".
                        bundle.putString("key_free",String.valueOf(items.get(position).getCourseId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                }
            });

            return convertView;
        }



    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor, so getView looks them
     * up once per inflated row.
     */
    class MeCourseHdler {
        @BindView(R.id.tv_lecturer)
        TextView tvLecturer;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.view_package)
        View viewPackage;

        MeCourseHdler(View view) {
            ButterKnife.bind(this, view);

        }
    }

    }
}

/*
 * Runs one search screen for four kinds of content, chosen by fragmentType: courses, lives, books
 * and essays. At start it fills searchHistory from the matching history table and shows it in
 * lvSearch, with one extra clear-history row at the end. A search can start from the keyboard,
 * from the quoted-keyword row or from a history entry. It posts searchKeyword with the token on
 * Model's executor, stores the keyword in that table unless it is already there, and passes the
 * reply to handleResponse, which fills bookList, essayList or courseList. One SearchAdpater reads
 * listMode to show either history or results, and onItemClick uses the same mode to either rerun a
 * search or open a detail screen.
 */
package pridera.pridera.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Base.BaseActivity;
import pridera.pridera.Entity.BookEntity;
import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.Entity.ModifyEntity;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 搜索页面
 * <p/>
 */

public class SearchActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_srarch_edittext)
    RelativeLayout rlSrarchEdittext;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private Intent intent;


    /**
     * Keywords copied from the current type's history table in cursor order; the adapter shows
     * them plus one trailing clear-history row.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchAdpater adapter;
    /**
     * Both mode values are only compared against listMode and are never used in arithmetic.
     */
    private static final int SHOW_MODE_HISTORY = 0x42; //列表显示历史
    private static final int SHOW_MODE_LIST = 0x4d; //列表显示搜索结果
    /**
     * Set to history mode in loadHistory and to list mode in showResults; getCount, getView and
     * onItemClick all branch on it.
     */
    private int listMode;
    /**
     * Holds results for every type except book and modify, so course and live replies both land
     * here.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    /**
     * Set from the edit box in performSearch or from a tapped history entry, and read both by the
     * request on the executor and by the history check.
     */
    private String searchKeyword;
    private ProgressDialog progressDialog;
    private List<BookEntity.EntityBean.CourseListBean> bookList;
    private List<ModifyEntity.EntityBean.EssayListBean> essayList;
    /**
     * One Intent object is reused for every detail launch from onItemClick.
     */
    private Intent detailIntent = new Intent();
    private String fragmentType = "courseFragment";
    Unbinder unbinder;

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Binding has to come before initListeners and loadHistory, because both use the bound
        // views; onDestroy releases it through unbinder.
        unbinder = ButterKnife.bind(this);

        //判断那个Fragment请求过来的
        intent = getIntent();
        // The "Fragment" extra, when given, replaces the "courseFragment" default. Every branch
        // in this class compares it against those four fragment names.
        if (intent.getStringExtra("Fragment") != null) {
            fragmentType = intent.getStringExtra("Fragment");
        }

        //实例化加载progressDialog
        progressDialog = new ProgressDialog(this);

        initListeners();

        //设置列表的点击事件
        lvSearch.setOnItemClickListener(this);

        /**
         * 从数据库的表中加载历史搜索记录
         * 1. 先从数据库的表中查询历史，得到cursor
         * 2. 再从cursor中读取数据  使用游标
         * 3. 设置适配器
         */

        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before unbind; after unbind every bound view field is null, and
        // handleResponse tests exactly that through llContent.
        Utils.dismissProgressDialog(progressDialog);
        unbinder.unbind();
    }

    /**
     * Each type reads its own table and column: courseFragment uses tab_search/name, liveFragment
     * tab_live_search/live_name, modifyFragment tab_modify_search/modify_name, and bookFragment
     * tab_book_search/book_name.
     */
    private void loadHistory() {

        /**
         * 从数据库查询数据，然后进行适配
         * 1. 先从数据库的表中查询历史，得到cursor游标
         * 2. 再从cursor中读取数据  使用游标
         * 3. 设置适配器
         */
        Cursor cursor = null;
        // Clearing first means a repeated call replaces the list instead of appending the same
        // rows again.
        searchHistory.clear();

        if (TextUtils.equals(fragmentType, "courseFragment")) {
            cursor = Model.getInstance().getDbManager().query("select * from tab_search", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                searchHistory.add(name);

            }
        } else if (TextUtils.equals(fragmentType, "liveFragment")) {
            cursor = Model.getInstance().getDbManager().query("select * from tab_live_search", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("live_name"));
                searchHistory.add(name);

            }
        } else if (TextUtils.equals(fragmentType, "modifyFragment")) {
            cursor = Model.getInstance().getDbManager().query("select * from tab_modify_search", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("modify_name"));
                searchHistory.add(name);

            }
        }else if (TextUtils.equals(fragmentType, "bookFragment")){
            cursor = Model.getInstance().getDbManager().query("select * from tab_book_search", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("book_name"));
                searchHistory.add(name);

            }
        }

        // Starts in history mode with a fresh adapter; even with no stored rows, getCount reports
        // one row, the clear-history button.
        listMode = SHOW_MODE_HISTORY;
        //设置适配器
        adapter = new SearchAdpater();
        lvSearch.setAdapter(adapter);
        tvNoTextSearch.setVisibility(View.VISIBLE);

        // The cursor is closed only after every row has been copied into searchHistory, so the
        // adapter never reads from it.
        cursor.close();

    }

    /**
     * 监听:输入变化，键盘搜索，按钮搜索
     */

    private void initListeners() {

        // Taps on the back arrow and on the edit box go to the click listener this activity
        // provides.
        ivBack.setOnClickListener(this);
        // This listener is replaced by the anonymous one set further down, because a view keeps
        // only its last OnClickListener.
        rlSearchClick.setOnClickListener(this);
        rlSrarchEdittext.setVisibility(View.VISIBLE);
        etSearch.setOnClickListener(this);
        // Switches between the quoted-keyword row and the content area as the text changes.
        etSearch.addTextChangedListener(new MyaddTextChangedListener());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;

                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    // The dialog is shown before the request starts and is closed either by
                    // handleResponse or by onError.
                    Utils.showProgressDialog(progressDialog);
                    performSearch();
                }
                return result;
            }
        });
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(progressDialog);
                performSearch();
            }
        });

    }

    private void performSearch() {

        // 关闭输入法
        InputMethodManager systemService = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // 1. 获取输入框内容
        searchKeyword = etSearch.getText().toString();

        /*
            2. 更新数据
                2.1 联网请求
                2.2 处理数据（解析，显示，数据库记录）
         */

        if (TextUtils.equals(fragmentType, "courseFragment")) {
            // The text is used as typed, so an empty box still sends a request and is recorded. A
            // type that matches none of the four branches requests nothing.
            searchCourses();
        } else if (TextUtils.equals(fragmentType, "liveFragment")) {
            searchLives();
        }else if (TextUtils.equals(fragmentType, "bookFragment")){
            searchBooks();
        }else if (TextUtils.equals(fragmentType, "modifyFragment")){
            searchEssays();
        }
    }

    /**
     * All four search methods follow the same pattern: open the history cursor on the calling
     * thread, run the POST on Model's executor with the keyword as courseName, and update the
     * history table without waiting for the reply.
     */
    private void searchEssays() {

        // The cursor is opened before the executor task is submitted, and the history check below
        // runs alongside that task.
        Cursor cursor = Model.getInstance().getDbManager().query("select * from tab_modify_search", null);
        Model.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils
                        .post()
                        .url("https://www.site.example/webapp/essay/list?")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTokenTime())
                        .addParams("courseName", searchKeyword)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "搜索页面联网失败==" + e);
                                // A failed request closes the dialog and leaves the list as it
                                // was; handleResponse is not reached.
                                Utils.dismissProgressDialog(progressDialog);
                                Utils.showToast(SearchActivity.this, "网络连接不给力");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Every reply goes through handleResponse, whether success is true
                                // or false.
                                handleResponse(response);
                            }
                        });
            }
        });


        //2. 查询到的结果集进行判断，如果查询结果不为null，并且数据库历史相同的话，就不在添加进数据库了，否则的话添加数据库
        if (cursor.getCount() > 0) {
            // The match is exact and case-sensitive. With stored rows "java" and "ui", searching
            // "ui" returns early and adds nothing, while "UI" reaches the end of the loop and is
            // appended.
            while (cursor.moveToNext()) {
                //根据索引进行查询
                int nameIndex = cursor.getColumnIndex("modify_name");
                //根据上面的索引位置去值
                String text = cursor.getString(nameIndex);
                if (searchKeyword.equals(text)) {
                    cursor.close();
                    // The early return skips the close at the bottom, so the cursor has to be
                    // closed here first.
                    return;
                } else {
                    Log.e("TAG", "我走了几遍。。。。==" + text);
                    continue;
                }
            }
            //如果找不到数据库数黄就加到数据库中
            Model.getInstance().getDbManager().addModifySearch(searchKeyword);
        } else {
            //如果数据库为null那么就添加进去
            Model.getInstance().getDbManager().addModifySearch(searchKeyword);
        }

        cursor.close();


    }




    /**
     * Book variant: history is kept in tab_book_search under book_name, and new keywords are added
     * with addBookSearch.
     */
    private void searchBooks() {
        Cursor cursor = Model.getInstance().getDbManager().query("select * from tab_book_search", null);
        Model.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils
                        .post()
                        .url("https://www.site.example/webapp/front/showcoulistBook?")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTokenTime())
                        .addParams("courseName", searchKeyword)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "搜索页面联网失败==" + e);
                                Utils.dismissProgressDialog(progressDialog);
                                Utils.showToast(SearchActivity.this, "网络连接不给力");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Book replies are parsed into BookEntity inside handleResponse,
                                // because fragmentType is still bookFragment.
                                handleResponse(response);
                            }
                        });
            }
        });
        //2. 查询到的结果集进行判断，如果查询结果不为null，并且数据库历史相同的话，就不在添加进数据库了，否则的话添加数据库
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                //根据索引进行查询
                int nameIndex = cursor.getColumnIndex("book_name");
                //根据上面的索引位置去值
                String text = cursor.getString(nameIndex);
                if (searchKeyword.equals(text)) {
                    cursor.close();
                    return;
                } else {
                    Log.e("TAG", "我走了几遍。。。。==" + text);
                    continue;
                }
            }
            //如果找不到数据库数黄就加到数据库中
            Model.getInstance().getDbManager().addBookSearch(searchKeyword);
        } else {
            //如果数据库为null那么就添加进去
            Model.getInstance().getDbManager().addBookSearch(searchKeyword);
        }

        cursor.close();

    }

    /*
        课程搜索联网
     */
    private void searchCourses() {

        // Course variant: history is kept in tab_search under name, and new keywords are added
        // with addCourseSearch.
        Cursor cursor = Model.getInstance().getDbManager().query("select * from tab_search", null);
        Model.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils
                        .post()
                        .url("https://www.site.example/webapp/cou/list?")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTokenTime())
                        .addParams("courseName", searchKeyword)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "搜索页面联网失败==" + e);
                                Utils.dismissProgressDialog(progressDialog);
                                Utils.showToast(SearchActivity.this, "网络连接不给力");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response);
                            }
                        });
            }
        });

        //2. 查询到的结果集进行判断，如果查询结果不为null，并且数据库历史相同的话，就不在添加进数据库了，否则的话添加数据库
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                //根据索引进行查询
                int nameIndex = cursor.getColumnIndex("name");
                //根据上面的索引位置去值
                String text = cursor.getString(nameIndex);
                if (searchKeyword.equals(text)) {
                    cursor.close();
                    return;
                } else {
                    Log.e("TAG", "我走了几遍。。。。==" + text);
                    continue;
                }
            }
            //如果找不到数据库数黄就加到数据库中
            Model.getInstance().getDbManager().addCourseSearch(searchKeyword);
        } else {
            //如果数据库为null那么就添加进去
            Model.getInstance().getDbManager().addCourseSearch(searchKeyword);
        }

        cursor.close();

    }

    /*
        直播搜索联网
     */
    private void searchLives() {

        // Live variant: history is kept in tab_live_search under live_name. The reply is parsed
        // like a course reply into courseList.
        Cursor cursor = Model.getInstance().getDbManager().query("select * from tab_live_search", null);
        Model.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils
                        .post()
                        .url("https://www.site.example/webapp/front/showLivelist?")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTokenTime())
                        .addParams("courseName", searchKeyword)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "搜索页面联网失败==" + e);
                                Utils.dismissProgressDialog(progressDialog);
                                Utils.showToast(SearchActivity.this, "网络连接不给力");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response);
                            }
                        });
            }
        });

        //2. 查询到的结果集进行判断，如果查询结果不为null，并且数据库历史相同的话，就不在添加进数据库了，否则的话添加数据库
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                //根据索引进行查询
                int nameIndex = cursor.getColumnIndex("live_name");
                //根据上面的索引位置去值
                String text = cursor.getString(nameIndex);
                if (searchKeyword.equals(text)) {
                    cursor.close();
                    return;
                } else {
                    Log.e("TAG", "我走了几遍。。。。==" + text);
                    continue;
                }
            }
            //如果找不到数据库数黄就加到数据库中
            Model.getInstance().getDbManager().addLiveSearch(searchKeyword);
        } else {
            //如果数据库为null那么就添加进去
            Model.getInstance().getDbManager().addLiveSearch(searchKeyword);
        }

        cursor.close();

    }


    /**
     * Gson maps the whole reply onto CourseEntity; handleResponse uses this for course and live
     * replies alike.
     */
    private CourseEntity parseCourse(String json) {
        return new Gson().fromJson(json, CourseEntity.class);

    }

    /*
        4. 处理返回的数据， 并显示在listView中
     */

    private void handleResponse(final String json) {
        // Views are unbound once the screen is destroyed.
        if (llContent == null) {
            return;
        }

        // The result area takes the place of the quoted-keyword row that stayed visible while
        // typing.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);

        //关闭显示progress
        Utils.dismissProgressDialog(progressDialog);
        /*
            2. 处理json
                2-1. 判断success
                2-2. 解析json
         */
        try {
            // getBoolean throws JSONException when success is missing or is not a boolean, and the
            // catch below only logs it. A false value leaves the list untouched and just closes
            // the dialog.
            Boolean success = new JSONObject(json).getBoolean("success");
            if (success) {
                // Each branch parses the full reply a second time with Gson into its own entity
                // type.
                if (TextUtils.equals(fragmentType, "bookFragment")) {
                  BookEntity bookEntity=new Gson().fromJson(json,BookEntity.class);
                    bookList = bookEntity.getEntity().getCourseList();

                    //根据发现的结果不同，做出不同的处理
                    if (bookList.size() <= 0) {
                        showEmptyResult();
                    } else {

                        // showResults keeps the existing adapter and only switches the mode.
                        showResults();
                    }
                } else if (TextUtils.equals(fragmentType, "modifyFragment")){
                    ModifyEntity modifyEntity=new Gson().fromJson(json,ModifyEntity.class);
                    essayList = modifyEntity.getEntity().getEssayList();

                    //根据发现的结果不同，做出不同的处理
                    if (essayList.size() <= 0) {
                        showEmptyResult();
                    } else {

                        showResults();
                    }
                }else {
                    courseList = parseCourse(json).getEntity().getCourseList();
                    //根据发现的结果不同，做出不同的处理
                    if (courseList != null && courseList.size() <= 0) {
                        showEmptyResult();
                    } else {
                        showResults();
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Hides the list and the history heading and centers the no-results text; listMode stays
     * unchanged.
     */
    private void showEmptyResult() {
        tvTextSearch.setVisibility(View.GONE);
        tvNoTextSearch.setGravity(Gravity.CENTER);
        tvNoTextSearch.setVisibility(View.VISIBLE);
        tvNoTextSearch.setText("没有相关搜索");
        lvSearch.setVisibility(View.GONE);
    }

    /*
        显示结果
     */
    private void showResults() {
        //更新ui在主线程中，所以要辗转回到主线程
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoTextSearch.setVisibility(View.GONE);
                tvTextSearch.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);

                // The mode has to switch before setAdapter, because setting the adapter makes the
                // list re-read getCount and getView, which then read the result list instead of
                // the history.
                listMode = SHOW_MODE_LIST;
                lvSearch.setAdapter(adapter);
            }
        });

    }

    /**
     * In history mode a keyword row reruns its search; in list mode a row opens the detail screen
     * for the item at that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        //历史上获取数据内容

        // 最后一行是“清空历史”，只有它的按钮有用
        if (listMode == SHOW_MODE_HISTORY && position < searchHistory.size()) {
            // With three entries, positions 0 to 2 rerun a search. On this path the keyword is not
            // written into the edit box, the keyboard is not hidden and no progress dialog is
            // shown.
            searchKeyword = searchHistory.get(position);
            /*
                点击列表进行查询
             */
            if (TextUtils.equals(fragmentType, "courseFragment")) {
                searchCourses();
            } else if (TextUtils.equals(fragmentType, "liveFragment")) {
                searchLives();
            } else if (TextUtils.equals(fragmentType, "bookFragment")){
                searchBooks();
            }else if (TextUtils.equals(fragmentType, "modifyFragment")){
                searchEssays();
            }
        }

        // In list mode, the position indexes the list filled by the last successful reply for this
        // type.
        if (listMode == SHOW_MODE_LIST) {

            if (TextUtils.equals(fragmentType, "bookFragment")) {
                detailIntent.setClass(this, BookDetailsActivity.class);
                // Book details get the course id as a string under courseId.
                detailIntent.putExtra("courseId", bookList.get(position).getCourseId() + "");

            } else if (TextUtils.equals(fragmentType, "modifyFragment")){
                detailIntent.setClass(this, ModifyDetailsActivity.class);
                detailIntent.putExtra("essayId", essayList.get(position).getEssayId());

            } else {
                detailIntent.setClass(this, CourseDetailsActivity.class);
                Bundle bandle = new Bundle();
                // Course and live results open the same detail screen; the id goes as a string
                // under key_free, and live results also add key_zhibo = 1.
                bandle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                //判断是直播还是免费课程
                if (TextUtils.equals(fragmentType, "liveFragment")) {
                    bandle.putInt("key_zhibo", 1);
                }
                detailIntent.putExtras(bandle);
            }
            startActivity(detailIntent);
        }
    }

    /**
     * A single adapter serves both modes. Counts and rows are read from the activity's lists at
     * call time, so a mode change only shows after setAdapter or notifyDataSetChanged.
     */
    class SearchAdpater extends BaseAdapter {
        @Override
        public int getCount() {
            //首先获取listMode状态
            int count = 0;
            if (listMode == SHOW_MODE_LIST) {
                if (TextUtils.equals(fragmentType, "bookFragment")) {
                    // A null list, as before any reply has arrived, counts as zero rows.
                    if (bookList != null) {
                        count = bookList.size();
                    }
                } else if (TextUtils.equals(fragmentType, "modifyFragment")) {
                    if (essayList != null) {
                        count = essayList.size();
                    }
                }else {
                    //1.1第一种状态SHOW_MODE_LIST代表显示列表项数据的内容
                    if (courseList != null) {
                        count = courseList.size();
                    }
                }
            } else if (listMode == SHOW_MODE_HISTORY) {
                //1.2第二种状态SHOW_MODE_HISTORY 代表显示用户历史记录的条目
                //添加一个条目（清空历史）的显示
                if (searchHistory.size() == 0) {
                    //如果没有历史记录，那么只有一个清空历史条目；
                    Log.e("TAG", "list.size==" + searchHistory.size());
                    count = 1;
                } else {
                    //否则就int位置+1；条目加1
                    Log.e("TAG", "list.size==" + searchHistory.size());

                    // Example: two stored keywords give three rows, the last being the
                    // clear-history button; no keywords give one row.
                    count = searchHistory.size() + 1;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself boxed as a Long, not a list element.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated once and keeps its child views in a viewSearch tag; recycled
            // rows reuse that tag.
            if (convertView == null) {
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                //将条目中的控件存储到对象中
                viewSearch v = new viewSearch();
                v.searchText = convertView.findViewById(R.id.tv_Search);
                v.courseImage = convertView.findViewById(R.id.iv_searche_course);
                v.searchButton = convertView.findViewById(R.id.bt_search);
                v.itemLayout = convertView.findViewById(R.id.ll_item_search);

                convertView.setTag(v);
            }

            //使用通过findView找到的View对象 viewSearch对象
            final viewSearch vieww = (viewSearch) convertView.getTag();

            if (listMode == SHOW_MODE_LIST) {
                if (TextUtils.equals(fragmentType, "bookFragment")) {
                    if (bookList != null && bookList.get(position).getCourseName() != null) {
                        vieww.searchText.setText(bookList.get(position).getCourseName());
                        // The heading and the no-results text are hidden each time a result row is
                        // drawn.
                        tvTextSearch.setVisibility(View.GONE);
                        tvNoTextSearch.setVisibility(View.GONE);
                    }
                }else if (TextUtils.equals(fragmentType, "modifyFragment")) {
                    if (essayList != null && essayList.get(position).getTitle() != null) {
                        vieww.searchText.setText(essayList.get(position).getTitle());
                        tvTextSearch.setVisibility(View.GONE);
                        tvNoTextSearch.setVisibility(View.GONE);
                    }
                } else {
                    if (courseList != null&&courseList.get(position).getCourseName()!=null) {
                        vieww.searchText.setText(courseList.get(position).getCourseName());
                        tvTextSearch.setVisibility(View.GONE);
                        tvNoTextSearch.setVisibility(View.GONE);
                    }
                }

            } else if (listMode == SHOW_MODE_HISTORY) {

                //判断条目不同时， 条目类型不同
                if (isLastHistoryItem(position)) {
                    // A recycled view may have been the other kind of row before, so both branches
                    // set both visibilities.
                    vieww.itemLayout.setVisibility(View.GONE);
                    vieww.searchButton.setVisibility(View.VISIBLE);

                    vieww.searchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //当进行删除数据库的时候，首先要知道是那个Fragment点击过来的，然后删除各自的数据库
                            if (TextUtils.equals(fragmentType, "courseFragment")) {
                                // Each type deletes from the same table loadHistory read for it.
                                Model.getInstance().getDbManager().delete("tab_search", null, null);
                            } else if (TextUtils.equals(fragmentType, "liveFragment")) {
                                Model.getInstance().getDbManager().delete("tab_live_search", null, null);
                            }else if (TextUtils.equals(fragmentType, "bookFragment")){
                                Model.getInstance().getDbManager().delete("tab_book_search", null, null);
                            }else if (TextUtils.equals(fragmentType, "modifyFragment")){
                                Model.getInstance().getDbManager().delete("tab_modify_search", null, null);
                            }

                            // clearHistory only touches memory; once the list is empty, getCount
                            // falls to one row, which is the button itself.
                            adapter.clearHistory();
                        }
                    });
                } else {
                    //表格内容接到view中
                    vieww.itemLayout.setVisibility(View.VISIBLE);
                    // Rows before the last map one-to-one onto searchHistory, so position is a
                    // valid index here.
                    vieww.searchText.setText(searchHistory.get(position));
                    tvTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);
                    //不同的条目显示不同的内容
                    vieww.searchButton.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        //判断列表上的位置
        private boolean isLastHistoryItem(int position) {
            // The clear row sits at index size, one past the last keyword; with two keywords it is
            // position 2.
            return position == (searchHistory == null ? 0 : searchHistory.size());
        }

        //清空搜索记录，全删，刷新
        public void clearHistory() {
            searchHistory.clear();
            //刷新
            notifyDataSetChanged();

        }

        // 将找到的空间放到一个对象中
        class viewSearch {
            TextView searchText;
            ImageView courseImage;
            Button searchButton;
            LinearLayout itemLayout;

        }
    }

    /**
     * Switches between the typing state, which shows a tappable row quoting the text, and the
     * content area once the box is emptied.
     */
    private class MyaddTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /*
            当文本发生变化时，去检查更新控件
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            rlSearchClick.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            // Example: typing ab shows the row text as a quote mark, a space, ab, a space and a
            // closing quote mark.
            tvSearchClick.setText("\" " + s + " \""); //输入的内容发生变化更新控件内容

        }

        @Override
        public void afterTextChanged(Editable s) {

            String text = s.toString();
            // Only an emptied box brings back the content area; any other text keeps the quoted
            // row visible until handleResponse hides it.
            if (s.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        }
    }
}

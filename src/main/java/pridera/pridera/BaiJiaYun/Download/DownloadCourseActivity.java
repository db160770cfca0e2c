/*
 * Fetches a course's downloadable lessons over HTTP, shows them in an expandable list with
 * checkboxes, and queues the selected videos with the video downloader. onCreate binds the views,
 * requests storage permission, reads the course id from the intent and calls getNetKpoint. A
 * successful response goes to parseData, which builds the adapter and registers listeners that
 * keep downloadList, totalCount and the select-all box in step with the checkboxes. Tapping the
 * download row checks the wifi-only preference and the network state. download then sets up the
 * manager, and addDownloadTask queues each selection and records new vids and their tokens
 * locally.
 */
package pridera.pridera.BaiJiaYun.Download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiahulian.player.bean.VideoItem;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.DownloadExpandableAdapter;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCourseActivity extends AppCompatActivity {

    /**
     * Request code passed with the storage permission request; no result callback for it is shown
     * in this class.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together whenever write permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.expandable)
    ExpandableListView expandable;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.ll_Choice_Download)
    LinearLayout llChoiceDownload;
    @BindView(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    /**
     * Number of checked children as reported by the adapter; it only feeds the "(已选n)" label.
     */
    private int totalCount = 0;
    private String course_download;
    private String PartnerId;
    /**
     * Holds the check flag sent with the latest selection list from the adapter.
     */
    private boolean isBoolean = true;
    @BindView(R.id.ll_All_Download)
    LinearLayout llAllDownload;
    private DownloadExpandableAdapter expandableAdpater;
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    /**
     * Each map is one selected video with the keys vid, token, name, length, definition and
     * PartnerId. The whole list is replaced by the adapter callback and stays null until the first
     * selection arrives.
     */
    private List<Map<String, String>> downloadList;
    private boolean isShowing;
    private PopupWindow popupWindow;
    private int type;
    /**
     * Obtained from VideoDownloadService on the first download and null until then.
     */
    private VideoDownloadManager downloadManager;
    private List<VideoItem.DefinitionItem> definitionList = new ArrayList<VideoItem.DefinitionItem>();
    private String trim;
    private ProgressDialog progressBar;
    Unbinder unbinder;

    /**
     * Maps a definition name to the downloader's code (0 low, 1 high, 2 superHD, 3 720p, 4 1080p):
     * "low" and "std" 0, "high" 1, "super" 2, "1080p" 4. Null or any other string gives 0.
     */
    private int definitionCode(String data) {
        int code = 0;
        if (TextUtils.equals(data, "low"))
            code = 0;//低清晰度
        else if (TextUtils.equals(data, "std"))
            code = 0;//标清
        else if (TextUtils.equals(data, "high"))
            code = 1;//高清
        else if (TextUtils.equals(data, "super"))
            code = 2;//超清
        else if (TextUtils.equals(data, "1080p"))
            code = 4;//1080p
        return code;
    }

    /**
     * Queues one downloader task per entry in downloadList, reading the field rather than a
     * parameter. The album name joins name and length with a comma, so "Lesson 1" and "12:30" give
     * "Lesson 1,12:30". The vid goes through Integer.valueOf, so a non-numeric vid throws
     * NumberFormatException before the remaining entries are queued.
     */
    private void addDownloadTask() {
        for (int i = 0; i < downloadList.size(); i++) {
            final String vid = downloadList.get(i).get("vid");
            final String token = downloadList.get(i).get("token");
            String name = downloadList.get(i).get("name");
            String length = downloadList.get(i).get("length");
            String definition = downloadList.get(i).get("definition");
            String albumName = name + "," + length;
            Log.e("TAG", "测试员==" + vid + "token==" + token + "type" + type + "==definition==" + definition + "==definitionCode(definition)" + definitionCode(definition));
            downloadManager.addDownloadVideoTask(albumName, Integer.valueOf(vid), token, definitionCode(definition), VideoDownloadManager.VIDEO_ENCRYPT, new VideoDownloadManager.OnVideoInfoGetListener() {

                @Override
                public void onVideoInfoGetSuccess() {
                    // The downloader callback may arrive off the main thread, so database writes
                    // and toasts are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Scans every stored vid so that this vid and its cached token are
                            // written only once. An empty table skips the scan and writes them
                            // directly.
                            Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_download_vid", null);
                            if (cursor.getCount() > 0) {
                                boolean ish = false;
                                while (cursor.moveToNext()) {
                                    String b = cursor.getString(cursor.getColumnIndex("vid"));
                                    if (vid.equals(b)) {
                                        ish = true;
                                    }
                                }
                                if (ish == false) {
                                    Model.getInstance().getDbManager().addDownloadVid(vid);
                                    CacheUtils.putString2(DownloadCourseActivity.this, vid, token);
                                }
                            } else {
                                Model.getInstance().getDbManager().addDownloadVid(vid);
                                CacheUtils.putString2(DownloadCourseActivity.this, vid, token);
                            }
                            // Closed after either branch, once the scan and any insert are done.
                            cursor.close();
                            Toast.makeText(DownloadCourseActivity.this, "任务已添加，请到下载管理查看", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onVideoInfoGetFailed(final VideoNetExceptionBean videoNetExceptionBean) {
                    // The downloader's error message is shown as it comes, and nothing is recorded
                    // for this vid.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("TAG", videoNetExceptionBean.msg);
                            Toast.makeText(DownloadCourseActivity.this, videoNetExceptionBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Must be called with a non-empty list. PartnerId comes only from the first entry and is used
     * for every queued task. Long.parseLong throws if it is null or non-numeric. The thread pool's
     * core size is set to the number of selections, so three videos give three core threads.
     */
    private void download(List<Map<String, String>> downloadList) {
        //获取代理商标识号
        PartnerId = downloadList.get(0).get("PartnerId");
        CacheUtils.putString2(DownloadCourseActivity.this, "PartnerId", PartnerId);
        //初始化VideoDownloadManager
        downloadManager = VideoDownloadService.getDownloadManager(this);
        downloadManager.initDownloadPartner(Long.parseLong(PartnerId), 2);
        downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/");
        downloadManager.getThreadPool().setCorePoolSize(downloadList.size());
        addDownloadTask();
    }

    /**
     * Posts the token, token time, course id and user id, and shows the progress dialog until
     * either callback dismisses it. If the server answers with success false, its message is
     * shown. If the JSON is malformed or lacks success or message, the error is only printed and
     * the list stays empty.
     */
    private void getNetKpoint() {
        Utils.showLoadingDialog(progressBar);
        OkHttpUtils.post().url("https://www.courseapp.example/webapp/course/kpointDown?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).addParams("courseId", course_download).addParams("userId", String.valueOf(Constants.userId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "下载列表联网失败==" + e);
                Utils.dismissDialog(progressBar);
                Utils.showToast(DownloadCourseActivity.this, "下载列表加载失败");
            }

            @Override
            public void onResponse(String s, int id) {
                Log.e("TAG", "onResponse==" + s);
                Utils.dismissDialog(progressBar);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        parseData(s);
                    } else {
                        Utils.showToast(DownloadCourseActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the whole response into CoursePlayEntity and lists the parent groups. The group count
     * is read before any group is expanded, and each group from 0 to that count minus one is then
     * expanded.
     */
    private void parseData(String json) {
        CoursePlayEntity data = parseJson(json);
        parentKpointList = data.getEntity().getParentKpointDownList();
        expandableAdpater = new DownloadExpandableAdapter(this, parentKpointList);
        expandable.setAdapter(expandableAdpater);
        int groupCount = expandable.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandable.expandGroup(i);
        }
        //监听checkbox选中状态
        expandableAdpater.setDownloadDataListener(new DownloadExpandableAdapter.AllDownloadData() {
            @Override
            public void onAllDownloadData(List<Map<String, String>> list, boolean ischeck) {
                downloadList = list;
                isBoolean = ischeck;
            }
        });
        //监听选中个数
        expandableAdpater.setGoodsCheckedListener(new DownloadExpandableAdapter.OnGoodsCheckedChangeListener() {
            @Override
            public void onGoodsCheckedChange(int checkedCount) {
                totalCount = checkedCount;
                tvDownload.setText("(已选" + totalCount + ")");
            }
        });
        // Keeps the select-all box and its label in step when the adapter reports that all, or no
        // longer all, children are checked.
        expandableAdpater.setCheckedBoxListener(new DownloadExpandableAdapter.OnAllCheckedBoxNeedChangeListener() {
            @Override
            public void onCheckedBoxNeedChange(boolean allchecked) {
                idCbSelectAll.setChecked(allchecked);
                if (allchecked) {
                    idCbSelectAll.setText("取消全选");
                } else {
                    idCbSelectAll.setText("全部选择");
                }
            }
        });

    }

    private CoursePlayEntity parseJson(String json) {
        CoursePlayEntity data = new Gson().fromJson(json, CoursePlayEntity.class);
        return data;
    }

    /**
     * Asks for both storage permissions only when write permission is not yet granted. The request
     * is not awaited, so onCreate carries on and loads the list either way.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);

        unbinder = ButterKnife.bind(this);
        //获取读写权限
        verifyStoragePermissions(this);
        //初始化标题栏
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvTitle.setVisibility(View.VISIBLE);
        progressBar = new ProgressDialog(this);
        course_download = getIntent().getStringExtra("course_download");
        Log.e("TAG", "onCreate: " + course_download);
        expandable.setOnChildClickListener(new MyonChildClickListener());
        expandable.setOnGroupClickListener(new MyonGroupClickListener());
        // Runs last, after the course id and the progress dialog exist, because the request uses
        // both.
        getNetKpoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and removes their click listeners through the generated
        // binding.
        unbinder.unbind();
        if (downloadManager != null) {
            Log.e("TAG", "这个是销毁");
        }
    }


    @OnClick({R.id.iv_back, R.id.ll_Choice_Download, R.id.id_cb_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_Choice_Download://选择下载
                // When the cached "wifi" preference is true, a download starts only on Wi-Fi.
                // Otherwise a mobile or Wi-Fi connection is enough. In every case a null or empty
                // selection shows a toast instead.
                int netWorkState = NetUtil.getNetWorkState(DownloadCourseActivity.this);
                if (CacheUtils.getBoolean2(DownloadCourseActivity.this, "wifi")) {
                    if (netWorkState == NetUtil.NETWORK_WIFI) {
                        if (downloadList != null && downloadList.size() > 0) {//点击下载
                            download(downloadList);
                        } else {
                            Utils.showToast(DownloadCourseActivity.this, "您没有选中");
                        }
                    } else {
                        Utils.showToast(DownloadCourseActivity.this, "请在wifi下下载");
                    }
                } else {
                    if (netWorkState == NetUtil.NETWORK_MOBILE || netWorkState == NetUtil.NETWORK_WIFI) {//验证当前是否有网络
                        if (downloadList != null && downloadList.size() > 0) {
                            Log.e("TAG", "这里的下载要走的");
                            download(downloadList);
                        } else {
                            Utils.showToast(DownloadCourseActivity.this, "您没有选中");
                        }

                    } else {
                        Utils.showToast(DownloadCourseActivity.this, "请连接网络");
                    }
                }

                break;
            case R.id.id_cb_select_all://全部选择
                // The box has already toggled when this runs, so its new state sets the label and
                // is passed to setAllChecked. The adapter is null until the list has loaded.
                if (idCbSelectAll.isChecked()) {
                    idCbSelectAll.setText("取消全选");
                } else {
                    idCbSelectAll.setText("全部选择");
                }
                if (expandableAdpater != null) expandableAdpater.setAllChecked(idCbSelectAll.isChecked());
                break;
        }
    }

    /**
     * Consumes child clicks by returning true and only logs them, so checking a child is left to
     * the adapter's row views.
     */
    private class MyonChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            CheckBox childCheckBox = (CheckBox) v.findViewById(R.id.child_checkbox);
            Log.e("TAG", "MyonChildClick: ");
            return true;
        }
    }

    /**
     * Returns false so the list still expands or collapses the group by default.
     */
    private class MyonGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            Log.e("TAG", "MyonGroupClick: ");
            return false;
        }
    }
}

/*
 * Lists the download manager's unfinished tasks and drives a bottom bar with two labels. Normally
 * the labels start and pause every task; in edit mode they select all and delete the selected
 * tasks. An EventBus message of type editAll_two turns edit mode on or off. It reaches a Handler,
 * which swaps the labels, actionState and the stored preferences that rows read in getView. The
 * adapter binds each row through HolderDownLoad, attaches a listener that redraws the row on
 * progress, and reports checkbox changes through the CheckBoxOneSelect and AllTextViewDownload
 * callbacks that createView sets. A row that reaches the finished state is removed from the
 * manager, recorded in the completed table, and announced by an event.
 */
package pridera.pridera.Fragment.Download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiahulian.downloader.listener.DownloadListener;

import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the inherited mContext. createView must run before any handler message, event or click,
 * because they all use the views, adapter and manager that it sets up.
 */
public class DownloadingFragmen extends BaseFragment {


    //权限有关
    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @BindView(R.id.download_listview)
    ListView downloadListview;

    /**
     * Kept from createView so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    /**
     * Only "start" and "select" are assigned here; onViewClicked treats any value other than
     * "start" as edit mode.
     */
    private String actionState = "start"; // 该变量用于标示 tv_start 和 tv_pause 的点击事件 (全部开始,全部暂停或全选,删除)
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;

    private DownloadingAdapter downloadingAdapter;
    /**
     * Once a row has been bound, this holds the adapter's own selectedKeys list, not a copy. So
     * when the adapter clears its selection, this list is emptied as well.
     */
    private List<String> selectedTaskKeys = new ArrayList<>();//被选中的条目
    /**
     * Paired with the isAllBoolean_download preference, which rows read in getView; each write in
     * this class updates both.
     */
    private boolean isAllSelected; //全选按钮的状态 是否为全选
    private VideoDownloadManager downloadManager;
    public List<DownloadInfo> downloadInfos;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;


    /**
     * Moves edit-mode changes onto the Looper of the thread that built this fragment, because the
     * editAll_two event arrives on a background thread. What 1 enters edit mode; what 2 leaves it
     * and drops the selection.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvStart.setText("全选");
                    tvPause.setText("(0)删除");
                    actionState = "select";
                    // Rows read download_ck_two in getView to decide whether to show checkboxes,
                    // so the preference is written before notifyDataSetChanged.
                    CacheUtils.putBoolean2(mContext, "download_ck_two", true);
                    downloadingAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    tvStart.setText("全部开始");
                    tvPause.setText("全部暂停");
                    actionState = "start";
                    isAllSelected = false;
                    CacheUtils.putBoolean2(mContext, "isAllBoolean_download", false);
                    // Resets the adapter's keys to empty and its count to zero before rows are
                    // redrawn without checkboxes.
                    downloadingAdapter.clearSelection();
                    CacheUtils.putBoolean2(mContext, "download_ck_two", false);
                    downloadingAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Requests both storage permissions with request code 1, but only when write access has not
     * been granted. Any exception from the check is printed and otherwise ignored.
     */
    public static void requestStoragePermission(Activity activity) {
        try {
            int permissionCheck = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createView() {

        // Binding must come before llBottom, tvStart and tvPause are used below, since it fills
        // those fields.
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.VISIBLE);
        // 检查权限
        requestStoragePermission(getActivity());
        // Every new view starts outside edit mode, which matches the labels set next.
        actionState = "start";
        tvStart.setText("全部开始");
        tvPause.setText("全部暂停");
        // 初始化 DownloadManager
        downloadManager = VideoDownloadService.getDownloadManager(mContext);
        // 获取下载中的所有任务(未下载完成的所有任务)
        downloadInfos = downloadManager.getAllTask();
        // The adapter keeps the same list object returned by getAllTask, and the fragment's
        // downloadInfos field refers to it too.
        downloadingAdapter = new DownloadingAdapter(mContext, downloadInfos);

        downloadListview.setAdapter(downloadingAdapter);

        // The adapter calls this on every row bind and every checkbox click, passing its key list
        // and count. The count appears in the delete label only while in edit mode.
        setCheckBoxOneSelect(new CheckBoxOneSelect() {
            @Override
            public void onSelectionChanged(List<String> list, int sele) {
                selectedTaskKeys = list;
                Log.e("TAG", "tvPause=" + tvPause);
                if (TextUtils.equals(actionState, "select")) {
                    tvPause.setText("(" + String.valueOf(sele) + ")删除");
                }
            }
        });

        // Fired from a row's checkbox click with true only when the count equals the task count.
        // True switches tvStart to its cancel label and stores the flag that rows read.
        setAllTextViewDownload(new AllTextViewDownload() {
            @Override
            public void onAllSelectChanged(boolean allSelect) {
                if (allSelect) {
                    isAllSelected = true;
                    tvStart.setText("取消全选");
                    CacheUtils.putBoolean2(mContext, "isAllBoolean_download", true);
                } else {
                    isAllSelected = false;
                    tvStart.setText("全选");
                    CacheUtils.putBoolean2(mContext, "isAllBoolean_download", false);
                }
            }
        });


        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and detaches the label click listeners before the fragment stops
        // receiving events.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Despite its name, this runs on a background thread (ThreadMode.ASYNC), so it hands off to
     * the handler instead of touching views. A message of "true" sends what 1; any other message,
     * including null, sends what 2.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "editAll_two")) {
            Log.e("TAG", "message.message=" + messageEvent.message);
            if (TextUtils.equals(messageEvent.message, "true")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Receives every MessageEvent, as onEventMainThread does, and acts only on the two network
     * types. ThreadMode.MAIN lets it show toasts directly.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventWif(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "chongxin_wifi")) {
            Utils.showToast(mContext, "网络连接");
            // Resumes every task without the wifi-only check that the start label applies.
            downloadManager.startAllTask();
        }
        if (TextUtils.equals(messageEvent.type, "no_gongzuo_wifi")) {
            downloadManager.pauseAllTask(); // 全部暂停
            Utils.showToast(mContext, "wifi断开，下载暂停");
        }
    }

    /**
     * Both labels share this handler; actionState decides what each one does.
     */
    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                if (actionState.equals("start")) { // 全部开始
                    String down_wifi = "wifi";
                    //是否仅在 wifi 下下载
                    boolean wifi = CacheUtils.getBoolean2(mContext, down_wifi);
                    int networkState = NetUtil.getNetworkType(mContext);
                    // With the wifi-only preference set, starting needs wifi; without it, wifi or
                    // mobile is enough. Any other network type only shows a toast.
                    if (wifi) {
                        if (networkState == NetUtil.NETWORK_WIFI) {
                            downloadManager.startAllTask();
                        } else {
                            Utils.showToast(mContext, "请在wifi下下载");
                        }
                    } else {
                        if (networkState == NetUtil.NETWORK_WIFI || networkState == NetUtil.NETWORK_MOBILE) {
                            downloadManager.startAllTask();
                        } else {
                            Utils.showToast(mContext, "请链接网络");
                        }
                    }

                } else { // 全选或取消全选
                    // Toggling updates the flag and stored preference; cancelling also clears the
                    // selection. Rows pick up the new checked state when notifyDataSetChanged
                    // re-runs getView.
                    if (!isAllSelected) { // 全选
                        isAllSelected = true;
                        tvStart.setText("取消全选");
                        CacheUtils.putBoolean2(mContext, "isAllBoolean_download", true);
                    } else { // 取消全选
                        isAllSelected = false;
                        tvStart.setText("全选");
                        CacheUtils.putBoolean2(mContext, "isAllBoolean_download", false);
                        downloadingAdapter.clearSelection();
                    }
                    downloadingAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.tv_pause:
                if (actionState.equals("start")) { // 全部暂停
                    downloadManager.pauseAllTask();
                } else { // 删除选中项
                    // Each key is removed with the true flag passed to removeTask. The selection
                    // is then cleared, and the label is reset to a zero count.
                    for (int i = 0; i < selectedTaskKeys.size(); i++) {
                        downloadManager.removeTask(selectedTaskKeys.get(i), true);
                    }
                    // Must come after the loop, because selectedTaskKeys refers to the same list
                    // that clearSelection empties once a row has been bound.
                    downloadingAdapter.clearSelection();
                    tvPause.setText("(0)删除");
                    downloadingAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Selection state (selectedKeys, selectedCount) is adapter-wide, not per row. In select-all
     * mode it is rebuilt from the whole task list whenever getView runs.
     */
    public class DownloadingAdapter extends BaseAdapter {
        private Context context; // 上下文
        private List<DownloadInfo> downloadInfos; // Adapter 里的数据
        private List<String> selectedKeys = new ArrayList<>(); //用于存储被选中项的 taskKey
        /**
         * Updated by hand on each click instead of being read from selectedKeys.size(). Select-all
         * sets it to the list size, and leaving edit mode in getView sets it to 0.
         */
        private int selectedCount;

        public DownloadingAdapter(Context context, List<DownloadInfo> downloadInfos) {
            this.context = context;
            this.downloadInfos = downloadInfos;
        }

        /**
         * List.get throws for a position outside the list; getView relies on the list view asking
         * only for positions below getCount.
         */
        public DownloadInfo getDownloadInfo(int position) {
            return downloadInfos.get(position);
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list.
            return downloadInfos == null ? 0 : downloadInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return getDownloadInfo(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a task leaves the list.
            return position;
        }

        /**
         * Clears selectedKeys in place, so any list handed out earlier through onSelectionChanged
         * is emptied too.
         */
        private void clearSelection() {
            selectedKeys.clear();
            selectedCount = 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //这就是一个下载条目（包含：未下载完成的视频任务）
            final DownloadInfo downloadInfo = getDownloadInfo(position);
            // A recycled row keeps its holder in the view tag, so inflation and view lookup happen
            // once per row view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_downloading, null);
                convertView.setTag(new HolderDownLoad(convertView));
            }
            final HolderDownLoad holder = (HolderDownLoad) convertView.getTag();

            //（核心代码）绑定数据到 holder
            holder.bind(downloadInfo);

            // A file name holds two parts joined by a comma, and only the first is shown; for
            // example "a,b" displays "a".
            String fileName = downloadInfo.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                String[] split = fileName.split(",");
                String s = split[0].toString();
                String s1 = split[1].toString();
                holder.tvDownloading.setText(s);
            }
            // The holder is its own click listener and checks the clicked id in onClick.
            holder.ivDlImage.setOnClickListener(holder);
            // 给 downloadInfo 添加下载监听者监听下载进度  (该mDownloadListener监听器，添加到downloadInfo里，当downloadInfo下载状态有改变时，回调对应方法)
            DownloadListener mDownloadListener = new MyDownloadListener();
            // Each bind attaches a fresh listener tagged with the holder that now shows this task,
            // so progress callbacks redraw the right row.
            mDownloadListener.setUserTag(holder);
            downloadInfo.setListener(mDownloadListener);

            // Both flags come from stored preferences on each bind, so the handler and the
            // select-all label take effect only through notifyDataSetChanged.
            if (CacheUtils.getBoolean2(context, "download_ck_two")) { // 多选状态
                holder.dlCbSelectAll.setVisibility(View.VISIBLE);
                // In select-all mode, each bind rebuilds selectedKeys from every task and sets the
                // count to the list size. For example, 4 tasks give 4 keys and a count of 4,
                // whichever row is being bound.
                if (CacheUtils.getBoolean2(context, "isAllBoolean_download")) {
                    holder.dlCbSelectAll.setChecked(true);
                    selectedKeys.clear();
                    for (DownloadInfo info : downloadInfos) {
                        selectedKeys.add(info.getTaskKey());
                    }
                    selectedCount = downloadInfos.size();
                } else {
                    holder.dlCbSelectAll.setChecked(selectedKeys.contains(downloadInfo.getTaskKey()));
                }
                // Reports on every bind, so the delete label's count refreshes as rows redraw.
                checkBoxOneSelect.onSelectionChanged(selectedKeys, selectedCount);
                holder.dlCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A CheckBox has already toggled when onClick runs, so checked means this
                        // row was just selected.
                        if (holder.dlCbSelectAll.isChecked()) { // 选中
                            selectedKeys.add(downloadInfo.getTaskKey());
                            selectedCount++;
                        } else { // 取消选中
                            selectedKeys.remove(downloadInfo.getTaskKey());
                            selectedCount--;
                        }
                        //接口回调传递数据
                        checkBoxOneSelect.onSelectionChanged(selectedKeys, selectedCount);
                        //判断全选按钮是否选中
                        int m = downloadInfos.size() == selectedCount ?0 :1;
                        // m is 0 only when every task is selected. With 3 tasks, checking the
                        // third row makes the count 3 and turns select-all on; unchecking any row
                        // then turns it off.
                        if (m!=0) {
                            allTextViewDownload.onAllSelectChanged(false);
                        }else{
                            allTextViewDownload.onAllSelectChanged(true);
                        }
                    }
                });
            } else { // 非多选状态
                // Outside edit mode the reported count is 0. The keys are left for clearSelection,
                // which the handler calls when leaving edit mode.
                holder.dlCbSelectAll.setVisibility(View.GONE);
                selectedCount = 0;
                checkBoxOneSelect.onSelectionChanged(selectedKeys, selectedCount);
                holder.dlCbSelectAll.setChecked(false);
            }

            return convertView;
        }



        /**
         * Holds one row's views and the task it shows. bind stores the task and redraws;
         * onProgress redraws through the same holder.
         */
        class HolderDownLoad implements View.OnClickListener {
            private DownloadInfo downloadInfo;
            @BindView(R.id.tv_downloading)
            TextView tvDownloading;
            @BindView(R.id.dl_progressbar)
            ProgressBar dlProgressbar;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.tv_size)
            TextView tvSize;
            @BindView(R.id.iv_dl_image)
            ImageView ivDlImage;
            @BindView(R.id.dl_cb_select_all)
            CheckBox dlCbSelectAll;

            public HolderDownLoad(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * 子条目数据更新
             */
            private void updateView() { // 更新 Item 数据
                //已下载数据大小
                String downloadLength = Formatter.formatFileSize(context, downloadInfo.getDownloadLength());
                //视频的总大小
                String totalLength = Formatter.formatFileSize(context, downloadInfo.getTotalLength());
                // Shows the downloaded and total sizes, formatted for display, separated by a
                // slash.
                tvSize.setText(downloadLength + "/" + totalLength);
                // Every state except FINISH sets only the status text and icon; a state matching
                // no branch leaves both unchanged.
                if (downloadInfo.getState() == DownloadInfo.NONE) { //停止的状态
                    tvState.setText("停止");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == DownloadInfo.PAUSE) { //暂停的状态
                    tvState.setText("暂停中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == DownloadInfo.ERROR) { //出错的状态
                    tvState.setText("下载出错");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == DownloadInfo.WAITING) {//等待的状态
                    tvState.setText("等待中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == DownloadInfo.FINISH) {//完成的状态

                    // The finish cleanup happens here, inside the redraw. It deletes the vid row
                    // and the token cached under that vid, removes the task from the manager, and
                    // records the task as completed.
                    tvState.setText("已完成");
                    ivDlImage.setImageResource(R.drawable.dl_waiting);
                   //根据视频id删除完成的数据
                    int videoId = downloadInfo.getVideoId();
                    Model.getInstance().getDbManager().delete("tab_download_vid", "vid=?", new String[]{String.valueOf(videoId)});
                    CacheUtils.remove2(mContext, String.valueOf(videoId));//删除本地缓存


                    Log.e("TAG", "downloadInfo=" + String.valueOf(downloadManager));
                    //把完成的任务，从downloadManager里面删除
                    downloadManager.removeTask(downloadInfo.getTaskKey());
                    // Redraws the list now that the task has been removed.
                    notifyDataSetChanged();
                    // Told again after the list's layout pass: the layout a change asks for while
                    // the list binds this row is lost, and the next row would never be bound.
                    downloadListview.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

                    String fileName = downloadInfo.getFileName();
                    String[] split = fileName.split(",");
                    String lessonName = split[0];
                    String lessonLength = split[1];
                    String taskKey = downloadInfo.getTaskKey();
                    Log.e("TAG", "taskKey==" + taskKey);
                    //查询数据库里面的已完成数据
                    String sql = "select * from " + "tab_download_complete";
                    // The completed table is scanned for this taskkey first, so this path inserts
                    // a task at most once even when a finished row is redrawn again.
                    boolean add = true;
                    Cursor query = Model.getInstance().getDbManager().rawQuery(sql, null);
                    if (query.getCount() > 0) {
                        while (query.moveToNext()) {
                            String storedTaskKey = query.getString(query.getColumnIndex("taskkey"));
                            if (TextUtils.equals(storedTaskKey, String.valueOf(taskKey))) {
                                add = false;
                                break;
                            }
                        }

                    }
                    if (add) {
                        Model.getInstance().getDbManager().insertDownloadComplete(lessonName, totalLength, lessonLength, taskKey);
                    }
                    // Posted on every pass through the finished branch, whether or not a row was
                    // inserted.
                    EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
                    query.close();
                } else if (downloadInfo.getState() == DownloadInfo.DOWNLOADING) { // 下载中的状态
                    tvState.setText("下载中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                }
                // The bar's maximum is the total byte count and its progress is the downloaded
                // byte count, both cast to int.
                dlProgressbar.setMax((int) downloadInfo.getTotalLength());// 设置进度条最大值
                dlProgressbar.setProgress((int) downloadInfo.getDownloadLength());// 设置进度条进度
            }

            /**
             * Must run before onClick or onProgress, since updateView reads downloadInfo.
             */
            public void bind(DownloadInfo downloadInfo) {
                this.downloadInfo = downloadInfo;
                updateView();
            }

            /**
             * Acts on the task's current state: a paused, stopped or failed task is added again, a
             * running task is paused, and a finished one posts the completed event. The row is
             * then redrawn.
             */
            @Override
            public void onClick(View v) {
                // 点击下载图标
                if (v.getId() == ivDlImage.getId()) {
                    switch (downloadInfo.getState()) {
                        case DownloadInfo.PAUSE:
                        case DownloadInfo.ERROR:
                        // Restart re-adds the task with the token cached under this row's vid in
                        // tab_download_vid, using this row's file name and video id.
                        case DownloadInfo.NONE:// 如果是暂停、停止或者是出错 则点击开始
                            //从数据库中获取 vid，再从本地缓存获取对应的 token
                            String sql_token = "select * from " + "tab_download_vid";
                            // Collects every vid in tab_download_vid; only the one matching this
                            // task's video id is used below.
                            Cursor cursor_token = Model.getInstance().getDbManager().rawQuery(sql_token, null);
                            List<String> token_list = new ArrayList<>();
                            if (cursor_token.getCount() > 0) {
                                while (cursor_token.moveToNext()) {
                                    String vid = cursor_token.getString(cursor_token.getColumnIndex("vid"));
                                    token_list.add(vid);
                                }
                            }
                            cursor_token.close();
                            if (token_list != null) {
                                for (int i = 0; i < token_list.size(); i++) {
                                    // Another vid's token does not open this video.
                                    if (!TextUtils.equals(token_list.get(i), String.valueOf(downloadInfo.getVideoId()))) {
                                        continue;
                                    }
                                    String string = CacheUtils.getString2(mContext, token_list.get(i));
                                    Log.e("TAG", "token 下载的=" + (TextUtils.isEmpty(string) ? "empty" : "***"));
                                    // On success the fragment's adapter redraws; on failure the
                                    // error message is shown as a toast.
                                    downloadManager.addDownloadVideoTask(downloadInfo.getFileName(), downloadInfo.getVideoId(), string, downloadInfo.getVideoType(), downloadInfo.getEncryptType(), new VideoDownloadManager.OnVideoInfoGetListener() {
                                        @Override
                                        public void onVideoInfoGetSuccess() {
                                            downloadingAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onVideoInfoGetFailed(VideoNetExceptionBean cc) {
                                            Utils.showToast(context, cc.msg);
                                        }
                                    });
                                }
                            }
                            break;
                        case DownloadInfo.DOWNLOADING:
                            // Pauses only this task, by its key.
                            downloadManager.pauseTask(downloadInfo.getTaskKey());
                            break;
                        case DownloadInfo.FINISH:
                            Utils.showToast(mContext, "下载完成");
                            EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
                            break;
                    }
                    // Redraws the row at once from the task's current state.
                    updateView();

                }
            }


        }


        /**
         * A new one is created on each bind; only onProgress acts, through the holder stored as
         * its user tag.
         */
        private class MyDownloadListener extends DownloadListener { // 内部类
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // 下载中 (只要进度有变化就会回调此方法)
                if (getUserTag() == null) {
                    return;
                }
                HolderDownLoad holder = (HolderDownLoad) getUserTag();
                holder.updateView();
            }

            /**
             * Left empty; the finished-state cleanup lives in updateView's FINISH branch.
             */
            @Override
            public void onFinish(DownloadInfo finishDownloadInfo) {
                // 完成
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                // 错误
                if (errorMsg != null) {
                    Log.e("TAG", "errorMsg==" + errorMsg);
                }
            }
        }


    }

    /******************************************全/单选型*********************************************************/
    //单选框接口
    CheckBoxOneSelect checkBoxOneSelect;

    /**
     * Must be set before the list lays out rows, since getView calls it without a null check.
     */
    public void setCheckBoxOneSelect(CheckBoxOneSelect checkBoxOneSelect) {
        this.checkBoxOneSelect = checkBoxOneSelect;
    }

    public interface CheckBoxOneSelect {   //接口
        void onSelectionChanged(List<String> ss, int se);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Posts a MessageEvent built from "hide" and "two" when this fragment becomes visible, and
        // from "hide" and "one" when it is hidden.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new MessageEvent("hide", "two"));
        } else {
            EventBus.getDefault().post(new MessageEvent("hide", "one"));
        }
    }
/******************************************全/单选型*********************************************************/


    /**********************************************全选文字*********************************************************/
    //接口
    AllTextViewDownload allTextViewDownload;

    /**
     * Called from a row's checkbox click without a null check, so it must be set before a click
     * can happen.
     */
    public void setAllTextViewDownload(AllTextViewDownload allTextViewDownload) {
        this.allTextViewDownload = allTextViewDownload;
    }

    public interface AllTextViewDownload {
        void onAllSelectChanged(boolean all);
    }
/**********************************************全选文字*********************************************************/
}

/*
 * Lists finished downloads from table tab_download_complete, loaded into four parallel lists
 * (names, sizes, times, taskKeys) that must stay in step by index. Event bus messages reload these
 * lists, or switch edit mode through a main-thread Handler. Edit mode is shared with the adapter
 * through the CacheUtils flags "download_ck" and "isAllBoolean". The adapter's check boxes update
 * the selection lists and report back through listener interfaces that onCreateView wires to the
 * bottom bar's text. The delete button removes the selected rows from the table, from the lists
 * and from the download folder; tapping a row plays its "<name>,<time>" file in a local player
 * activity.
 */
package pridera.pridera.Fragment.Download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pridera.pridera.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import pridera.pridera.BaiJiaYun.Download.DownloadActivity;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedFragment extends BaseFragment {

    @BindView(R.id.download_listview)
    ListView downloadListview;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    Unbinder unbinder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    private CompletedAdpater adapter;
    /**
     * Each list holds one entry per table row in cursor order, so index i in every list describes
     * the same download; getView, the row tap and delete all index them by list position.
     */
    protected List<String> names = new ArrayList<>();
    protected List<String> sizes = new ArrayList<>();
    protected List<String> times = new ArrayList<>();
    /**
     * Rows checked in edit mode. After a check box click, removedNames and selectedTaskKeys refer
     * to the very lists the adapter passes to the listeners, so a later clear empties them too.
     */
    protected List<String> selectedNames = new ArrayList<>();
    protected List<String> taskKeys = new ArrayList<>();
    protected List<String> taskKeyList = new ArrayList<>();
    protected List<String> selectedTaskKeys = new ArrayList<>();
    protected List<String> removedNames = new ArrayList<>();
    /**
     * Mirrors the "isAllBoolean" cache flag; every place that toggles select-all sets both.
     */
    private boolean allSelected = false;
    /**
     * Set once in onCreateView. The adapter calls them without null checks, so they must be set
     * before any row draws in edit mode.
     */
    AllCheckBox allCheckBoxListener;
    AllTextView allTextViewListener;
    DeleteCheckBox2 deleteCheckBoxListener;
    RemoveData removeDataListener;

    //访问存储的权限
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only write access is checked, but both permissions are requested together. Any exception
     * from the check or the request is printed and ignored.
     */
    public static void requestStoragePermission(Activity context) {
        try {
            int permission_writable = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission_writable != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, storagePermissions, 1);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, because a folder can only be removed once it is empty. For a plain
     * file, the final delete returns false since the file is already gone; no return value is
     * checked.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File f : files) {
                    deleteFile(f);
                }
            }
            file.delete();
        }
    }

    //删除文件或文件夹
    private void deleteFiles(String fileName, List<String> taskkeys) {
        // Deletes fileName + "/" + name for every name given. The success toast shows as soon as
        // the base folder exists, whatever each individual delete returned.
        Log.e("TAG", fileName);
        File file = new File(fileName);
        if (file.exists()) {
            for (int i = 0; i < taskkeys.size(); i++) {
                // The caller passes a folder path that already ends in "/", so the joined path has
                // a doubled slash, which File collapses to one.
                File delFile = new File(fileName + "/" + taskkeys.get(i));
                deleteFile(delFile);
            }
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread, so the list reloads and is told of it at once: rows changed off it
     * and told later would leave the list drawing a count it no longer has.
     * "download_completed" reloads the lists from the database. "editAll" with message "true"
     * enters edit mode, and any other message leaves it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void CompletedEvenBus(MessageEvent event) {
        if (TextUtils.equals(event.tag, "download_completed")) {
            // All four lists are cleared and then refilled row by row, so their indexes keep
            // matching.
            names.clear();
            sizes.clear();
            times.clear();
            taskKeys.clear();
            // The cursor starts before the first row, so moveToNext visits each row once; on an
            // empty table the loop is skipped and the lists stay empty.
            Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_download_complete", null);
            if (cursor.getCount() > 0) {
                //遍历游标
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(cursor.getColumnIndex("name")));
                    sizes.add(cursor.getString(cursor.getColumnIndex("size")));
                    times.add(cursor.getString(cursor.getColumnIndex("time")));
                    taskKeys.add(cursor.getString(cursor.getColumnIndex("taskkey")));
                }
            }
            cursor.close();
            adapter.notifyDataSetChanged();
        }
        if (TextUtils.equals(event.tag, "editAll")) {
            if (TextUtils.equals(event.message, "true")) {
                // Edit-mode changes are passed to the handler as what codes 1 and 2 rather than
                // changing the views here.
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * fragment. Code 1 enters edit mode, 2 leaves it, and 3 only redraws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://显示全选
                    // Entering edit mode always starts with nothing selected: both selection
                    // lists, allSelected and "isAllBoolean" are reset, and the count reads (0).
                    // Then "download_ck" true makes getView show the check boxes.
                    llBottom.setVisibility(View.VISIBLE);
                    tvStart.setText("全选");
                    tvPause.setText("(0)删除");
                    selectedNames.clear();
                    selectedTaskKeys.clear();
                    allSelected = false;
                    CacheUtils.putBoolean2(mContext, "isAllBoolean", false);
                    CacheUtils.putBoolean2(mContext, "download_ck", true);
                    adapter.notifyDataSetChanged();
                    break;
                case 2://隐藏全选
                    // Leaving edit mode hides the bar and the check boxes but keeps the selection
                    // lists; the next code 1 clears them.
                    llBottom.setVisibility(View.GONE);
                    CacheUtils.putBoolean2(mContext, "download_ck", false);
                    adapter.notifyDataSetChanged();
                    break;
                case 3://刷新列表
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View onCreateView() {
        // The views must be bound before they are used below, and the registration here pairs with
        // the unregister in onDestroyView. The permission call casts the host activity, so a host
        // other than DownloadActivity throws ClassCastException.
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        //注册EventBus
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.GONE);
        // 存储数据的动态权限
        requestStoragePermission((DownloadActivity) getActivity());
        // Same query and columns as the "download_completed" event, but it fills the lists without
        // clearing them first.
        Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_download_complete", null);
        if (cursor.getCount() > 0) {
            //遍历游标
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                sizes.add(cursor.getString(cursor.getColumnIndex("size")));
                times.add(cursor.getString(cursor.getColumnIndex("time")));
                taskKeys.add(cursor.getString(cursor.getColumnIndex("taskkey")));
            }
        }
        // The adapter reads the fragment's lists directly, so later changes to them need only a
        // notify call.
        adapter = new CompletedAdpater(mContext);
        downloadListview.setAdapter(adapter);

        // Select-all starts off each time the view is built, because the flag is kept in
        // CacheUtils, outside this view.
        CacheUtils.putBoolean2(mContext, "isAllBoolean", false);

        //单选个数改变实现接口
        setAllCheckBoxListener(new AllCheckBox() {
            @Override
            public void onCheckedCountChanged(int checkedCount) {
                // For example, 3 checked rows make the delete button read "(3)删除".
                tvPause.setText("(" + checkedCount + ")删除");
            }
        });
        //全选状态改变实现接口
        setAllTextViewListener(new AllTextView() {
            @Override
            public void onAllCheckedChanged(boolean flag) {
                // Keeps allSelected, the button text and "isAllBoolean" in step. The adapter
                // passes true only when its checked count equals the number of rows.
                if (flag) {
                    allSelected = true;
                    tvStart.setText("取消全选");
                    CacheUtils.putBoolean2(mContext, "isAllBoolean", true);
                } else {
                    allSelected = false;
                    tvStart.setText("全选");
                    CacheUtils.putBoolean2(mContext, "isAllBoolean", false);
                }
            }
        });

        //获取删除文件名的时候实现接口
        setRemoveDataListener(new RemoveData() {
            @Override
            public void onRemoveDataChanged(List<String> names) {
                // The adapter passes selectedNames itself, so removedNames becomes that same list
                // and follows every later change to it.
                removedNames = names;
            }
        });
        //获取删除本地文件taskkey值的时候实现接口
        setDeleteCheckBoxListener(new DeleteCheckBox2() {
            @Override
            public void onDeleteListChanged(List<String> taskkeys) {
                // The adapter passes this same list back, so the assignment leaves
                // selectedTaskKeys pointing at the list it already had.
                selectedTaskKeys = taskkeys;
            }
        });
        cursor.close();
        return view;
    }

    //单选个数改变
    public void setAllCheckBoxListener(AllCheckBox listener) {
        // Replaces any earlier listener; only one of each kind is held.
        this.allCheckBoxListener = listener;
    }

    //全选状态改变
    public void setAllTextViewListener(AllTextView listener) {
        this.allTextViewListener = listener;
    }

    //监听taskkey
    public void setDeleteCheckBoxListener(DeleteCheckBox2 listener) {
        this.deleteCheckBoxListener = listener;
    }

    //获取name
    public void setRemoveDataListener(RemoveData listener) {
        this.removeDataListener = listener;
    }

    @Override
    public void initListeners() {
        // On each tap the table's taskkeys are read again, and the entry at the tapped position is
        // taken. This relies on the query returning rows in the same order as when the lists were
        // loaded.
        downloadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                taskKeyList.clear();
                Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_download_complete", null);
                if (cursor.getCount() > 0) {
                    //遍历游标
                    while (cursor.moveToNext()) {
                        taskKeyList.add(cursor.getString(cursor.getColumnIndex("taskkey")));
                    }
                }
                // For example, a row named "L1" with time "T" maps to <external
                // storage>/.aindexudownloade/L1,T, the same name that delete removes.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + ".aindexudownloade"
                        + File.separator + names.get(position2) + "," + times.get(position2);
                // If the file is missing, a toast shows the full path and no activity opens.
                if (new File(path).exists()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                    intent.putExtra("baijiayun_url", path);
                    intent.putExtra("baijiayun_title", names.get(position2));
                    intent.putExtra("Taskkey", taskKeyList.get(position2));
                    mContext.startActivity(intent);
                } else {
                    Utils.showToast(mContext, path + "文件不存在");
                }
                // The cursor closes on both branches, after the intent has been built from
                // taskKeyList.
                cursor.close();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and stops event delivery as the view goes away; the lists and the
        // adapter stay with the fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // Turning select-all on only sets the flag, and getView fills the selection lists
                // as rows redraw. Turning it off clears both lists at once, so the redraw unchecks
                // every box and sets the count to 0.
                if (!allSelected) {
                    allSelected = true;
                    tvStart.setText("取消全选");
                    CacheUtils.putBoolean2(mContext, "isAllBoolean", true);
                } else {
                    allSelected = false;
                    tvStart.setText("全选");
                    CacheUtils.putBoolean2(mContext, "isAllBoolean", false);
                    selectedNames.clear();
                    selectedTaskKeys.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            // Nothing happens unless removedNames is non-empty. Because removedNames shares its
            // list with selectedNames, this means at least one row has been checked since the last
            // clear.
            case R.id.tv_pause:
                Log.e("TAG", "stirngList==" + removedNames);
                // Each selected row is deleted by its taskkey, as names repeat across courses. The
                // row leaves all four lists at once so they stay in step, and its file is the one
                // the row plays: "<name>,<time>" in the download folder.
                if (removedNames.size() > 0) {
                    List<String> fileNames = new ArrayList<>();
                    for (int i = 0; i < selectedTaskKeys.size(); i++) {
                        //删除数据库中对应的记录
                        Model.getInstance().getDbManager().delete("tab_download_complete", "taskkey=?", new String[]{selectedTaskKeys.get(i)});
                        // indexOf finds the first row with that taskkey. A key no longer in the
                        // lists is still deleted from the table but adds no file name.
                        int index = taskKeys.indexOf(selectedTaskKeys.get(i));
                        if (index >= 0) {
                            fileNames.add(names.get(index) + "," + times.get(index));
                            names.remove(index);
                            sizes.remove(index);
                            times.remove(index);
                            taskKeys.remove(index);
                        }
                    }
                    // The list rebuilds from the shortened data, so no row view keeps a stale
                    // position.
                    adapter.notifyDataSetInvalidated();
                    Log.e("TAG", "listTaskkeyArray=" + selectedTaskKeys);
                    //删除文件
                    deleteFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/", fileNames);
                    // Afterwards the screen stays in edit mode, with nothing selected and the
                    // count at (0).
                    selectedNames.clear();
                    selectedTaskKeys.clear();
                    allSelected = false;
                    CacheUtils.putBoolean2(mContext, "isAllBoolean", false);
                    tvStart.setText("全选");
                    tvPause.setText("(0)删除");
                }
                break;
        }
    }

    //已下载完成的适配器
    public class CompletedAdpater extends BaseAdapter {
        /**
         * Reads the fragment's lists by position and shows check boxes only while "download_ck" is
         * set. checkedCount is its own tally: getView resets it, and each check box click moves it
         * by one.
         */
        private Context context;

        public CompletedAdpater(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // names sets the row count, and getView indexes the other three lists by the same
            // position, so they must be at least as long.
            return names == null ? 0 : names.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as a Long, not the row's data.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int checkedCount;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            final CompletedHolder holder;
            // A recycled row keeps its holder in the view's tag, so each row view is inflated and
            // bound only once.
            if (convertView == null) {
                view = View.inflate(context, R.layout.item_dl_complete, null);
                holder = new CompletedHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CompletedHolder) view.getTag();
            }
            holder.tvDlComplete.setText(names.get(position));
            holder.tvSizeComplete.setText(sizes.get(position));
            holder.tvTimeComplete.setText(times.get(position));
            if (CacheUtils.getBoolean2(context, "download_ck")) {
                holder.idCbSelectAll.setVisibility(View.VISIBLE);
                // In select-all, drawing a row checks its box, and the first row drawn that is not
                // yet selected copies every name and taskkey into the selection lists.
                if (CacheUtils.getBoolean2(context, "isAllBoolean")) {
                    //显示全选
                    holder.idCbSelectAll.setChecked(true);
                    // flag ends true only when this row's taskkey is not yet in selectedTaskKeys,
                    // so redrawing a row never adds it twice. With selectedTaskKeys ["A"], row "A"
                    // gives false and row "B" gives true.
                    boolean flag = false;
                    if (selectedTaskKeys.size() > 0) {
                        for (int i = 0; i < selectedTaskKeys.size(); i++) {
                            if (selectedTaskKeys.get(i).equals(taskKeys.get(position))) {
                                flag = false;
                                break;
                            } else {
                                flag = true;
                            }
                        }
                    } else {
                        flag = true;
                    }
                    if (flag) {
                        selectedNames.clear();
                        selectedNames.addAll(names);
                        selectedTaskKeys.clear();
                        selectedTaskKeys.addAll(taskKeys);
                        checkedCount = names.size();
                        allCheckBoxListener.onCheckedCountChanged(checkedCount);
                    }
                    //接口
                    removeDataListener.onRemoveDataChanged(selectedNames);
                } else {
                    // Outside select-all, drawing a row shows whether it is selected and sets the
                    // count to the number of selected rows.
                    checkedCount = selectedTaskKeys.size();
                    allCheckBoxListener.onCheckedCountChanged(checkedCount);
                    holder.idCbSelectAll.setChecked(selectedTaskKeys.contains(taskKeys.get(position)));
                }
                // Runs on every draw of a row in edit mode, so it logs once per visible row.
                Log.e("TAG", "removeremoveremoveremove=" + selectedNames);
                //每个item单空选监听
                holder.idCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new listener is set on each draw, so a recycled box acts on the
                        // position it shows now. The box has already toggled by the time onClick
                        // runs, so isChecked gives its new state.
                        if (holder.idCbSelectAll.isChecked()) {
                            // For example, with 3 rows and 2 checked, checking the third makes
                            // checkedCount 3, which equals names.size(), so select-all turns on.
                            checkedCount++;
                            selectedNames.add(names.get(position));
                            selectedTaskKeys.add(taskKeys.get(position));
                        } else {
                            checkedCount--;
                            selectedNames.remove(names.get(position));
                            // remove(Object) drops only the first equal entry, so of two identical
                            // names just one leaves selectedNames.
                            selectedTaskKeys.remove(taskKeys.get(position));
                        }
                        allCheckBoxListener.onCheckedCountChanged(checkedCount);
                        removeDataListener.onRemoveDataChanged(selectedNames);
                        deleteCheckBoxListener.onDeleteListChanged(selectedTaskKeys);
                        if (names.size() == checkedCount) {
                            allTextViewListener.onAllCheckedChanged(true);
                        } else {
                            allTextViewListener.onAllCheckedChanged(false);
                        }
                    }
                });
            } else {
                holder.idCbSelectAll.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Its fields are filled by the matching binding class when it is built with a row view.
         */
        class CompletedHolder {
            @BindView(R.id.tv_dl_complete)
            TextView tvDlComplete;
            @BindView(R.id.tv_time_complete)
            TextView tvTimeComplete;
            @BindView(R.id.tv_size_complete)
            TextView tvSizeComplete;
            @BindView(R.id.id_cb_select_all)
            CheckBox idCbSelectAll;

            CompletedHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    //单选个数接口
    public interface AllCheckBox {
        /**
         * Called with the adapter's current checkedCount after each draw in edit mode and after
         * each check box click.
         */
        void onCheckedCountChanged(int checkedConut);
    }

    //全选状态接口
    public interface AllTextView {
        /**
         * true when every row is checked, false otherwise; called after each check box click.
         */
        void onAllCheckedChanged(boolean flag);
    }

    //删除按钮box
    public interface DeleteCheckBox {

    }

    //删除本地文件的taskkey
    public interface DeleteCheckBox2 {
        /**
         * Receives the adapter's selectedTaskKeys list after each check box click.
         */
        void onDeleteListChanged(List<String> taskkeys);
    }

    //删除数据库名称
    public interface RemoveData {
        /**
         * Receives selectedNames, both from select-all draws and from check box clicks.
         */
        void onRemoveDataChanged(List<String> name);
    }

    /**
     * Posts "hide" with "one" when this page becomes visible and "two" when it is hidden; this
     * class does not handle the "hide" tag itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new MessageEvent("hide", "one"));
        } else {
            EventBus.getDefault().post(new MessageEvent("hide", "two"));
        }
    }

}

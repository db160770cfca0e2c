/*
 * Shows a course's downloadable handouts and lets the user delete a downloaded one through a
 * long-press context menu. Deletion removes the handout's row from the tab_download_notes table,
 * refreshes the list adapter, and deletes the local file named courseName.type inside the download
 * directory, confirmed by canonical path. A main-thread EventBus handler refreshes the list and
 * reports success or failure when a "downloadNotes" event arrives. EventBus registration happens
 * in createView and is undone in onDestroyView.
 */
package pridera.pridera.Fragment.Course;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import pridera.pridera.Adapter.NotesDowloadAdpater;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseNotesDownloadFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.lv_notes_dowload)
    ListView lvNotesDowload;
    private CoursePlayEntity.EntityBean courseEntity;
    private NotesDowloadAdpater downloadAdapter;
    /**
     * Resolved once when the fragment is constructed; both file deletion and the download toast
     * use it.
     */
    private final String downloadDir = Utils.getExternalDirPath("ShengRuXiaZai");


    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.course_notes_nownload_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        courseEntity = (CoursePlayEntity.EntityBean) bundle.getSerializable("NotesDownloadFragment");
        // Registered on every createView; onDestroyView unregisters, keeping one registration per
        // view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initListeners() {
        // With no materials list no adapter is set and downloadAdapter stays null, which the later
        // refresh calls check for.
        if (courseEntity.getMaterialsList() != null) {
            downloadAdapter = new NotesDowloadAdpater(context, courseEntity);
            lvNotesDowload.setAdapter(downloadAdapter);
        }
        lvNotesDowload.setOnItemClickListener(this);

        lvNotesDowload.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                menu.setHeaderTitle("操作");
                // One item, in group 100 with id 0.
                menu.add(100, 0, 0, "删除下载文件");

            }
        });
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Fragment context item callbacks go to each fragment in turn until one returns true, and
        // this one always returns false, so only the fragment the user can see acts on the
        // selection.
        if (getUserVisibleHint()) {
//            删除行的位置
            int id = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

            int materialsId = courseEntity.getMaterialsList().get(id).getMaterialsId();
            Log.i("TAG", "获取点击第几行=" + id + "==" + materialsId);
//            获取数据库中的资料id号
            Cursor cursor = Model.getInstance().getDbManager().query("select * from tab_download_notes", (String[]) null);
            String noteskey = null;
            if (cursor != null && cursor.getCount() > 0) {
                // Stops at the first row whose notes_key, read as an integer, equals the handout's
                // materialsId; if none matches, noteskey stays null.
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("notes_key"));
                    if (Integer.valueOf(key) == materialsId) {
                        noteskey = key;
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            Log.i("TAG", "要删除的id===" + noteskey);
            // Only the row of this handout is deleted; with no matching row there is none to delete.
            if (noteskey != null) {
                Model.getInstance().getDbManager().delete("tab_download_notes", "notes_key=?", new String[]{noteskey});
            }
            if (downloadAdapter != null) {
                Log.i("TAG", "notesDowloadAdpater 更新数据");
                // Redraws the rows after the database row is removed.
                downloadAdapter.notifyDataSetChanged();
            }
//            删除本地资料文件
            String courseName = courseEntity.getMaterialsList().get(id).getCourseName();
            String courseMaterialType = courseEntity.getMaterialsList().get(id).getCourseMaterialType();
            File noteFile = new File(downloadDir + "/" + courseName + "." + courseMaterialType);
            // Checked before deleteLocalNote runs, so the success toast below reflects whether the
            // file existed inside the download directory beforehand.
            boolean noteExists = noteFile.exists() && isInsideDir(new File(downloadDir), noteFile);
            // deleteLocalNote shows its own toast too, so a successful delete shows two messages.
            deleteLocalNote(downloadDir, courseName + "." + courseMaterialType);
            if (noteExists) {
                Toast.makeText(getActivity(), "删除本地文件成功", Toast.LENGTH_SHORT).show();
            }
        }
        return false;

    }

    /**
     * Deletes one file or directory tree named entityName1 inside the directory emojiPath and
     * reports the outcome by toast; nothing is deleted when the directory or entry is missing or
     * the entry resolves outside the directory.
     */
    private void deleteLocalNote(String emojiPath, String entityName1) {
        Log.e("TAG", emojiPath + "==fileName=" + entityName1);
        File phzFile = new File(emojiPath);
        if (phzFile.exists()) {
            File entityFile1 = new File(emojiPath + "/" + entityName1);
            if (!entityFile1.exists() || !isInsideDir(phzFile, entityFile1)) {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteFile(entityFile1);
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling that shares the prefix from passing: with
            // base /x/dl, a file /x/dl2/a would match without it but fails against /x/dl/.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Depth-first: a directory's children are deleted before the directory itself, since
     * File.delete only removes an empty directory.
     */
    private void deleteFile(File entityFile) {
        if (entityFile.exists()) {
            if (entityFile.isFile()) {
                entityFile.delete();
            } else if (entityFile.isDirectory()) {
                File files[] = entityFile.listFiles();
                for (File entityFile1 : files) {
                    deleteFile(entityFile1);
                }
            }
            entityFile.delete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void DownloadNotesServiceAdpater(MessageEvent event) {
        // Runs on the main thread; only "downloadNotes" events matter, and nothing is shown while
        // no adapter exists.
        if (TextUtils.equals(event.type, "downloadNotes")) {
            if (downloadAdapter != null) {
                downloadAdapter.notifyDataSetChanged();
                // The ternary binds looser than +, so a failure message shows just the failure
                // text while any other message shows the success text followed by downloadDir.
                Toast.makeText(context, TextUtils.equals(event.message, "下载失败") ? "下载失败" : "下载成功" + downloadDir, Toast.LENGTH_LONG).show();

            }
        }

    }
}

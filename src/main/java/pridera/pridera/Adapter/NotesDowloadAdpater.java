/*
 * Lists a course's materials and starts a download for a row not yet recorded as downloaded. Each
 * row reads its state from the local tab_download_notes table on every getView, keyed by the
 * material's id, so a finished download shows only after the list is redrawn. The click handler
 * uses the material, file name and state captured when the row was bound. It rejects an empty
 * address, makes a relative one absolute, and hands the URL, file name and id to the service as
 * Intent extras.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Server.DownloadNotesService;
import pridera.pridera.Utils.Utils;

import java.util.List;

/**
 * 讲义下载列表。每行一份讲义：名称和“下载/已下载”。点下载交给 DownloadNotesService，
 * 文件存为 courseName.courseMaterialType，记录的 notes_key 是 materialsId
 * （CourseNotesDownloadFragment 按这两样删除）。
 */
public class NotesDowloadAdpater extends BaseAdapter {

    /** 讲义地址是相对路径时拼在这个域名后面 */
    private static final String HOST = "https://www.course-site.example";

    private Context context;
    private List<CoursePlayEntity.EntityBean.MaterialsListBean> materials;

    public NotesDowloadAdpater(Context context, CoursePlayEntity.EntityBean courseEntity) {
        this.context = context;
        // Taken once from the course entity; a null list gives zero rows.
        this.materials = courseEntity.getMaterialsList();
    }

    @Override
    public int getCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotesHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_notes_download, null);
            holder = new NotesHolder();
            holder.tvNotesName = (TextView) convertView.findViewById(R.id.tv_notes_name);
            holder.tvNotesDownload = (TextView) convertView.findViewById(R.id.tv_notes_download);
            convertView.setTag(holder);
        } else {
            holder = (NotesHolder) convertView.getTag();
        }
        final CoursePlayEntity.EntityBean.MaterialsListBean material = materials.get(position);
        final String fileName = material.getCourseName() + "." + material.getCourseMaterialType();
        holder.tvNotesName.setText(fileName);
        // 下载完成后 DownloadNotesService 记下 notes_key，数据库里有就是已下载
        final boolean downloaded = isDownloaded(material.getMaterialsId());
        holder.tvNotesDownload.setText(downloaded ? "已下载" : "下载");
        holder.tvNotesDownload.setSelected(downloaded);
        // A fresh listener is set on each bind, so a recycled row's button acts on the row now
        // shown, not on the one it showed before.
        holder.tvNotesDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    Utils.showToast(context, "已下载，长按可删除");
                    return;
                }
                String url = material.getUrl();
                if (TextUtils.isEmpty(url)) {
                    Utils.showToast(context, "暂无讲义地址");
                    return;
                }
                // Anything not starting with "http" also misses "https" and is treated as
                // relative; for example "/files/a.pdf" becomes HOST + "/files/a.pdf".
                if (!url.startsWith("http")) {
                    url = HOST + url;
                }
                Intent intent = new Intent(context, DownloadNotesService.class);
                intent.putExtra("NotesUrl", url);
                intent.putExtra("CourseName", fileName);
                // The id travels as a string, the same form isDownloaded passes as the notes_key
                // query argument.
                intent.putExtra("courseID", String.valueOf(material.getMaterialsId()));
                context.startService(intent);
                Utils.showToast(context, "开始下载");
            }
        });
        return convertView;
    }

    /**
     * One database query per bound row; a null cursor counts as not downloaded, and the cursor is
     * closed before the result is returned.
     */
    private boolean isDownloaded(int materialsId) {
        Cursor cursor = Model.getInstance().getDbManager().query(
                "select * from tab_download_notes where notes_key=?", new String[]{String.valueOf(materialsId)});
        if (cursor == null) {
            return false;
        }
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    static class NotesHolder {
        TextView tvNotesName;
        TextView tvNotesDownload;
    }
}

/*
 * Started service that downloads one handout file per start request into an external directory,
 * records each finished file in the app database and reports through EventBus. onStartCommand
 * reads the URL, name and course id from the intent. It accepts the name only if it resolves to a
 * path inside the save directory, then increments activeCount and starts an OkHttpUtils GET with
 * token parameters. The callbacks post progress, success or failure events and decrement
 * activeCount. The service stops itself once that count reaches zero. Binding is not supported.
 */
package pridera.pridera.Server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import pridera.pridera.Model;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DownloadNotesService extends Service {

    private final String savePath = Utils.getExternalDirPath("ShengRuXiaZai");//下载路径
    private String notesUrl;//讲义网络地址
    private String courseName;//讲义名称
    private String courseId;//课程ID
    /**
     * Number of accepted downloads whose success or error callback has not run yet; it is raised
     * before each request starts and lowered in both end callbacks.
     */
    private int activeCount = 0;

    public DownloadNotesService() {
    }

    private void startDownload() {
        // Kept for this download: a later start changes the fields while this one still runs.
        final String courseName = this.courseName;
        final String courseId = this.courseId;
        Log.i("tag", "Download: savePath=" + savePath);
        Log.i("tag", "Download: savePath=" + savePath + courseName);
        // notesUrl is read from the field here, so it must be set before startDownload is called,
        // as onStartCommand does.
        OkHttpUtils//
                .get()//
                .url(notesUrl)//
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()//
                .execute(new FileCallBack(savePath, courseName) {
                    public void onDownloadComplete(File file, int id) {
                        // Records the handout by its file name and the course id as text once the
                        // file has been written.
                        Model.getInstance().getDbManager().insertNotes(courseName, String.valueOf(courseId));
                        //通知下载完成
                        EventBus.getDefault().post(new MessageEvent("下载成功", "downloadNotes"));
                        // Decrement, then check. With two downloads running, the first completion
                        // leaves 1 and the service keeps going; the second reaches 0 and calls
                        // stopSelf.
                        activeCount -= 1;
                        if (activeCount <= 0) {
                            stopSelf();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.i("TAG", "progress===" + progress + "==" + total + "==" + id);
                        // A progress of 1.0 is not posted as progress; the completion event covers
                        // that moment.
                        if (progress != 1.0f) {
                            EventBus.getDefault().post(new MessageEvent("下载中", "downloadProgress"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "  更新下载异常===" + e);
                        //通知下载失败
                        EventBus.getDefault().post(new MessageEvent("下载失败", "downloadNotes"));
                        activeCount -= 1;
                        if (activeCount <= 0) {
                            stopSelf();
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // onResponse is FileCallBack's success hook, so every success goes through
                        // the same database, event and counting steps.
                        onDownloadComplete(response, id);
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Rejects null or empty names and any name whose canonical path leaves the save directory. For
     * example, "a.pdf" resolves to savePath/a.pdf and passes, while "../a.pdf" resolves to the
     * parent and fails. A name resolving to the directory itself also fails, because of the
     * trailing separator.
     */
    private boolean isInsideSaveDir(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            File baseDir = new File(savePath).getCanonicalFile();
            File target = new File(baseDir, name).getCanonicalFile();
            return target.getPath().startsWith(baseDir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            notesUrl = intent.getStringExtra("NotesUrl");
            courseName = intent.getStringExtra("CourseName");
            courseId = intent.getStringExtra("courseID");
            // A rejected name starts no download and leaves activeCount unchanged.
            if (isInsideSaveDir(courseName)) {
                activeCount++;
                startDownload();
            } else {
                Log.e("TAG", "invalid file name: " + courseName);
            }

        }
        Log.i("TAG", "onStartCommand=" + notesUrl);
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Downloads an app update package and opens the installer, showing progress in a notification.
 * onStartCommand takes the URL from the "url" extra, posts an ongoing notification and starts a
 * thread that calls startDownload; that in turn starts another thread running downloadTask.
 * downloadTask issues an OkHttpUtils POST with token parameters and saves the body as inxedu.apk
 * in the upgrade directory. The callbacks reach the UI only through messages to updateHandler: 1
 * updates the percentage, 3 shows a failure and stops, 0 clears the notification, installs and
 * stops, and 2 only cancels the notification. Every notify uses id 0, so each one replaces the
 * last.
 */
package pridera.pridera.Server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;

public class DownloadServiceApp extends Service {
    private static final String downloadDir = Utils.getUpgradeDirPath();
    private Notification notification;
    private NotificationManager notificationManager;
    private String apkUrl;
    private int progressValue;
    private String downloadingText = "apk正在下载...";
    private Context context = this;
    private static final String apkPath = downloadDir + "inxedu.apk";
    /**
     * Created while the service is being constructed on the main thread, so messages sent from the
     * download callbacks are handled there.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int result = msg.arg1;
                    // Below 100, only the custom view's text and bar change, and the same
                    // notification is posted again. At 100 or more it switches to the completion
                    // notification and stops. inProgress skips 1.0, so posts normally end below
                    // 100: progress 0.995 gives 99.
                    if (result < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_progress, result + "%");
                        contentView.setProgressBar(R.id.progressbar, 100, result, false);
                    } else {
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        // showCompleteNotification replaces the notification field, so the
                        // auto-cancel flag and content intent set just below apply to the new
                        // object.
                        showCompleteNotification();
                        stopSelf();// 停掉服务自身
                    }
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = contentIntent;
                    notificationManager.notify(0, notification);                                 // update更新
                    break;
                case 2:
                    notificationManager.cancel(0);
                    break;
                case 3:
                    // 下载失败通知
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Shows the same layout with only the failure text; tapping the notification
                    // opens MainActivity.
                    RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.update_download_notification_layout);
                    remoteView.setTextViewText(R.id.name, "下载失败");
                    notification.contentView = remoteView;
                    Intent cancelIntent2 = new Intent(getApplicationContext(), MainActivity.class);
                    PendingIntent contentIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, cancelIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = contentIntent2;
                    notificationManager.notify(0, notification);
                    // 停掉服务自身
                    stopSelf();
                    break;
                case 0:
                    // 安装文件
                    notificationManager.cancel(0);
                    installApk();
                    stopSelf();// 停掉服务自身
                    break;
            }
        }
    };
    /**
     * Last percent sent to the handler; it limits progress messages to at most one per whole
     * percent.
     */
    private int lastPercent = 0;
    private InputStream inputStream = null;
    private FileOutputStream outputStream = null;
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            OkHttpUtils//
                    .post()//
                    .url(apkUrl)//
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .build()//
                    .execute(new FileCallBack(downloadDir, "inxedu.apk") {
                        public void onDownloadComplete(File file, int id) {
                            Log.e("TAG","下载完成之后");
                            Message message = updateHandler.obtainMessage();
                            message.what = 0;
                            downloadFinished = true;
                            updateHandler.sendMessage(message);
                        }
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            Log.i("TAG", "progress===" + progress + "==" + total + "==" + id);
                            if (progress != 1.0f) {
                                // Truncates to a whole percent: progress 0.4237 gives 42.0, which
                                // is sent as arg1 42.
                                float percent = (int) (progress * 100);
                                Message msg = updateHandler.obtainMessage();
                                msg.what = 1;
                                msg.arg1 = (int) percent;
                                // Sends only when the new value is at least one point above the
                                // last one sent. For example, after 42 a repeated 42 is dropped
                                // and 43 is sent.
                                if (percent>=lastPercent+1){
                                    updateHandler.sendMessage(msg);
                                    lastPercent =(int)percent;
                                }
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message message = updateHandler.obtainMessage();
                            // The failure goes through the handler so that the notification change
                            // and stopSelf run on the main thread.
                            message.what = 3;
                            updateHandler.sendMessage(message);
                            Log.e("TAG", "  更新下载异常" + e);
                        }
                        @Override
                        public void onResponse(File response, int id) {
                            onDownloadComplete(response, id);
                        }
                    });
        }
    };
    boolean downloadFinished;

    private void startDownload() {
        downloadFinished = false;
        startDownloadThread();
    }

    /**
     * 安装apk文件
     */
    private void installApk() {
        // Installs only if a file exists at the fixed path the download callback writes to;
        // otherwise nothing happens.
        File apk = new File(apkPath);
        if (apk.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the activity is started from a service context, which has no task of
            // its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file URI with the package archive MIME type, so the intent resolves to the system
            // installer.
            intent.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Thread downloadThread;

    /**
     * 开启线程下载文件
     */
    private void startDownloadThread() {
        // Each call creates a new thread, and the field keeps only the newest one.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * 弹出显示开始更新通知
     */
    private void showStartNotification() {
        long when = System.currentTimeMillis();
        notification = new Notification.Builder(context)
                .setContentTitle("开始下载")
                .setContentText(String.valueOf(when))
                .setSmallIcon(R.mipmap.ic_logo)
                .build();
        // Marked ongoing so that the progress notification cannot be swiped away during the
        // download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;                       // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.update_download_notification_layout);
        remoteView.setTextViewText(R.id.name, downloadingText);
        notification.contentView = remoteView;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);//FLAG_UPDATE_CURRENT：如果PendingIntent已经存在，保留，但是替换它extra数据。
        notification.contentIntent = contentIntent;
        notificationManager.notify(0, notification);
    }

    /**
     * 下载完成显示完成更新通知
     */
    private void showCompleteNotification() {
        final Notification.Builder builder = new Notification.Builder(this);
        Intent nfIntent = new Intent(this, MainActivity.class);    //点击跳转的页面
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, nfIntent, 0);
        builder.setContentTitle("下载完成");
        builder.setContentText("文件已下载完毕");
        builder.setSmallIcon(R.mipmap.ic_logo);//设置小图标
        builder.setContentIntent(pendingIntent);//点击转跳到指定界面
        // getNotification only builds the object and does not post it; the handler's notify call
        // that follows posts it.
        notification = builder.getNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null offers no binding, so the service works only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG", "跳转到下载页");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without a "url" extra, apkUrl keeps whatever value an earlier start left in it.
        if (intent.hasExtra("url")) {
            apkUrl = (String) intent.getExtras().get("url");
        }
        progressValue = 0;
        showStartNotification();

        // Keeps the main thread free: this thread calls startDownload, which starts the thread
        // that runs downloadTask.
        new Thread() {
            @Override
            public void run() {
                startDownload();
            }

        }.start();
        // Not restarted after the process dies: a restart would come with no intent and no url.
        return START_NOT_STICKY;
    }

}

/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DownloadManager queues tasks by task key, downloads each with an HTTP GET into its target folder
 * (resuming with a Range request where the server allows it), keeps every task in download_table
 * and reports progress to each task's DownloadListener on the main thread. Tasks found in the
 * table at start-up come back paused.
 */
package com.baijiahulian.downloader.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.downloader.DownloadClient;
import com.baijiahulian.downloader.download.db.DownloadDBManager;
import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.request.BaseRequest;
import com.baijiahulian.downloader.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final long NOTIFY_INTERVAL_MS = 300;
    private static final long SAVE_INTERVAL_MS = 1000;

    /** The list getAllTask hands out; changed on the caller's (main) thread only. */
    private final List<DownloadInfo> taskList = new ArrayList<>();
    private final Map<String, DownloadTask> runningTasks = new HashMap<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String targetFolder;
    private boolean loaded;

    protected DownloadManager() {
    }

    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (DownloadInfo info : DownloadDBManager.getInstance().getAll()) {
            if (info.getState() == DownloadInfo.WAITING || info.getState() == DownloadInfo.DOWNLOADING) {
                info.setState(DownloadInfo.PAUSE);
            }
            if (!TextUtils.isEmpty(info.getUrl())) {
                info.setRequest(new GetRequest(info.getUrl()));
            }
            taskList.add(info);
        }
    }

    /** Every task not removed, in the order they were added. */
    public List<DownloadInfo> getAllTask() {
        ensureLoaded();
        return taskList;
    }

    public DownloadInfo getTask(String taskKey) {
        ensureLoaded();
        for (DownloadInfo info : taskList) {
            if (TextUtils.equals(info.getTaskKey(), taskKey)) {
                return info;
            }
        }
        return null;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
        if (!TextUtils.isEmpty(targetFolder)) {
            new File(targetFolder).mkdirs();
        }
    }

    /** The folder set by setTargetFolder, or the app's own download folder. */
    public String getTargetFolder() {
        if (TextUtils.isEmpty(targetFolder)) {
            Context context = DownloadClient.getContext();
            File dir = context.getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            dir.mkdirs();
            targetFolder = dir.getAbsolutePath();
        }
        return targetFolder;
    }

    /**
     * Adds a task and starts it. A task with the same key that is waiting, downloading or finished
     * is left as it is; a paused, stopped or failed one is started again with the new request,
     * keeping its file. An empty targetPath means the target folder. The token is not used: the
     * file is saved as it is fetched.
     */
    public void addVideoTask(String fileName, String taskKey, BaseRequest request, DownloadListener listener,
                             int videoId, int definition, int encryptType, String token, String targetPath) {
        ensureLoaded();
        DownloadInfo info = getTask(taskKey);
        if (info == null) {
            String folder = TextUtils.isEmpty(targetPath) ? getTargetFolder() : targetPath;
            new File(folder).mkdirs();
            info = new DownloadInfo();
            info.setTaskKey(taskKey);
            info.setFileName(fileName);
            info.setTargetPath(new File(folder, fileName).getAbsolutePath());
            info.setVideoId(videoId);
            info.setVideoType(definition);
            info.setEncryptType(encryptType);
            info.setState(DownloadInfo.NONE);
            taskList.add(info);
            fillRequest(info, request, listener);
            DownloadDBManager.getInstance().replace(info);
            start(info);
            return;
        } else if (info.getState() == DownloadInfo.WAITING || info.getState() == DownloadInfo.DOWNLOADING
                || info.getState() == DownloadInfo.FINISH) {
            if (listener != null) {
                info.setListener(listener);
            }
            notifyProgress(info);
            return;
        }
        fillRequest(info, request, listener);
        save(info);
        start(info);
    }

    private static void fillRequest(DownloadInfo info, BaseRequest request, DownloadListener listener) {
        info.setUrl(request.getUrl());
        info.setRequest(request);
        if (listener != null) {
            info.setListener(listener);
        }
    }

    private synchronized void start(DownloadInfo info) {
        if (runningTasks.containsKey(info.getTaskKey())) {
            return;
        }
        if (info.getRequest() == null) {
            if (TextUtils.isEmpty(info.getUrl())) {
                info.setState(DownloadInfo.ERROR);
                notifyError(info, "no download address", null);
                return;
            }
            info.setRequest(new GetRequest(info.getUrl()));
        }
        info.setState(DownloadInfo.WAITING);
        save(info);
        notifyProgress(info);
        DownloadTask task = new DownloadTask(info);
        runningTasks.put(info.getTaskKey(), task);
        task.future = threadPool.execute(task);
    }

    /** Starts every task that is not finished, waiting or downloading. */
    public void startAllTask() {
        ensureLoaded();
        for (DownloadInfo info : new ArrayList<>(taskList)) {
            int state = info.getState();
            if (state != DownloadInfo.FINISH && state != DownloadInfo.WAITING && state != DownloadInfo.DOWNLOADING) {
                start(info);
            }
        }
    }

    public void pauseAllTask() {
        ensureLoaded();
        for (DownloadInfo info : new ArrayList<>(taskList)) {
            pauseTask(info.getTaskKey());
        }
    }

    public void pauseTask(String taskKey) {
        DownloadTask task;
        synchronized (this) {
            task = runningTasks.get(taskKey);
        }
        if (task != null) {
            task.pause();
        }
    }

    public void removeTask(String taskKey) {
        removeTask(taskKey, false);
    }

    /** Stops the task and forgets it; with isDeleteFile the file goes too. */
    public void removeTask(String taskKey, boolean isDeleteFile) {
        ensureLoaded();
        DownloadTask task;
        synchronized (this) {
            task = runningTasks.remove(taskKey);
        }
        if (task != null) {
            task.cancel();
        }
        DownloadInfo info = getTask(taskKey);
        if (info != null) {
            taskList.remove(info);
            if (isDeleteFile && !TextUtils.isEmpty(info.getTargetPath())) {
                new File(info.getTargetPath()).delete();
            }
        }
        DownloadDBManager.getInstance().delete(taskKey);
    }

    private void save(DownloadInfo info) {
        try {
            DownloadDBManager.getInstance().update(info);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot save " + info.getTaskKey(), e);
        }
    }

    private void notifyProgress(final DownloadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener != null) {
                    listener.onProgress(info);
                }
            }
        });
    }

    /** A task finishes on the main thread, where the lists read its length and then its state. */
    private void notifyFinish(final DownloadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                info.setState(DownloadInfo.FINISH);
                save(info);
                DownloadListener listener = info.getListener();
                if (listener != null) {
                    listener.onProgress(info);
                    listener.onFinish(info);
                }
            }
        });
    }

    private void notifyError(final DownloadInfo info, final String message, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener != null) {
                    listener.onProgress(info);
                    listener.onError(info, message, e);
                }
            }
        });
    }

    private class DownloadTask implements Runnable {
        private final DownloadInfo info;
        private volatile boolean paused;
        private volatile boolean cancelled;
        private volatile boolean started;
        private volatile Call call;
        private volatile Future<?> future;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        void pause() {
            paused = true;
            stop();
        }

        void cancel() {
            cancelled = true;
            stop();
        }

        private void stop() {
            Call c = call;
            if (c != null) {
                c.cancel();
            }
            Future<?> f = future;
            if (!started && f != null && f.cancel(false)) {
                finishStopped();
            }
        }

        /** A task stopped before or while running ends up paused (or removed). */
        private void finishStopped() {
            synchronized (DownloadManager.this) {
                if (runningTasks.get(info.getTaskKey()) == this) {
                    runningTasks.remove(info.getTaskKey());
                }
            }
            if (!cancelled) {
                info.setState(DownloadInfo.PAUSE);
                save(info);
                notifyProgress(info);
            }
        }

        @Override
        public void run() {
            started = true;
            if (paused || cancelled) {
                finishStopped();
                return;
            }
            info.setState(DownloadInfo.DOWNLOADING);
            save(info);
            notifyProgress(info);
            try {
                download();
                if (paused || cancelled) {
                    finishStopped();
                    return;
                }
                synchronized (DownloadManager.this) {
                    runningTasks.remove(info.getTaskKey());
                }
                notifyFinish(info);
            } catch (IOException e) {
                if (paused || cancelled) {
                    finishStopped();
                    return;
                }
                synchronized (DownloadManager.this) {
                    runningTasks.remove(info.getTaskKey());
                }
                Log.w(TAG, "download failed: " + info.getTaskKey(), e);
                info.setState(DownloadInfo.ERROR);
                save(info);
                notifyError(info, e.getMessage(), e);
            }
        }

        private void download() throws IOException {
            File file = new File(info.getTargetPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long start = file.isFile() ? file.length() : 0;
            if (start > 0 && info.getTotalLength() > 0 && start >= info.getTotalLength()) {
                info.setDownloadLength(info.getTotalLength());
                return;
            }
            Response response = execute(start);
            if (response.code() == 416 && start > 0) {
                // the saved part is not usable; fetch the whole file again
                response.close();
                start = 0;
                response = execute(0);
            }
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("empty response");
                }
                boolean append = start > 0 && response.code() == 206;
                if (!append) {
                    start = 0;
                }
                long contentLength = body.contentLength();
                info.setTotalLength(contentLength >= 0 ? start + contentLength : 0);
                info.setDownloadLength(start);
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    long lastNotify = System.currentTimeMillis();
                    long lastSave = lastNotify;
                    int read;
                    while (!paused && !cancelled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.setDownloadLength(info.getDownloadLength() + read);
                        long now = System.currentTimeMillis();
                        if (now - lastNotify >= NOTIFY_INTERVAL_MS) {
                            notifyProgress(info);
                            lastNotify = now;
                        }
                        if (now - lastSave >= SAVE_INTERVAL_MS) {
                            save(info);
                            lastSave = now;
                        }
                    }
                } finally {
                    out.close();
                }
                if (info.getTotalLength() <= 0 && !paused && !cancelled) {
                    info.setTotalLength(info.getDownloadLength());
                }
            } finally {
                response.close();
            }
        }

        private Response execute(long start) throws IOException {
            Call c = DownloadClient.getOkHttpClient().newCall(info.getRequest().buildRequest(start));
            call = c;
            if (paused || cancelled) {
                c.cancel();
            }
            return c.execute();
        }
    }
}

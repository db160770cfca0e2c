/*
 * Installs itself in init as the process-wide default uncaught-exception handler and remembers the
 * handler that was the default before. On a crash it builds a report of the time, thread name,
 * device model, SDK level and stack trace. It logs that report and writes it to a file under the
 * app's files directory. It then passes the exception on to the earlier handler, or ends the
 * process if there was none. Nothing is recorded until init has run.
 */
package pridera.pridera.Utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：把崩溃信息写到 files/crash/ 下，然后交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept because this singleton lives as long as the process.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不把自己当作默认处理器
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Catching Throwable here means a failure while saving still reaches the handoff below.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "save crash info failed", t);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The name has one-second resolution, and FileWriter truncates, so a second crash in the
        // same second rewrites the same file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(time).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append(trace);
        Log.e(TAG, sb.toString());
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
        try {
            writer.write(sb.toString());
        } finally {
            writer.close();
        }
    }
}

/*
 * Static helpers in groups: toasts posted to the main thread, and ProgressDialog show and dismiss
 * aliases that all funnel into one private pair. Others cover dp and color lookup through the
 * application context with a system-resources fallback, external directories, file size and
 * deletion, version name, phone validation and date conversion. isUrl and formatDuration are
 * instance methods, so they need a Utils object.
 */
package pridera.pridera.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pridera.pridera.MyAppliction;

/**
 * 常用工具方法
 */
public class Utils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String LOADING_TEXT = "加载中...";
    /**
     * Bound to the main looper at class load, so posts run on the UI thread whichever thread first
     * touches the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Utils() {
    }

    /*******************************Toast**************************************/

    /**
     * 可以在任何线程调用，Toast 总是在主线程显示
     */
    public static void showToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // The posted Runnable holds the context until it runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*******************************加载对话框**************************************/

    public static void showLoadingDialog(ProgressDialog dialog) {
        show(dialog);
    }

    public static void showProgressDialog(ProgressDialog dialog) {
        show(dialog);
    }

    public static void showDialog(ProgressDialog dialog) {
        show(dialog);
    }

    public static void dismissDialog(ProgressDialog dialog) {
        dismiss(dialog);
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        dismiss(dialog);
    }

    private static void show(ProgressDialog dialog) {
        // An already-showing dialog is left alone, so show is never called twice. Each show
        // overwrites the dialog's message with the loading text and blocks cancelling by an
        // outside touch.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.setMessage(LOADING_TEXT);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // 所在的 Activity 已经关闭
            e.printStackTrace();
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // Calls on a null or hidden dialog do nothing.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /*******************************尺寸和颜色**************************************/

    private static Resources resources() {
        // Before the Application context exists, system resources supply the display metrics.
        Context context = MyAppliction.getAppContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dp2px(int dp) {
        float density = resources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getColor(int resId) {
        Context context = MyAppliction.getAppContext();
        if (context != null) {
            return ContextCompat.getColor(context, resId);
        }
        // System resources hold only framework resources, so only framework color ids resolve
        // here.
        return Resources.getSystem().getColor(resId);
    }

    public static int getColor2(int resId) {
        return getColor(resId);
    }

    /*******************************文件**************************************/

    /**
     * 外部存储下本应用的目录（不带结尾分隔符），不存在时创建；
     * Application 还没有创建时用外部存储根目录
     */
    public static String getExternalDirPath(String subdir) {
        File dir = null;
        Context context = MyAppliction.getAppContext();
        if (context != null) {
            // getExternalFilesDir returns null when external storage is unavailable, and that case
            // also falls back to the storage root.
            dir = context.getExternalFilesDir(subdir);
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), subdir);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 安装包下载目录，以分隔符结尾
     */
    public static String getUpgradeDirPath() {
        return getExternalDirPath("upgrade") + File.separator;
    }

    /**
     * 目录（或文件）的总大小，单位字节
     */
    public static long getFolderSize(File file) {
        // Sums file lengths recursively. Directories add nothing of their own, and an unreadable
        // directory, whose listFiles is null, counts as 0.
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 例如 1536 -> "1.50KB"
     */
    public static String formatFileSize(long size) {
        // Each step divides by 1024, and the first value under 1 picks the unit: 500 gives 500B,
        // 1024 gives 1.00KB and 1048576 gives 1.00MB.
        double kb = size / 1024d;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return scale(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return scale(mb) + "MB";
        }
        double tb = gb / 1024d;
        if (tb < 1) {
            return scale(gb) + "GB";
        }
        return scale(tb) + "TB";
    }

    private static String scale(double value) {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so 1.005,
        // stored slightly below, becomes 1.00; toPlainString avoids exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 删除目录下的所有文件；deleteThisPath 为 true 时连目录本身一起删除
     */
    public static void deleteFile(String path, boolean deleteThisPath) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f.getAbsolutePath(), true);
                }
            }
        }
        // Checked after the children are removed: a directory is kept when deleteThisPath is
        // false, and a plain file path is deleted whatever the flag.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /*******************************其他**************************************/

    public static String getVersionName(Context context) {
        try {
            // Any failure, such as an unknown package name, gives an empty string, as does a
            // missing versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    public static boolean isPhoneNumber(String number) {
        // matches needs the whole string to fit: an 11-digit string starting 13 passes, one
        // starting 12 fails, and surrounding spaces fail.
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateString() {
        // A new SimpleDateFormat per call avoids sharing one across threads, as the class is not
        // thread-safe; the device's default time zone applies.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转成秒级时间戳；解析失败返回 ""
     */
    public static String dateToTimestamp(String date) {
        try {
            // Parsing uses the device time zone and ignores text after the pattern. Null input
            // throws NullPointerException, which is caught here. Dividing by 1000 drops
            // milliseconds.
            Date d = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date);
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否是网络地址（http、https、rtmp、rtsp）
     */
    public boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.matches("^(https?|rtmp|rtsp)://\\S+$");
    }

    /**
     * 毫秒转成 mm:ss，超过一小时为 HH:mm:ss
     */
    public String formatDuration(int ms) {
        if (ms < 0) {
            ms = 0;
        }
        // Sub-second parts are dropped and hours are not wrapped: 3,725,000 ms gives 01:02:05 and
        // 65,400 ms gives 01:05.
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

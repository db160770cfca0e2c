/*
 * Runs one version check per call. checkUpdate posts the token, handleVersion reads the reply,
 * compareVersion decides whether the server's version is newer, and showUpdateDialog offers the
 * download. Nothing is stored between calls, so each check asks the server again. The mode only
 * decides whether failures and an up-to-date result are reported to the user.
 */
package pridera.pridera.Server;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本：询问版本接口，有新版本时弹框提示，用户同意后启动 DownloadServiceApp（extra "url"）下载安装包。
 * mode 0 is the automatic check when the app starts: it stays silent unless there is a newer
 * version. mode 1 is the user's "检查更新" in the settings: it also says when the app is already
 * the latest or the check failed.
 * The reply is {"success":..,"message":..,"entity":{"versionName":"1.2.0","downloadUrl":"..",
 * "content":".."}}; a versionName above the installed one means an update.
 */
public class UpdateAPK {

    private static final String VERSION_URL = "https://www.exam-portal.example/webapp/appVersion?";
    /**
     * Used for toasts, the installed-version lookup, the dialog and starting the service; only an
     * Activity context can show the dialog.
     */
    private Context context;
    private int mode;//0 启动时自动检查，1 手动检查

    public UpdateAPK(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        OkHttpUtils
                .post()
                .url(VERSION_URL)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "检查更新联网失败==" + e);
                        if (mode == 1) {
                            Utils.showToast(context, "网络不给力");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleVersion(response);
                    }
                });
    }

    private void handleVersion(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            JSONObject entity = jsonObject.optJSONObject("entity");
            // A failed reply or one without an entity counts as a failed check; the server's
            // message is shown if present, with a local fallback.
            if (!success || entity == null) {
                if (mode == 1) {
                    Utils.showToast(context, jsonObject.optString("message", "检查更新失败"));
                }
                return;
            }
            // optString yields "" for a missing key, so an absent versionName compares as 0 and an
            // absent downloadUrl blocks the dialog.
            String newVersion = entity.optString("versionName");
            String downloadUrl = entity.optString("downloadUrl");
            String content = entity.optString("content");
            String currentVersion = Utils.getVersionName(context);
            // Both a download address and a strictly newer version are needed; an equal version,
            // e.g. 1.2.0 against 1.2, is treated as current.
            if (!TextUtils.isEmpty(downloadUrl) && compareVersion(newVersion, currentVersion) > 0) {
                showUpdateDialog(newVersion, content, downloadUrl);
            } else if (mode == 1) {
                Utils.showToast(context, "已经是最新版本");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mode == 1) {
                Utils.showToast(context, "检查更新失败");
            }
        }
    }

    /**
     * 比较两个版本号（如 1.2.10 和 1.2.9），按每一段的数字比较；前者新返回正数
     */
    static int compareVersion(String version1, String version2) {
        // Splitting on runs of non-digits keeps only the numbers. "1.10.0" gives [1, 10, 0] and
        // "1.9.5" gives [1, 9, 5], so the second part decides and the result is 1. An empty or
        // null version has no parts.
        String[] parts1 = TextUtils.isEmpty(version1) ? new String[0] : version1.split("[^0-9]+");
        String[] parts2 = TextUtils.isEmpty(version2) ? new String[0] : version2.split("[^0-9]+");
        // The shorter list is padded with zeros, so "1.2" against "1.2.0" returns 0 and "1.2"
        // against "1.2.1" returns -1.
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long part1 = i < parts1.length ? parseNumber(parts1[i]) : 0;
            long part2 = i < parts2.length ? parseNumber(parts2[i]) : 0;
            if (part1 != part2) {
                // Only the sign is returned, never the difference, so callers can only test the
                // result against 0.
                return part1 > part2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parseNumber(String part) {
        try {
            // An empty part, which split produces for a leading non-digit, counts as 0; a part too
            // long for a long also becomes 0.
            return TextUtils.isEmpty(part) ? 0 : Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(String newVersion, String content, final String downloadUrl) {
        // 只有还在前台的页面才弹框
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + newVersion)
                .setMessage(TextUtils.isEmpty(content) ? "是否下载新版本？" : content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The address goes to the service under the "url" extra; the dialog closes
                        // by itself after the click.
                        Intent intent = new Intent(context, DownloadServiceApp.class);
                        intent.putExtra("url", downloadUrl);
                        context.startService(intent);
                        Utils.showToast(context, "正在后台下载新版本");
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}

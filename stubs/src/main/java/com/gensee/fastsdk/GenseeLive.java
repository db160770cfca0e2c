/*
 * Stand-in for the webcast SDK of com.gensee (not served by any registry). The real SDK opens its
 * own watching screen; this stand-in has none to open and plays nothing. startLive logs the room it
 * was asked for and tells the user, with a toast (the SDK has no callback), that the webcast started
 * for that room and nickname, or that the room's domain or number is missing.
 */
package com.gensee.fastsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

public class GenseeLive {

    private static final String TAG = "GenseeLive";

    private static Context appContext;

    public static void initConfiguration(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void startLive(final Context context, GSFastConfig config, final InitParam param) {
        if (appContext == null) {
            Log.e(TAG, "startLive before initConfiguration");
        }
        final String number = param != null ? param.getNumber() : null;
        final String domain = param != null ? param.getDomain() : null;
        final String nickName = param != null ? param.getNickName() : null;
        Log.i(TAG, "startLive domain=" + domain + " number=" + number);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String text = TextUtils.isEmpty(domain) || TextUtils.isEmpty(number) ? "直播间信息不完整"
                        : "直播已开始：" + number + "（" + nickName + "）";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Stand-in for the webcast SDK of com.gensee (not served by any registry). The real SDK opens its
 * own watching screen; this stand-in has none to open. startLive logs the room it was asked for and
 * tells the user the webcast cannot be opened here, without a callback (the SDK has none).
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
        Log.i(TAG, "startLive domain=" + (param != null ? param.getDomain() : null) + " number=" + number);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String room = TextUtils.isEmpty(number) ? "" : number + " ";
                Toast.makeText(context, "直播间" + room + "无法打开：本版本不含直播组件",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}

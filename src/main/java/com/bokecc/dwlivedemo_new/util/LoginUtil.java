package com.bokecc.dwlivedemo_new.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 登录相关工具
 */
public class LoginUtil {

    /**
     * 提示登录失败: shows the error as a toast. Call on the main thread.
     */
    public static void toastLoginFailed(Context context, String message) {
        if (context == null) {
            return;
        }
        String text = TextUtils.isEmpty(message) ? "登录失败" : "登录失败：" + message;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

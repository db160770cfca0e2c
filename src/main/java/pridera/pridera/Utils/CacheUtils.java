/*
 * Wraps two private SharedPreferences files behind static helpers. Each call looks the file up
 * through the application context. Each write goes through apply, which updates memory at once and
 * saves to disk in the background.
 */
package pridera.pridera.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：两组 SharedPreferences。
 * getX/putX 存在第一组，getX2/putX2/remove2 存在第二组；两组互不相通。
 */
public class CacheUtils {

    private static final String SP_NAME = "pridera_cache";
    private static final String SP_NAME2 = "pridera_cache2";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp2(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME2, Context.MODE_PRIVATE);
    }

    /**
     * 没有存过的 key 返回 ""
     */
    public static String getString(Context context, String key) {
        // A stored empty string and a missing key both return "", so they can't be told apart.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有存过的 key 返回 false
     */
    public static boolean getBoolean(Context context, String key) {
        // A stored false and a missing key look the same.
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Same defaults as the first group: "" for strings and false for booleans.
     */
    public static String getString2(Context context, String key) {
        return sp2(context).getString(key, "");
    }

    public static void putString2(Context context, String key, String value) {
        sp2(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        return sp2(context).getBoolean(key, false);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        sp2(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Only the second group has a remove; a first-group value can only be overwritten.
     */
    public static void remove2(Context context, String key) {
        sp2(context).edit().remove(key).apply();
    }
}

package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK per-platform account store (not served by any registry). It holds
 * what a sign-in would leave behind; the stand-in never signs anyone in, so it stays empty and
 * every getter returns null.
 */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** removeAccount 时清空 */
    synchronized void clear() {
        values.clear();
    }
}

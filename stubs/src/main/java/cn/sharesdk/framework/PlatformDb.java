package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK per-platform account store (not served by any registry): what a
 * sign-in leaves behind (user id, name, icon, and for Wechat the "unionid"), until the account is
 * removed.
 */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }

    boolean isEmpty() {
        return values.isEmpty();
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
}

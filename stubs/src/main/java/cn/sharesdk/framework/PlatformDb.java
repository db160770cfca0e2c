package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK per-platform account store (not served by any registry). It would
 * hold what a sign-in leaves behind; the stand-in never signs anyone in, so it holds nothing and
 * every getter returns null.
 */
public class PlatformDb {

    public String get(String key) {
        return null;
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

package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK sign-in/share service (not served by any registry): it keeps the app
 * key and the per-platform settings the app registers and hands out one {@link Platform} per
 * name. It talks to no server and to no other app; the platforms sign in and share as
 * {@link Platform} says, and report back through the
 * {@link PlatformActionListener} that the caller sets.
 */
public class ShareSDK {

    private static Context appContext;
    private static String appKey;
    private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<String, HashMap<String, Object>>();
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    /** 初始化，app key 取自 assets 的配置（这里没有，只记下 Context） */
    public static synchronized void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** 用服务器下发的 app key 初始化 */
    public static synchronized void initSDK(Context context, String key) {
        initSDK(context);
        appKey = key;
    }

    /** 登记一个平台的 AppKey/AppSecret 等配置 */
    public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
        if (platformName == null) {
            return;
        }
        devInfos.put(platformName, devInfo == null ? new HashMap<String, Object>() : new HashMap<String, Object>(devInfo));
    }

    /** 按名字取平台（Wechat.NAME、QQ.NAME…）；不认识的名字返回 null */
    public static synchronized Platform getPlatform(String platformName) {
        Platform platform = platforms.get(platformName);
        if (platform == null) {
            platform = create(platformName);
            if (platform != null) {
                platforms.put(platformName, platform);
            }
        }
        return platform;
    }

    private static Platform create(String platformName) {
        if (cn.sharesdk.wechat.friends.Wechat.NAME.equals(platformName)) {
            return new cn.sharesdk.wechat.friends.Wechat();
        } else if (cn.sharesdk.wechat.moments.WechatMoments.NAME.equals(platformName)) {
            return new cn.sharesdk.wechat.moments.WechatMoments();
        } else if (cn.sharesdk.tencent.qq.QQ.NAME.equals(platformName)) {
            return new cn.sharesdk.tencent.qq.QQ();
        } else if (cn.sharesdk.sina.weibo.SinaWeibo.NAME.equals(platformName)) {
            return new cn.sharesdk.sina.weibo.SinaWeibo();
        }
        return null;
    }

    /** The context given to initSDK, or null. */
    static synchronized Context context() {
        return appContext;
    }

    /** initSDK(Context, key) ran with a non-empty key */
    static synchronized boolean hasAppKey() {
        return appContext != null && !TextUtils.isEmpty(appKey);
    }

    /** The platform was registered and not switched off ("Enable" = "false"). */
    static synchronized boolean isEnabled(String platformName) {
        HashMap<String, Object> info = devInfos.get(platformName);
        return info != null && !"false".equals(String.valueOf(info.get("Enable")));
    }
}

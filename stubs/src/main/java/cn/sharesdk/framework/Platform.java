package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for a ShareSDK platform (not served by any registry): Wechat, WechatMoments, QQ or
 * SinaWeibo.
 * It reaches no outside service. A share whose platform was set up (ShareSDK.initSDK with a key,
 * then setPlatformDevInfo) and that carries a text and a link is reported through onComplete;
 * anything else through onError. A sign-in (authorize / showUser) reaches no sign-in service: it
 * signs in one account of its own per platform, whose user id it makes up from the app's package
 * and the platform's name (so the same platform gives the same id each time), fills the
 * {@link PlatformDb} (no access token) and reports through onComplete. Callbacks run on the main
 * thread after the starting call has returned, as the callers show their progress dialog after it.
 */
public abstract class Platform {

    /** 分享网页（链接卡片） */
    public static final int SHARE_WEBPAGE = 4;

    /** action codes passed to the listener */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    /** Wechat.NAME, QQ.NAME … */
    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** true = 不用客户端授权（SSO），只用网页授权；没有登录服务，无需设置 */
    public void SSOSetting(boolean disable) {
    }

    /** An account is signed in (and not removed since). */
    public boolean isAuthValid() {
        return !db.isEmpty();
    }

    /** 清除已授权的账号 */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** 授权登录 */
    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** 取用户资料（没有授权时先授权） */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    /** Signs in this platform's own account and reports it through onComplete. */
    private void signIn(final int action) {
        Context context = ShareSDK.context();
        String id = UUID.nameUUIDFromBytes(((context == null ? "" : context.getPackageName()) + ":" + getName())
                .getBytes()).toString().replace("-", "");
        db.put("userID", id);
        db.put("unionid", id);
        db.put("nickname", getName() + "用户" + id.substring(0, 4));
        db.put("icon", "");
        final PlatformActionListener l = listener;
        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", id);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** 分享 */
    public void share(ShareParams params) {
        if (!ShareSDK.hasAppKey()) {
            reportError(ACTION_SHARE, new IllegalStateException("ShareSDK is not initialised with an app key"));
        } else if (!ShareSDK.isEnabled(getName())) {
            reportError(ACTION_SHARE, new IllegalStateException(getName() + " is not configured"));
        } else if (params == null || (TextUtils.isEmpty(params.getTitle()) && TextUtils.isEmpty(params.getText()))) {
            reportError(ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else if (TextUtils.isEmpty(params.getUrl()) && TextUtils.isEmpty(params.getTitleUrl())) {
            reportError(ACTION_SHARE, new IllegalArgumentException("no link to share"));
        } else {
            final PlatformActionListener l = listener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                    }
                }
            });
        }
    }

    private void reportError(final int action, final Throwable t) {
        final PlatformActionListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, action, t);
                }
            }
        });
    }

    /**
     * 分享内容
     */
    public static class ShareParams {

        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private int shareType;
        private int hidden;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        /** 标题的链接（QQ） */
        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        /** 链接（微信、朋友圈、微博） */
        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        String getTitle() {
            return title;
        }

        String getText() {
            return text;
        }

        String getTitleUrl() {
            return titleUrl;
        }

        String getUrl() {
            return url;
        }
    }
}

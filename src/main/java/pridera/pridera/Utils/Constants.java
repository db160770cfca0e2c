package pridera.pridera.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局常量和登录状态
 */
public class Constants {

    /**
     * 登录用户的id，0 表示未登录
     */
    public static int userId = 0;
    /**
     * 登录用户的昵称
     */
    public static String displayName = "";
    /**
     * 登录用户的头像路径
     */
    public static String avatarPath = "";
    /**
     * 登录后置为 true（只有写入，没有读取）
     */
    public static boolean isLogin = false;
    public static boolean debugMode = false;

    /**
     * 微信开放平台的 AppId
     */
    public static final String wxAppId = "wx0000000000000000";

    /**
     * 参与 token 计算的密钥
     */
    private static final String TOKEN_KEY = "pridera.pridera";

    /**
     * Each thread keeps the tokenTime that its last getToken() used, so that the
     * addParams("token", getToken()).addParams("tokenTime", getTokenTime()) pair always matches.
     */
    private static final ThreadLocal<String> lastTokenTime = new ThreadLocal<>();

    /**
     * token = lower-case hex MD5 of (tokenTime + "pridera.pridera"), tokenTime = now in ms.
     */
    public static String getToken() {
        String tokenTime = String.valueOf(System.currentTimeMillis());
        lastTokenTime.set(tokenTime);
        return md5(tokenTime + TOKEN_KEY);
    }

    /**
     * 返回上一次 getToken() 所用的时间；还没有调用过时取当前时间
     */
    public static String getTokenTime() {
        String tokenTime = lastTokenTime.get();
        if (tokenTime == null) {
            tokenTime = String.valueOf(System.currentTimeMillis());
            lastTokenTime.set(tokenTime);
        }
        return tokenTime;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

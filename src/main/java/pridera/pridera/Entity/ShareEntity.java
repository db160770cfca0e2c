/*
 * Carries a success flag, a message and an EntityBean of seven String settings, each set and read
 * as-is with no checks; unset values read null.
 */
package pridera.pridera.Entity;

public class ShareEntity {

    /**
     * Null until setEntity, so getEntity().getAppKey() on a fresh object throws a
     * NullPointerException.
     */
    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class EntityBean {

        /**
         * These field names start with capitals, so binding by field name uses these exact
         * spellings. JavaBean introspection instead derives names from the accessors: getAppKey
         * yields appKey, while getQQAppId keeps QQAppId because its first two letters are
         * capitals.
         */
        private String AppKey;
        private String QQAppId;
        private String QQAppKey;
        private String SinaWeiboAppKey;
        private String SinaWeiboAppSecret;
        private String WechatAppId;
        private String WechatAppSecret;

        public String getAppKey() {
            return AppKey;
        }

        public String getQQAppId() {
            return QQAppId;
        }

        public String getQQAppKey() {
            return QQAppKey;
        }

        public String getSinaWeiboAppKey() {
            return SinaWeiboAppKey;
        }

        public String getSinaWeiboAppSecret() {
            return SinaWeiboAppSecret;
        }

        public String getWechatAppId() {
            return WechatAppId;
        }

        public String getWechatAppSecret() {
            return WechatAppSecret;
        }

        public void setAppKey(String AppKey) {
            this.AppKey = AppKey;
        }

        public void setQQAppId(String QQAppId) {
            this.QQAppId = QQAppId;
        }

        public void setQQAppKey(String QQAppKey) {
            this.QQAppKey = QQAppKey;
        }

        public void setSinaWeiboAppKey(String SinaWeiboAppKey) {
            this.SinaWeiboAppKey = SinaWeiboAppKey;
        }

        public void setSinaWeiboAppSecret(String SinaWeiboAppSecret) {
            this.SinaWeiboAppSecret = SinaWeiboAppSecret;
        }

        public void setWechatAppId(String WechatAppId) {
            this.WechatAppId = WechatAppId;
        }

        public void setWechatAppSecret(String WechatAppSecret) {
            this.WechatAppSecret = WechatAppSecret;
        }
    }
}

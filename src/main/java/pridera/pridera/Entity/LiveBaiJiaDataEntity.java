package pridera.pridera.Entity;

import java.io.Serializable;

/**
 * 直播地址（video/url）接口返回的数据，gs 直播与百家云直播用。
 * Field names are the JSON keys, read by Gson. EntityBean is Serializable, because it travels
 * in the "BJYentity" extra.
 */
public class LiveBaiJiaDataEntity implements Serializable {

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

    public static class EntityBean implements Serializable {

        /** 直播站点域名 */
        private String siteDomain;
        /** 直播间号 */
        private String appNumber;
        /** 直播间口令 */
        private String appCommand;
        /** 进入直播间时显示的昵称 */
        private String userName;

        public String getSiteDomain() {
            return siteDomain;
        }

        public String getAppNumber() {
            return appNumber;
        }

        public String getAppCommand() {
            return appCommand;
        }

        public String getUserName() {
            return userName;
        }
    }
}

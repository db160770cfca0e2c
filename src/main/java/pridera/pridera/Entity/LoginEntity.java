package pridera.pridera.Entity;

/**
 * Reply of the login calls: password login (/webapp/login), third-party login
 * (/webapp/thirdLogin/return), account binding (/webapp/user/bundingOld, bundingNew) and
 * registration (/webapp/createuser). Password login and bundingOld put the user on entity itself;
 * third-party login, bundingNew and createuser put it under entity.user.
 */
public class LoginEntity {

    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int userId;
        private String displayName;
        private String picImg;
        /**
         * "false" when the third-party profile is not yet bound to an account. A JSON boolean is
         * read as its text too.
         */
        private String isBinding;
        private int userProfileId;
        private String userProfileAvatar;
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getIsBinding() {
            return isBinding;
        }

        public int getUserProfileId() {
            return userProfileId;
        }

        public String getUserProfileAvatar() {
            return userProfileAvatar;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * 登录用户信息
         */
        public static class UserBean {

            private int userId;
            private String displayName;
            private String picImg;

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }
        }
    }
}

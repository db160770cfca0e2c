/*
 * Reads a reply whose user record sits at entity.user, exposing the picture, names, email and
 * mobile through getters only.
 */
package pridera.pridera.Entity;

import java.io.Serializable;

/**
 * Reply carrying the logged-in user's record under entity.user. The user bean is handed to
 * HideImageActivity as the Serializable extra "hideImage".
 */
public class LoginPageEntity {

    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Null if the reply has no user object; check it before calling its getters.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * 用户信息；头像为站点相对路径
         */
        public static class UserBean implements Serializable {

            private int userId;
            private String picImg;
            private String displayName;
            private String userName;
            private String email;
            private String mobile;

            public String getPicImg() {
                return picImg;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getUserName() {
                return userName;
            }

            public String getEmail() {
                return email;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}

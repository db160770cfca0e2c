/*
 * Carries a check result as plain data: message and success sit beside an EntityBean holding a
 * description and a list of image entries, each wrapping one String value. There is no logic, and
 * unlike the book types nothing here implements Serializable.
 */
package pridera.pridera.Entity;

import java.util.List;

public class CheckModifyEntity {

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

        private String description;
        private List<ImgListBean> imgList;

        public String getDescription() {
            return description;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * Wraps a single String, so reading the images means calling getValue on each element; an
         * unset value is null.
         */
        public static class ImgListBean {

            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

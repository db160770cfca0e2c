/*
 * Holds a single detailed record in three levels: the outer object with a success flag and
 * message, an EntityBean, and one EssayBean with the record's fields, including addTime,
 * updateTime and context kept as Strings. Each method reads or writes exactly one field with no
 * checks, so the values are whatever a setter or mapper last stored. All three classes implement
 * Serializable. A whole tree can therefore be written with Java serialization, since every field
 * is a primitive, a String or one of these serializable nested classes.
 */
package pridera.pridera.Entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and bytes written before such a change fail to read back with an
 * InvalidClassException.
 */
public class ModifyDetailsEntity implements Serializable{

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

    public static class EntityBean implements Serializable{

        /**
         * Null until setEssay runs; a serialized EntityBean with no essay reads back with this
         * field still null.
         */
        private EssayBean essay;

        public EssayBean getEssay() {
            return essay;
        }

        public void setEssay(EssayBean essay) {
            this.essay = essay;
        }

        /**
         * Holds one record rather than a list row, and adds addTime, updateTime and context to the
         * row fields. The time values are not parsed here, so their format is whatever the source
         * supplied.
         */
        public static class EssayBean implements Serializable{

            private String addTime;
            private int buyCount;
            private String context;
            private int detailsId;
            private int detailsState;
            private int detailsUser;
            private int essayId;
            private String logo;
            private double price;
            private int sort;
            private int state;
            private String teacher;
            private String title;
            private String updateTime;

            public String getAddTime() {
                return addTime;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public String getContext() {
                return context;
            }

            public int getDetailsId() {
                return detailsId;
            }

            public int getDetailsState() {
                return detailsState;
            }

            public int getDetailsUser() {
                return detailsUser;
            }

            public int getEssayId() {
                return essayId;
            }

            public String getLogo() {
                return logo;
            }

            public double getPrice() {
                return price;
            }

            public int getSort() {
                return sort;
            }

            public int getState() {
                return state;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public void setDetailsId(int detailsId) {
                this.detailsId = detailsId;
            }

            public void setDetailsState(int detailsState) {
                this.detailsState = detailsState;
            }

            public void setDetailsUser(int detailsUser) {
                this.detailsUser = detailsUser;
            }

            public void setEssayId(int essayId) {
                this.essayId = essayId;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}

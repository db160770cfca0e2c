/*
 * Carries the old home screen replies with one shape for all of them: a success flag and message
 * around a list of EntityBean, where each bean has room for both a course and a banner. Only the
 * fields a given request sends are filled; the rest keep their defaults (null for strings, 0 for
 * numbers).
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * 旧首页（HomeFragment）四个请求共用的返回数据：entity 是一个列表，
 * 轮播图请求（websiteImages）读 imagesUrl/linkAddress，免费、最新、热门课程请求读课程字段。
 */
public class HomeCourseEntity {

    /**
     * A list, not a single bean: one element per banner or per course, in the order the reply
     * lists them; null if the key is absent.
     */
    private List<EntityBean> entity;
    private String message;
    private boolean success;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Shared by course items and banners; a banner bean has courseId 0 and a null courseName
     * unless the reply sends them, so read only the fields the producing request fills.
     */
    public static class EntityBean {

        private int courseId;
        private String courseName;
        private double currentPrice;
        private String logo;
        private int pageBuycount;
        private String imagesUrl;//轮播图路径
        private String linkAddress;//轮播图点击打开的课程

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getLogo() {
            return logo;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPageBuycount(int pageBuycount) {
            this.pageBuycount = pageBuycount;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }
    }
}

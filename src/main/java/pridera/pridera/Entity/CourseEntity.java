/*
 * Holds the reply of the course list and live list requests as plain beans: a success flag and
 * message around an EntityBean that carries one page of courses, its page counts, and the subject
 * tree and member types that fill the filter menu. Every member is a private field with a getter
 * and a setter, so the beans hold no logic and no shared state. A reply is read from getEntity()
 * down into the nested lists and beans.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * 课程列表（cou/list）和直播列表（showLivelist）返回的数据：分页、课程、专业和会员类型（筛选菜单用）。
 * Field names follow the getters that courseFragment, LiveFragment, SearchActivity,
 * CourseBaseAdapter, LiveBaseAdapter and the filter menu adapters call.
 */
public class CourseEntity {

    /**
     * Stays null if the reply carries no entity; callers should check it, and success, before
     * going into the nested lists.
     */
    private EntityBean entity;
    private String message;
    /**
     * A boolean field that is never set reads false, so a reply without this key counts as not
     * successful.
     */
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

    /**
     * Payload of one reply. Each list stays null, not empty, when its key is missing, so
     * null-check each one before iterating it.
     */
    public static class EntityBean {

        private PageBean page;
        private List<CourseListBean> courseList;
        private List<ParentSubjectListBean> parentSubjectList;
        private List<MemberTypeListBean> memberTypeList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setParentSubjectList(List<ParentSubjectListBean> parentSubjectList) {
            this.parentSubjectList = parentSubjectList;
        }

        public void setMemberTypeList(List<MemberTypeListBean> memberTypeList) {
            this.memberTypeList = memberTypeList;
        }

        /**
         * Paging counts kept as sent: nothing here derives one from another, so a caller deciding
         * whether to load more compares currentPage with totalPageSize itself.
         */
        public static class PageBean {

            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            /**
             * Count of all matching items across pages; an absent key also leaves 0, so 0 cannot
             * tell an empty result from a missing count.
             */
            private int totalResultSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }
        }

        /**
         * 一门课程（或套餐、直播）。sellType 是 COURSE、PACKAGE 或 LIVE；logo 是图片路径。
         */
        public static class CourseListBean {

            private int courseId;
            private String courseName;
            /**
             * A double, so sums of prices can pick up binary rounding (0.1 + 0.2 gives
             * 0.30000000000000004); round when adding or comparing.
             */
            private double currentPrice;
            private String logo;
            private int pageBuycount;
            /**
             * Kept as the raw string, not an enum, so a value outside COURSE, PACKAGE and LIVE
             * passes through unchanged and must be handled by whatever branches on it.
             */
            private String sellType;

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

            public String getSellType() {
                return sellType;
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

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }
        }

        /**
         * 一级专业和它的二级专业。
         */
        public static class ParentSubjectListBean {

            private int subjectId;
            private String subjectName;
            /**
             * Second level of the tree; its entries use SubjectListBean, which carries no list of
             * its own, so the tree is two levels deep.
             */
            private List<SubjectListBean> subjectList;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            /**
             * Leaf of the subject tree: only id and name, no children.
             */
            public static class SubjectListBean {

                private int subjectId;
                private String subjectName;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }
            }
        }

        /**
         * 会员类型（筛选菜单里的标签）。isBoolean is the tag's selected state, kept by
         * ScreenMenuBaseAdapter on the client; the server does not send it.
         */
        public static class MemberTypeListBean {

            private int id;
            private String title;
            /**
             * Starts false on every bean received, because nothing sets it on arrival; the filter
             * adapter flips it through setBoolean.
             */
            private boolean isBoolean;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean getIsBoolean() {
                return isBoolean;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * getIsBoolean and setBoolean are the pair for this flag despite the unmatched names;
             * renaming one means finding the callers of both.
             */
            public void setBoolean(boolean isBoolean) {
                this.isBoolean = isBoolean;
            }
        }
    }
}

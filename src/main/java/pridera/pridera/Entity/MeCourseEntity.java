/*
 * Reads two different replies with one shape: the course reply fills courseList and the favourites
 * reply fills favoriteList, both fill page, and a list a reply does not send stays null. A
 * course-list item of sellType PACKAGE nests its courses in its own courseList of the inner
 * CourseListBean type, giving two levels. Teacher names in all three item types use
 * CourseListBeanX.TeacherListBean.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * Reply of /webapp/myCourse (courseList, with packages nesting their own courses) and of
 * /webapp/user/myFavorites (favoriteList). Both carry the same page descriptor.
 */
public class MeCourseEntity {

    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Top-level items; null in a favourites reply unless that reply sends them.
         */
        private List<CourseListBeanX> courseList;
        private PageBean page;
        /**
         * Null in a course reply unless it sends favourites; check before iterating.
         */
        private List<FavoriteListBean> favoriteList;

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        public PageBean getPage() {
            return page;
        }

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        /**
         * Both totals are taken as sent, not recomputed from each other.
         */
        public static class PageBean {

            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * 我的课程中的一项。sellType 为 COURSE、LIVE 或 PACKAGE；课程包的课程在 courseList 中
         */
        public static class CourseListBeanX {

            private int courseId;
            /**
             * Decides how the item is read: for PACKAGE, the inner courseList holds the package's
             * courses.
             */
            private String sellType;
            private String courseName;
            private String title;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            private int lessionNum;
            private List<TeacherListBean> teacherList;
            /**
             * Items of the nested CourseListBean type, not CourseListBeanX, so they have no
             * sellType or nested list of their own.
             */
            private List<CourseListBean> courseList;

            public String getSellType() {
                return sellType;
            }

            public String getCourseName() {
                return courseName;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            /**
             * Only the name is kept from each teacher entry.
             */
            public static class TeacherListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * 课程包中的课程
             */
            public static class CourseListBean {

                private int courseId;
                private String title;
                private String logo;
                private double currentPrice;
                private int pageViewcount;
                private List<TeacherListBean> teacherList;

                public String getLogo() {
                    return logo;
                }

                public String getTitle() {
                    return title;
                }

                public List<TeacherListBean> getTeacherList() {
                    return teacherList;
                }

                public double getCurrentPrice() {
                    return currentPrice;
                }

                public int getPageViewcount() {
                    return pageViewcount;
                }

                public int getCourseId() {
                    return courseId;
                }
            }
        }

        /**
         * 收藏的课程
         */
        public static class FavoriteListBean {

            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            /**
             * Reuses the teacher bean of CourseListBeanX, so a teacher list from either reply can
             * go through the same code.
             */
            private List<CourseListBeanX.TeacherListBean> teacherList;

            public String getLogo() {
                return logo;
            }

            public String getCourseName() {
                return courseName;
            }

            public List<CourseListBeanX.TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public int getCourseId() {
                return courseId;
            }
        }
    }
}

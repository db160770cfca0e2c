/*
 * Holds a course listing page. The outer message and success flag wrap an EntityBean that combines
 * paging counters, query settings in QueryCourseBean, a list of CourseListBean rows (each with its
 * own TeacherListBean list) and a list of ParentSubjectListBean nodes (each with SubjectListBean
 * children). Each accessor reads or writes one field directly, with no validation, conversion or
 * copying, so lists are shared by reference and the last setter call wins. Numbers start at 0,
 * booleans at false and references at null, so callers walking the tree must handle null at each
 * list level.
 */
package pridera.pridera.Entity;

import java.util.List;

public class BookEntity {

    private EntityBean entity;
    private String message;
    /**
     * Defaults to false until set, so an unfilled object reads as failed.
     */
    private boolean success;

    /**
     * Null until setEntity is called, so getEntity().getCourseList() on a fresh object throws
     * NullPointerException.
     */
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
     * Its four members are filled independently. The size of courseList is not tied to
     * page.pageSize or queryCourse.queryLimit, so any agreement between them depends on whoever
     * sets them.
     */
    public static class EntityBean {

        private PageBean page;
        private QueryCourseBean queryCourse;
        private List<CourseListBean> courseList;
        private List<ParentSubjectListBean> parentSubjectList;

        public PageBean getPage() {
            return page;
        }

        public QueryCourseBean getQueryCourse() {
            return queryCourse;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes courses changes this
         * bean; it returns null until setCourseList runs.
         */
        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setQueryCourse(QueryCourseBean queryCourse) {
            this.queryCourse = queryCourse;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setParentSubjectList(List<ParentSubjectListBean> parentSubjectList) {
            this.parentSubjectList = parentSubjectList;
        }

        /**
         * A separate type from the PageBean in ArticleCollectionEntity despite having identical
         * fields. The two are not assignable to each other, so paging code must target one of them
         * or copy field by field.
         */
        public static class PageBean {

            private int currentPage;
            private boolean first;
            /**
             * first and last are not derived from currentPage and totalPageSize: with currentPage
             * 1 and totalPageSize 1, both read false unless each is set to true.
             */
            private boolean last;
            /**
             * Unchecked: 0 or negative values are stored as given, and totalPageSize is not
             * recomputed from it. 23 results at pageSize 10 show as 3 pages only if totalPageSize
             * is set to 3.
             */
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public boolean isFirst() {
                return first;
            }

            public boolean isLast() {
                return last;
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

            public void setFirst(boolean first) {
                this.first = first;
            }

            public void setLast(boolean last) {
                this.last = last;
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
         * Query settings kept as plain fields; none of them filters courseList here, so changing a
         * value after the list is set does not change the list.
         */
        public static class QueryCourseBean {

            private int count;
            /**
             * An int rather than a boolean, so values other than 0 and 1 are stored as given.
             */
            private int isavaliable;
            /**
             * order and sellType are free strings with no allowed set enforced, so any text,
             * including null, is kept.
             */
            private String order;
            /**
             * queryLimit and count are independent ints; neither caps the other or the size of the
             * course list.
             */
            private int queryLimit;
            private String sellType;
            private int subjectId;
            private int teacherId;
            private int userId;

            public int getCount() {
                return count;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public String getOrder() {
                return order;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public String getSellType() {
                return sellType;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getUserId() {
                return userId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * One course row: its prices, counts and times are stored exactly as set, and its
         * teacherList is a nested list that starts null.
         */
        public static class CourseListBean {

            private String addTime;
            private int book;
            private int courseId;
            private String courseName;
            /**
             * Prices are held as double, so a decimal such as 19.9 is stored as the nearest binary
             * fraction, and 0.1 + 0.2 gives 0.30000000000000004; round or format before display or
             * comparison.
             */
            private double currentPrice;
            /**
             * endTime and loseTime are unparsed strings, and nothing checks that they fall after
             * addTime.
             */
            private String endTime;
            private int isavaliable;
            /**
             * A plain count with no link to any list of lessons held here.
             */
            private int lessionNum;
            private String logo;
            private String loseTime;
            /**
             * An int code with no enum or range check.
             */
            private int loseType;
            /**
             * pageBuycount and pageViewcount are replaced, not incremented, by their setters, so
             * setPageViewcount(10) after a value of 7 leaves 10.
             */
            private int pageBuycount;
            private int pageViewcount;
            private String sellType;
            /**
             * Not compared with currentPrice, so nothing requires currentPrice to be at or below
             * it.
             */
            private double sourcePrice;
            private int subjectId;
            private String title;
            private String updateTime;
            /**
             * Each course holds its own list reference, but two courses share one list object if
             * the same reference is passed to both setters.
             */
            private List<TeacherListBean> teacherList;

            public String getAddTime() {
                return addTime;
            }

            public int getBook() {
                return book;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public String getLogo() {
                return logo;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getSellType() {
                return sellType;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored list, or null if none was set, so check before iterating.
             */
            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setBook(int book) {
                this.book = book;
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

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setLessionNum(int lessionNum) {
                this.lessionNum = lessionNum;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLoseTime(String loseTime) {
                this.loseTime = loseTime;
            }

            public void setLoseType(int loseType) {
                this.loseType = loseType;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setSourcePrice(double sourcePrice) {
                this.sourcePrice = sourcePrice;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
            }

            /**
             * A teacher entry nested under a course. Its subjectId is independent of the course's
             * subjectId, so the two can differ.
             */
            public static class TeacherListBean {

                private int id;
                /**
                 * isStar and status are int codes accepted without range checks.
                 */
                private int isStar;
                private int sort;
                private int status;
                private int subjectId;
                private String updateTime;

                public int getId() {
                    return id;
                }

                public int getIsStar() {
                    return isStar;
                }

                public int getSort() {
                    return sort;
                }

                public int getStatus() {
                    return status;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsStar(int isStar) {
                    this.isStar = isStar;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }

        /**
         * Top level of a two-level subject tree: each node has its own fields and a subjectList of
         * children. SubjectListBean has the same scalar fields but no list, so the tree stops at
         * depth two.
         */
        public static class ParentSubjectListBean {

            private String createTime;
            /**
             * dataContxt and zongTie are ints stored as given, with no derived value or range
             * check.
             */
            private int dataContxt;
            private int parentId;
            /**
             * Stored but not applied, so subjectList keeps insertion order whatever the sort
             * values are.
             */
            private int sort;
            private int status;
            private int subjectId;
            private String subjectName;
            /**
             * A String here, while ArticleBean's type is an int, so the two cannot be compared
             * without conversion.
             */
            private String type;
            private int zongTie;
            private List<SubjectListBean> subjectList;

            public String getCreateTime() {
                return createTime;
            }

            public int getDataContxt() {
                return dataContxt;
            }

            public int getParentId() {
                return parentId;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getType() {
                return type;
            }

            public int getZongTie() {
                return zongTie;
            }

            /**
             * Returns the stored child list itself, so edits through it change this node; it
             * returns null until setSubjectList is called.
             */
            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDataContxt(int dataContxt) {
                this.dataContxt = dataContxt;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setZongTie(int zongTie) {
                this.zongTie = zongTie;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            /**
             * Static nested, so children can be created without a ParentSubjectListBean instance.
             * It is a distinct class from its parent type, so a child cannot be placed in
             * parentSubjectList directly and must be copied field by field.
             */
            public static class SubjectListBean {

                private String createTime;
                private int dataContxt;
                /**
                 * Not checked against the subjectId of the ParentSubjectListBean that holds this
                 * child; for example, a child with parentId 4 under a node whose subjectId is 7 is
                 * kept as is.
                 */
                private int parentId;
                private int sort;
                private int status;
                private int subjectId;
                private String subjectName;
                /**
                 * These fields match ParentSubjectListBean one for one, so a copy between the two
                 * types pairs each setter with the getter of the same name.
                 */
                private String type;
                private int zongTie;

                public String getCreateTime() {
                    return createTime;
                }

                public int getDataContxt() {
                    return dataContxt;
                }

                public int getParentId() {
                    return parentId;
                }

                public int getSort() {
                    return sort;
                }

                public int getStatus() {
                    return status;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public String getType() {
                    return type;
                }

                public int getZongTie() {
                    return zongTie;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDataContxt(int dataContxt) {
                    this.dataContxt = dataContxt;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                /**
                 * Setters overwrite silently: calling setSubjectId twice keeps only the second
                 * value, and duplicate ids across children are not detected.
                 */
                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setZongTie(int zongTie) {
                    this.zongTie = zongTie;
                }
            }
        }
    }
}

/*
 * Holds a course's details as plain mutable data. An outer envelope of message and success flag
 * wraps an EntityBean, which carries one CourseBean, an isok flag, a list of materials and a list
 * of teachers. CourseBean carries its own teacher list of a different type. No method computes or
 * checks anything: each getter returns exactly the value or reference last passed to its setter,
 * or the Java default (null, 0, 0.0, false) if none was. Every class here implements Serializable,
 * so the whole tree can go through Java object serialization as long as the list instances set
 * into it are serializable too.
 */
package pridera.pridera.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope: success and message sit beside the payload rather than inside it, so a
 * caller can read both even when entity is null. No serialVersionUID is declared here or in any
 * nested class, so the JVM derives one from the class shape. Adding, removing or retyping a field
 * therefore makes earlier serialized forms fail to read back with InvalidClassException.
 */
public class BookInfoEntity implements Serializable{

    /**
     * Null until setEntity is called; nothing here creates a default EntityBean, so callers
     * reading nested data must check it first.
     */
    private EntityBean entity;
    private String message;
    /**
     * Defaults to false, so an instance whose setter was never called reports failure rather than
     * success.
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
     * Static nested class, so it can be created without an outer BookInfoEntity instance and holds
     * no reference to one.
     */
    public static class EntityBean implements Serializable{

        private CourseBean course;
        /**
         * Because the property is named isok, the JavaBeans rule for a primitive boolean (prefix
         * is, capitalize the name) yields the getter isIsok below. Renaming only one side breaks
         * the pair for name-based tools.
         */
        private boolean isok;
        /**
         * An unset list is null rather than empty, so loops over getMaterialsList or
         * getTeacherList need a null check first.
         */
        private List<MaterialsListBean> materialsList;
        /**
         * Uses TeacherListBeanX (name, education, picture path), not CourseBean.TeacherListBean
         * with its ids, sort and status. The two fields named teacherList are separate types at
         * different depths.
         */
        private List<TeacherListBeanX> teacherList;

        public CourseBean getCourse() {
            return course;
        }

        public boolean isIsok() {
            return isok;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * show up in this bean.
         */
        public List<MaterialsListBean> getMaterialsList() {
            return materialsList;
        }

        public List<TeacherListBeanX> getTeacherList() {
            return teacherList;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public void setMaterialsList(List<MaterialsListBean> materialsList) {
            this.materialsList = materialsList;
        }

        public void setTeacherList(List<TeacherListBeanX> teacherList) {
            this.teacherList = teacherList;
        }

        /**
         * Course record: counts, prices and ids are primitives and read 0 when unset, while text
         * and time fields are Strings and read null. A 0 here therefore cannot tell an absent
         * value from a real zero.
         */
        public static class CourseBean implements Serializable{

            private String addTime;
            private int book;
            private String context;
            private int courseId;
            private String courseName;
            /**
             * currentPrice and sourcePrice are binary doubles, not decimals; for example 0.1 + 0.2
             * evaluates to 0.30000000000000004, which matters when summing or comparing prices.
             */
            private double currentPrice;
            /**
             * addTime, endTime, loseTime and updateTime are plain Strings with no parsing or
             * format check here, so their format is whatever the setter received.
             */
            private String endTime;
            /**
             * Kept as an int, not a boolean, so any integer may be stored; nothing here limits it
             * to particular values, and the same holds for loseType.
             */
            private int isavaliable;
            private int lessionNum;
            private String logo;
            private String loseTime;
            private int loseType;
            private int pageBuycount;
            private int pageViewcount;
            private String sellType;
            private double sourcePrice;
            private int subjectId;
            private String title;
            private String updateTime;
            /**
             * Inner teacher list of TeacherListBean, distinct from the TeacherListBeanX list on
             * EntityBean; both are set independently and nothing keeps them in step.
             */
            private List<TeacherListBean> teacherList;

            public String getAddTime() {
                return addTime;
            }

            public int getBook() {
                return book;
            }

            public String getContext() {
                return context;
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

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setBook(int book) {
                this.book = book;
            }

            public void setContext(String context) {
                this.context = context;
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
             * Has only ids, flags and an update time, with no name or picture field; those exist
             * only in TeacherListBeanX.
             */
            public static class TeacherListBean implements Serializable{

                private int id;
                /**
                 * isStar, sort and status are ints with no range check; sort is only stored, and
                 * this class orders nothing by it.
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
         * Repeats courseId and courseName so an entry can be read on its own; nothing checks that
         * they match the enclosing CourseBean.
         */
        public static class MaterialsListBean implements Serializable{

            /**
             * count, sort and state are unchecked ints; the list holding these beans keeps the
             * order it was set in, whatever sort says.
             */
            private int count;
            private int courseId;
            private String courseName;
            private String createTime;
            private int materialsId;
            private int sort;
            private int state;
            private String title;
            /**
             * Stored as given, without any check that it is well formed or absolute.
             */
            private String url;

            public int getCount() {
                return count;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getMaterialsId() {
                return materialsId;
            }

            public int getSort() {
                return sort;
            }

            public int getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setMaterialsId(int materialsId) {
                this.materialsId = materialsId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Teacher summary with display fields. Its id is an int like TeacherListBean.id, but
         * nothing here links the two lists by that id.
         */
        public static class TeacherListBeanX implements Serializable{

            private String education;
            private int id;
            private String name;
            /**
             * A raw String; this class does not decide whether it is a full address or a relative
             * path.
             */
            private String picPath;

            public String getEducation() {
                return education;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }
        }
    }
}

/*
 * Carries the course detail and course catalogue replies as Serializable beans: a wrapper with
 * success and message around an EntityBean holding the course itself, the purchase and favourite
 * flags, two catalogue trees (one for playing, one for downloading), package courses, teachers and
 * handouts. Getters only read fields; the only setters are setIsok, setCurrentPrice and the two
 * setIsChecked, so the client can change purchase state, price and download ticks on an instance
 * it already holds. Because the whole graph is Serializable, any bean added under EntityBean must
 * implement Serializable too, or serializing the entity throws NotSerializableException.
 */
package pridera.pridera.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情（couinfo）与课程目录（kpoint）接口返回的数据。
 * Field names are the JSON keys, read by Gson. EntityBean and everything it holds is
 * Serializable, because it travels in fragment arguments and in the "buy_entity" extra.
 */
public class CoursePlayEntity implements Serializable {

    /**
     * Nothing in this class assigns it, so its value comes from the parsed reply or stays null.
     */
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

    /**
     * Serializable on its own, so it can be passed without the wrapper; its lists are written
     * through their runtime type, which therefore has to be a serializable list such as ArrayList.
     */
    public static class EntityBean implements Serializable {

        private CourseBean course;
        /** true = 已购买（或免费已报名） */
        private boolean isok;
        /** true = 已收藏 */
        private boolean isFavorites;
        /** 课程的试看/直播节点id，0 = 没有 */
        private int freeVideoId;
        /**
         * The playable catalogue; a parent with kpointType 1 is itself the item and need not have
         * children.
         */
        private List<ParentKpointListBean> parentKpointList;
        /**
         * A separate tree for downloading, with its own node classes that carry the fields a
         * download needs.
         */
        private List<ParentKpointDownListBean> parentKpointDownList;
        /** 套餐里的课程 */
        private List<CourseListOfPackgeBean> courseListOfPackge;
        private List<TeacherListBean> teacherList;
        /** 讲义 */
        private List<MaterialsListBean> materialsList;

        public CourseBean getCourse() {
            return course;
        }

        /**
         * Named getisIsok while the setter is setIsok; search for both names when tracing who
         * reads or changes the purchase flag.
         */
        public boolean getisIsok() {
            return isok;
        }

        /**
         * Marks the course bought on the held bean in place; a copy already made by serializing
         * the entity does not follow later changes.
         */
        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        /**
         * An absent key also leaves 0, which reads the same as "no trial or live node".
         */
        public int getFreeVideoId() {
            return freeVideoId;
        }

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<MaterialsListBean> getMaterialsList() {
            return materialsList;
        }

        /**
         * title and courseName are separate fields from the reply; neither is built from the
         * other.
         */
        public static class CourseBean implements Serializable {

            private int courseId;
            private String courseName;
            private String title;
            /** 课程介绍（HTML） */
            private String context;
            private String logo;
            private double currentPrice;
            /** 1 = 课程带图书 */
            private int book;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getContext() {
                return context;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            /**
             * Any value other than 1, including the 0 left by a missing key, means no book.
             */
            public int getBook() {
                return book;
            }
        }

        /**
         * 目录的父节点。kpointType 1 = 没有子节点，本身可播放。
         */
        public static class ParentKpointListBean implements Serializable {

            private int kpointId;
            private String name;
            private int kpointType;
            /** VIDEO / LIVE / 其它（文档） */
            private String fileType;
            private String supplier;
            /**
             * Null or empty for a type-1 parent, so null-check before iterating.
             */
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getSupplier() {
                return supplier;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * Child node of the play tree. It is a different class from the download tree's
             * KpointListBean with the same simple name, so refer to it as
             * ParentKpointListBean.KpointListBean to avoid mixing them.
             */
            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                /** 1 = 可试看 */
                private int free;
                private String fileType;
                private String supplier;
                /** 直播时间 */
                private String playTime;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Any value other than 1, including 0 from a missing key, means no trial.
                 */
                public int getFree() {
                    return free;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getSupplier() {
                    return supplier;
                }

                public String getPlayTime() {
                    return playTime;
                }
            }
        }

        /**
         * 下载目录的父节点；isChecked 只在客户端用来记住勾选。
         */
        public static class ParentKpointDownListBean implements Serializable {

            private int kpointId;
            private String name;
            private int kpointType;
            private String fileType;
            private String videoType;
            /** "true" = 可以下载 */
            private String canDown;
            private String partnerId;
            private String vid;
            private String token;
            private String length;
            private String definition;
            /**
             * Starts false on each bean received. The parent's flag and each child's flag are
             * separate, so ticking a parent does not tick its children unless the caller sets each
             * one.
             */
            private boolean isChecked;
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getVideoType() {
                return videoType;
            }

            /**
             * A string, not a boolean: testing it with "true".equals(canDown) makes a null from a
             * missing key count as not downloadable.
             */
            public String getCanDown() {
                return canDown;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getVid() {
                return vid;
            }

            public String getToken() {
                return token;
            }

            public String getLength() {
                return length;
            }

            public String getDefinition() {
                return definition;
            }

            public boolean getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * Download child node: it carries the same download fields as its parent (fileType
             * through definition, plus isChecked) but no kpointType or children, so the download
             * tree is at most two levels deep.
             */
            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                private String fileType;
                private String videoType;
                private String canDown;
                private String partnerId;
                private String vid;
                private String token;
                private String length;
                private String definition;
                /**
                 * Client-side tick for this child only, false on arrival.
                 */
                private boolean isChecked;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getVideoType() {
                    return videoType;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public String getVid() {
                    return vid;
                }

                public String getToken() {
                    return token;
                }

                public String getLength() {
                    return length;
                }

                public String getDefinition() {
                    return definition;
                }

                public boolean getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }
            }
        }

        /** 套餐里的一门课 */
        public static class CourseListOfPackgeBean implements Serializable {

            /**
             * Id of the course inside the package, distinct from the package's own
             * CourseBean.courseId.
             */
            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }

        /**
         * Only id and name are kept from each teacher entry.
         */
        public static class TeacherListBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /** 讲义：下载后保存为 courseName.courseMaterialType */
        public static class MaterialsListBean implements Serializable {

            private int materialsId;
            private int courseId;
            private String courseName;
            /**
             * The file extension without its dot: courseName "Intro" with courseMaterialType "pdf"
             * gives the file name Intro.pdf.
             */
            private String courseMaterialType;
            private String url;

            public int getMaterialsId() {
                return materialsId;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseMaterialType() {
                return courseMaterialType;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

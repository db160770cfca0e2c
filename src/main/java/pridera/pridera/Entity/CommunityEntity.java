/*
 * Holds the parsed community home reply as plain beans. EntityBean carries three lists, and the
 * subject groups nest a second level of subjects, so a subject is reached through the entity, then
 * a group, then that group's subjectList. Each getter returns the stored object itself, so changes
 * a caller makes to a returned list show in the entity. Lists and strings stay null, and numbers
 * stay 0, until set.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * 社区首页（communitylist）返回的数据：广告、轮播图和专业分组。
 * Field names follow the getters that CommunityFragment, CommunityAdapter and SubjectAdapter call.
 */
public class CommunityEntity {

    /**
     * Null until set, so the list getters can only be reached after a null check on getEntity().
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

    /**
     * Reads false both for a failed reply and for an entity whose flag was never set.
     */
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

        private List<GuangGaoBean> guangGao;//广告
        private List<LunBoListBean> lunBoList;//轮播图
        /**
         * Two classes are needed because the same field name, subjectList, appears at two levels
         * with different contents: groups here, and subjects inside each group.
         */
        private List<SubjectListBeanX> subjectList;//专业分组

        public List<GuangGaoBean> getGuangGao() {
            return guangGao;
        }

        public List<LunBoListBean> getLunBoList() {
            return lunBoList;
        }

        public List<SubjectListBeanX> getSubjectList() {
            return subjectList;
        }

        /**
         * Each setter replaces the reference outright; the list passed in is kept as is, not
         * copied.
         */
        public void setGuangGao(List<GuangGaoBean> guangGao) {
            this.guangGao = guangGao;
        }

        public void setLunBoList(List<LunBoListBean> lunBoList) {
            this.lunBoList = lunBoList;
        }

        public void setSubjectList(List<SubjectListBeanX> subjectList) {
            this.subjectList = subjectList;
        }

        /**
         * 广告图片，imagesUrl 是完整地址（AdDialog 直接加载）。
         */
        public static class GuangGaoBean {

            private String imagesUrl;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }
        }

        /**
         * 轮播图：imagesUrl 是路径（前面拼上站点地址），linkAddress 是点击后打开的课程 id。
         * linkAddress is a String because CourseDetailsActivity reads "key_free" with
         * getStringExtra.
         */
        public static class LunBoListBean {

            private String imagesUrl;
            private String linkAddress;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }

            public void setLinkAddress(String linkAddress) {
                this.linkAddress = linkAddress;
            }
        }

        /**
         * 一个专业分组：分组名和它下面的专业。
         */
        public static class SubjectListBeanX {

            private String subjectName;
            private List<SubjectListBean> subjectList;

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            /**
             * 一个专业：名称、总帖数、简介、图标路径和 id（CommunityListActivity 的 subjectId）。
             */
            public static class SubjectListBean {

                /**
                 * subjectId and zongTie are ints, so an unset value reads as 0, the same as a real
                 * 0.
                 */
                private int subjectId;
                private String subjectName;
                private int zongTie;
                private String context;
                private String logUrl;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public int getZongTie() {
                    return zongTie;
                }

                public String getContext() {
                    return context;
                }

                public String getLogUrl() {
                    return logUrl;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public void setZongTie(int zongTie) {
                    this.zongTie = zongTie;
                }

                public void setContext(String context) {
                    this.context = context;
                }

                public void setLogUrl(String logUrl) {
                    this.logUrl = logUrl;
                }
            }
        }
    }
}

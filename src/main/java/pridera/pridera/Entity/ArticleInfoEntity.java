/*
 * Describes one article with its text: the outer message and success flag wrap an EntityBean that
 * holds the ArticleBean metadata, two content strings and two booleans. Accessors read or write
 * single fields with no validation. EntityBean and ArticleBean implement Serializable, so an
 * EntityBean with its article can go through Java serialization, while the outer wrapper does not
 * implement it.
 */
package pridera.pridera.Entity;

import java.io.Serializable;

/**
 * Not Serializable, unlike its nested EntityBean, so passing an instance to
 * ObjectOutputStream.writeObject throws NotSerializableException.
 */
public class ArticleInfoEntity {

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

    /**
     * Serializing this bean also writes its ArticleBean, which is why ArticleBean must be
     * Serializable too; a non-serializable field type here would make writeObject fail. With no
     * serialVersionUID declared, the runtime derives one from the class shape, so adding or
     * renaming fields changes it and earlier serialized copies no longer read back.
     */
    public static class EntityBean implements Serializable {

        private ArticleBean article;
        private String content;
        /**
         * content and hideContent are separate strings, and nothing here chooses between them
         * based on isHide, so that choice is left to the reader.
         */
        private String hideContent;
        private boolean isFavorites;
        private boolean isHide;

        public ArticleBean getArticle() {
            return article;
        }

        public String getContent() {
            return content;
        }

        public String getHideContent() {
            return hideContent;
        }

        /**
         * The is prefix sits in front of the field name isFavorites, so bean-style tools see a
         * property named isFavorites.
         */
        public boolean isIsFavorites() {
            return isFavorites;
        }

        public boolean isIsHide() {
            return isHide;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHideContent(String hideContent) {
            this.hideContent = hideContent;
        }

        public void setIsFavorites(boolean isFavorites) {
            this.isFavorites = isFavorites;
        }

        public void setIsHide(boolean isHide) {
            this.isHide = isHide;
        }

        /**
         * The counters clickNum, commentNum and praiseCount are plain ints with no increment
         * logic; each setter replaces the count outright, so setClickNum(5) after a count of 3
         * leaves 5, not 8.
         */
        public static class ArticleBean implements Serializable{

            private int articleId;
            private int clickNum;
            private int commentNum;
            /**
             * createTime and publishTime are unparsed strings, and no ordering between them is
             * checked.
             */
            private String createTime;
            /**
             * hideShow and type are int codes with no enum or range check, so any int is accepted.
             */
            private int hideShow;
            private String imageUrl;
            private int praiseCount;
            private String publishTime;
            private int sort;
            private int subjectId;
            private String summary;
            private String title;
            private int type;

            public int getArticleId() {
                return articleId;
            }

            public int getClickNum() {
                return clickNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getHideShow() {
                return hideShow;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getSort() {
                return sort;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public void setClickNum(int clickNum) {
                this.clickNum = clickNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setHideShow(int hideShow) {
                this.hideShow = hideShow;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}

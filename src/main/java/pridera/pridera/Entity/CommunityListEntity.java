/*
 * Mirrors the reply for one board's article list. The top level carries the status, and EntityBean
 * pairs the page of article summaries with PageBean's paging counts. Only getters are declared, so
 * values arrive through Gson's field access and read as null, 0 or false for any key the reply
 * leaves out.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * 某个版块的帖子列表。Gson fills it from the JSON keys, so the field names are the keys:
 * {success, message, entity: {articleList: [...], page: {...}}}.
 */
public class CommunityListEntity {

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

    public static class EntityBean {

        /**
         * Null when the reply has no "page" key; in that case the four counts are unavailable
         * rather than 0.
         */
        private PageBean page;
        /**
         * Null until Gson sets it; getArticleList returns this same list object.
         */
        private List<ArticleListBean> articleList;

        public PageBean getPage() {
            return page;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public static class PageBean {

            private int currentPage;
            private int pageSize;
            private int totalPageSize;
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
        }

        /**
         * One article summary, the same keys as ArticleInfoEntity.ArticleBean.
         */
        public static class ArticleListBean {

            /**
             * articleId is an int, so a missing id reads as 0.
             */
            private int articleId;
            private String imageUrl;
            private String publishTime;
            private String summary;
            private String title;

            public int getArticleId() {
                return articleId;
            }

            /**
             * imageUrl and publishTime are kept as the strings the reply sent; no parsing happens
             * here.
             */
            public String getImageUrl() {
                return imageUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            /**
             * HTML text.
             */
            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

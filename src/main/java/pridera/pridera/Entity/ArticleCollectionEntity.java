/*
 * Carries a paged list of saved entries: an outer message and success flag wrap an EntityBean that
 * pairs paging counters (PageBean) with a list of FavoriteListBean rows. Each accessor reads or
 * writes one field directly, with no checks, so the structure is only as consistent as whatever
 * fills it. References start null and numbers start at 0, so a fresh object has no page and no
 * list.
 */
package pridera.pridera.Entity;

import java.util.List;

public class ArticleCollectionEntity {

    private EntityBean entity;
    private String message;
    /**
     * Defaults to false, so an object whose flag was never set reads as unsuccessful.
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

    public static class EntityBean {

        private PageBean page;
        private List<FavoriteListBean> favoriteList;

        public PageBean getPage() {
            return page;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean; it returns null until setFavoriteList is called.
         */
        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setFavoriteList(List<FavoriteListBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        /**
         * The paging counters are stored independently, and nothing derives first or last from
         * currentPage and totalPageSize. So currentPage 3 with totalPageSize 3 still reports last
         * as false unless setLast(true) is also called.
         */
        public static class PageBean {

            private int currentPage;
            private boolean first;
            private boolean last;
            private int pageSize;
            private int totalPageSize;
            /**
             * No relation to pageSize or totalPageSize is enforced; 25 results at pageSize 10 show
             * as 3 pages only if totalPageSize is set to 3.
             */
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

        public static class FavoriteListBean {

            /**
             * Kept as text with no parsing, so its format is whatever the setter received.
             */
            private String addTime;
            /**
             * articleId and id are separate ints: setting one does not change the other, and both
             * read 0 until set.
             */
            private int articleId;
            private int id;
            private String logo;
            private String title;

            public String getAddTime() {
                return addTime;
            }

            public int getArticleId() {
                return articleId;
            }

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

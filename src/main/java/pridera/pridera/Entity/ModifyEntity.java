/*
 * Holds a paged list response: a success flag and message around an EntityBean that pairs a
 * PageBean of paging counters with a list of EssayListBean rows. Data enters through the setters
 * or a field-binding mapper and leaves through the getters; no method computes, validates or
 * copies anything. Its shape matches MeModifyEntity except that these rows have no endTime field,
 * so an endTime value has nowhere to land here.
 */
package pridera.pridera.Entity;

import java.util.List;

public class ModifyEntity {

    /**
     * Null until set; calling getEntity().getEssayList() on a fresh object throws a
     * NullPointerException at the first dereference.
     */
    private EntityBean entity;
    private String message;
    /**
     * Defaults to false, so an object never filled reads as unsuccessful.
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
        /**
         * Kept by reference with no defensive copy, so changes made through the list returned by
         * getEssayList are visible to every holder of this EntityBean. An empty list and a null
         * list are distinct states; only the first can be iterated without a check.
         */
        private List<EssayListBean> essayList;

        public PageBean getPage() {
            return page;
        }

        public List<EssayListBean> getEssayList() {
            return essayList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setEssayList(List<EssayListBean> essayList) {
            this.essayList = essayList;
        }

        /**
         * Each counter is stored as given, and no link between them is enforced. For example,
         * pageSize 10 and totalResultSize 25 do not set totalPageSize to 3 here; that value must
         * be set separately.
         */
        public static class PageBean {

            private int currentPage;
            private boolean first;
            private boolean last;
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
         * A list row of primitives and Strings. Unset ints read 0, price reads 0.0, and logo,
         * teacher and title read null, so code displaying a half-filled row must cope with nulls.
         */
        public static class EssayListBean {

            private int buyCount;
            private int detailsId;
            private int detailsState;
            private int detailsUser;
            private int essayId;
            private String logo;
            private double price;
            private int sort;
            private int state;
            private String teacher;
            private String title;

            public int getBuyCount() {
                return buyCount;
            }

            public int getDetailsId() {
                return detailsId;
            }

            public int getDetailsState() {
                return detailsState;
            }

            public int getDetailsUser() {
                return detailsUser;
            }

            public int getEssayId() {
                return essayId;
            }

            public String getLogo() {
                return logo;
            }

            public double getPrice() {
                return price;
            }

            public int getSort() {
                return sort;
            }

            public int getState() {
                return state;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getTitle() {
                return title;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public void setDetailsId(int detailsId) {
                this.detailsId = detailsId;
            }

            public void setDetailsState(int detailsState) {
                this.detailsState = detailsState;
            }

            public void setDetailsUser(int detailsUser) {
                this.detailsUser = detailsUser;
            }

            public void setEssayId(int essayId) {
                this.essayId = essayId;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

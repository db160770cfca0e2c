/*
 * Holds the parsed letter reply. Gson fills the private fields by reflection, so each field name
 * must match a JSON key in the reply. Callers read the messages and the page count through the
 * getters.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * Reply of /webapp/letter: one page of the user's system messages.
 */
public class MeMessageEntity {

    /**
     * Null when the reply has no entity object, so check it before reading the list or the page.
     */
    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<QueryLetterListBean> queryLetterList;
        private PageBean page;

        public List<QueryLetterListBean> getQueryLetterList() {
            return queryLetterList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int currentPage;
            private int pageSize;
            /**
             * Total page count as the server sends it; stays 0 when the key is absent, since an
             * int field keeps its default.
             */
            private int totalPageSize;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * 一条系统消息；content 为 HTML
         */
        public static class QueryLetterListBean {

            private int id;
            private String addTime;
            private String content;

            public int getId() {
                return id;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

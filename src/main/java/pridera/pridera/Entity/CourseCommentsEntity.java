/*
 * Holds one reply of course comments as getters over nested beans: the top-level status, the
 * page's comment list and its paging numbers. Each is left null, 0 or false when the reply omits
 * it.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * 课程评论（ajax/queryCommon）接口返回的数据，一页评论和分页信息。
 * Field names are the JSON keys, read by Gson.
 */
public class CourseCommentsEntity {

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

        private List<CommentListBean> commentList;
        private PageBean page;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class CommentListBean {

            /** 头像路径，拼在域名后面 */
            private String picImg;
            /**
             * userName, content and addTime are kept as received; addTime is a string, not a
             * parsed date.
             */
            private String userName;
            private String content;
            private String addTime;

            public String getPicImg() {
                return picImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }

        /**
         * A reply without "page" leaves page null rather than a PageBean of zeros, so getPage()
         * needs a null check before these numbers are read.
         */
        public static class PageBean {

            private int currentPage;
            private int totalPageSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

/*
 * Holds one page of comments as plain mutable data. The message and success envelope wraps an
 * EntityBean that carries a CommentBean of ids and counts, a list of CommentListBean entries, a
 * domainUrl string, a PageBean and a UserBean. Each CommentListBean may carry a twoComment list of
 * TwoCommentBean replies, which have the same fields minus that list, so nesting stops at two
 * levels. No method computes, validates or links anything; each getter returns what its setter
 * last received, or null, 0 or false. None of these classes implements Serializable.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * success defaults to false and entity to null, and neither depends on the other, so a success of
 * true does not by itself guarantee a non-null entity.
 */
public class CommentEntity{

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
     * Static nested payload holding five independent parts; any of them may be null, and setting
     * one never fills or clears another.
     */
    public static class EntityBean {

        /**
         * A single CommentBean with no content, author or time fields. It holds only ids, counts,
         * type codes and an order string, all of which CommentListBean also declares.
         */
        private CommentBean comment;
        /**
         * Entries keep the list's own order; nothing here sorts them by order, addTime or
         * praiseCount.
         */
        private List<CommentListBean> commentList;
        /**
         * A bare String stored beside the list; nothing here joins it onto picImg, mp3Url or
         * videoUrl, so entries hold those strings exactly as set.
         */
        private String domainUrl;
        private PageBean page;
        /**
         * One UserBean for the whole payload; this code does not tie it to any comment's userId.
         */
        private UserBean user;

        public CommentBean getComment() {
            return comment;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public String getDomainUrl() {
            return domainUrl;
        }

        public PageBean getPage() {
            return page;
        }

        public UserBean getUser() {
            return user;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public void setDomainUrl(String domainUrl) {
            this.domainUrl = domainUrl;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Every field is a primitive int except order, so an unset CommentBean reports 0 for each
         * id and count and null for order.
         */
        public static class CommentBean {

            /**
             * beginNum and limitNumber are plain ints with no bound check; nothing here derives
             * one from the other or from PageBean.
             */
            private int beginNum;
            private int commentId;
            private int commentNumber;
            private int commentType;
            private int courseId;
            private int limitNumber;
            private String order;
            private int otherId;
            /**
             * The field is pCommentId, but the accessors are getPCommentId and setPCommentId.
             * Under the JavaBeans rule, a name whose first two letters are upper case keeps its
             * case, so the derived property name is PCommentId. A tool that reads fields directly
             * sees pCommentId instead.
             */
            private int pCommentId;
            private int praiseCount;
            private int replyCount;
            /**
             * type and commentType are separate ints; this class keeps no relation between them
             * and accepts any value for either.
             */
            private int type;
            private int userId;

            public int getBeginNum() {
                return beginNum;
            }

            public int getCommentId() {
                return commentId;
            }

            public int getCommentNumber() {
                return commentNumber;
            }

            public int getCommentType() {
                return commentType;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getLimitNumber() {
                return limitNumber;
            }

            public String getOrder() {
                return order;
            }

            public int getOtherId() {
                return otherId;
            }

            /**
             * Reads the pCommentId field; see that field for the property name this accessor pair
             * yields.
             */
            public int getPCommentId() {
                return pCommentId;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public void setBeginNum(int beginNum) {
                this.beginNum = beginNum;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setCommentNumber(int commentNumber) {
                this.commentNumber = commentNumber;
            }

            public void setCommentType(int commentType) {
                this.commentType = commentType;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setLimitNumber(int limitNumber) {
                this.limitNumber = limitNumber;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setOtherId(int otherId) {
                this.otherId = otherId;
            }

            public void setPCommentId(int pCommentId) {
                this.pCommentId = pCommentId;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * A comment entry: all thirteen CommentBean fields plus author, content, media and time
         * fields and the twoComment reply list. It does not extend CommentBean, so the shared
         * fields are declared again here, and adding a field to one class does not add it to the
         * other.
         */
        public static class CommentListBean {

            private String addTime;
            private int beginNum;
            private int commentId;
            private int commentNumber;
            private int commentType;
            /**
             * content and the author strings (displayName, email, mobile, userName, picImg) are
             * stored exactly as given, with no trimming, escaping or null replacement.
             */
            private String content;
            private int courseId;
            private String displayName;
            private String email;
            private int limitNumber;
            private String mobile;
            /**
             * mp3Url and videoUrl are independent Strings; an entry may have both, one or neither
             * set, and nothing here treats them as exclusive.
             */
            private String  mp3Url;
            private String order;
            private int otherId;
            private int pCommentId;
            private String picImg;
            /**
             * Both counts are stored, not computed. replyCount is not derived from twoComment, so
             * a replyCount of 5 can sit beside a twoComment list of two items, or beside a null
             * list.
             */
            private int praiseCount;
            private int replyCount;
            private int type;
            private int userId;
            private String userName;
            private String videoUrl;
            /**
             * Replies to this entry; null when unset rather than empty, so readers must check
             * before iterating.
             */
            private List<TwoCommentBean> twoComment;


            public String getAddTime() {
                return addTime;
            }

            public int getBeginNum() {
                return beginNum;
            }

            public int getCommentId() {
                return commentId;
            }

            public int getCommentNumber() {
                return commentNumber;
            }

            public int getCommentType() {
                return commentType;
            }

            public String getContent() {
                return content;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEmail() {
                return email;
            }

            public int getLimitNumber() {
                return limitNumber;
            }

            public String getMobile() {
                return mobile;
            }

            public String getMp3Url() {
                return mp3Url;
            }

            public String getOrder() {
                return order;
            }

            public int getOtherId() {
                return otherId;
            }

            public int getPCommentId() {
                return pCommentId;
            }

            public String getPicImg() {
                return picImg;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            /**
             * Returns the stored list reference itself, so adding to it changes this entry's
             * replies directly.
             */
            public List<TwoCommentBean> getTwoComment() {
                return twoComment;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setBeginNum(int beginNum) {
                this.beginNum = beginNum;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setCommentNumber(int commentNumber) {
                this.commentNumber = commentNumber;
            }

            public void setCommentType(int commentType) {
                this.commentType = commentType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setLimitNumber(int limitNumber) {
                this.limitNumber = limitNumber;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMp3Url(String mp3Url) {
                this.mp3Url = mp3Url;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setOtherId(int otherId) {
                this.otherId = otherId;
            }

            public void setPCommentId(int pCommentId) {
                this.pCommentId = pCommentId;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public void setTwoComment(List<TwoCommentBean> twoComment) {
                this.twoComment = twoComment;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            /**
             * Reply entry with the same twenty-two fields as CommentListBean except twoComment, so
             * a reply cannot hold further replies in this model. Its pCommentId is only an int and
             * is not linked here to the parent entry that holds it.
             */
            public static class TwoCommentBean {

                private String addTime;
                private int beginNum;
                private int commentId;
                private int commentNumber;
                private int commentType;
                private String content;
                private int courseId;
                private String displayName;
                private String email;
                private int limitNumber;
                private String mobile;
                private String  mp3Url;
                private String order;
                private int otherId;
                /**
                 * Same pCommentId with getPCommentId and setPCommentId pairing as in CommentBean,
                 * so the accessor-derived property is PCommentId here as well.
                 */
                private int pCommentId;
                private String picImg;
                private int praiseCount;
                /**
                 * A stored int with no list behind it in this class, so it is the only record here
                 * of replies to a reply.
                 */
                private int replyCount;
                private int type;
                private int userId;
                private String userName;
                private String videoUrl;

                public String getAddTime() {
                    return addTime;
                }

                public int getBeginNum() {
                    return beginNum;
                }

                public int getCommentId() {
                    return commentId;
                }

                public int getCommentNumber() {
                    return commentNumber;
                }

                public int getCommentType() {
                    return commentType;
                }

                public String getContent() {
                    return content;
                }

                public int getCourseId() {
                    return courseId;
                }

                public String getDisplayName() {
                    return displayName;
                }

                public String getEmail() {
                    return email;
                }

                public int getLimitNumber() {
                    return limitNumber;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getMp3Url() {
                    return mp3Url;
                }

                public String getOrder() {
                    return order;
                }

                public int getOtherId() {
                    return otherId;
                }

                public int getPCommentId() {
                    return pCommentId;
                }

                public String getPicImg() {
                    return picImg;
                }

                public int getPraiseCount() {
                    return praiseCount;
                }

                public int getReplyCount() {
                    return replyCount;
                }

                public int getType() {
                    return type;
                }

                public int getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setBeginNum(int beginNum) {
                    this.beginNum = beginNum;
                }

                public void setCommentId(int commentId) {
                    this.commentId = commentId;
                }

                public void setCommentNumber(int commentNumber) {
                    this.commentNumber = commentNumber;
                }

                public void setCommentType(int commentType) {
                    this.commentType = commentType;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setLimitNumber(int limitNumber) {
                    this.limitNumber = limitNumber;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setMp3Url(String mp3Url) {
                    this.mp3Url = mp3Url;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public void setOtherId(int otherId) {
                    this.otherId = otherId;
                }

                public void setPCommentId(int pCommentId) {
                    this.pCommentId = pCommentId;
                }

                public void setPicImg(String picImg) {
                    this.picImg = picImg;
                }

                public void setPraiseCount(int praiseCount) {
                    this.praiseCount = praiseCount;
                }

                public void setReplyCount(int replyCount) {
                    this.replyCount = replyCount;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }
            }
        }

        /**
         * Paging values are stored independently: nothing computes totalPageSize from
         * totalResultSize and pageSize, or first and last from currentPage. For example, setting
         * totalResultSize to 25 and pageSize to 10 leaves totalPageSize at 0 until
         * setTotalPageSize(3) is called, and first and last stay false until set.
         */
        public static class PageBean {

            /**
             * No lower bound is enforced; this class does not fix whether page numbering starts at
             * 0 or 1.
             */
            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;
            /**
             * Primitive booleans, so their bean getters are isFirst and isLast rather than
             * get-prefixed.
             */
            private boolean first;
            private boolean last;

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

            public boolean isFirst() {
                return first;
            }

            public boolean isLast() {
                return last;
            }

            /**
             * Setting currentPage does not update first or last; code that changes the page must
             * set those too.
             */
            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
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

            public void setFirst(boolean first) {
                this.first = first;
            }

            public void setLast(boolean last) {
                this.last = last;
            }
        }

        /**
         * Profile of one user; all counters and flags are ints that read 0 when unset, and every
         * String reads null.
         */
        public static class UserBean {

            private int age;
            /**
             * createTime and lastSystemTime are raw Strings, not parsed dates, so no format is
             * checked.
             */
            private String createTime;
            private String displayName;
            private String email;
            private String invitationCode;
            /**
             * An int with the name as it stands, so any integer is accepted and its getter is
             * getIsavalible, not an is-prefixed boolean getter.
             */
            private int isavalible;
            private String lastSystemTime;
            /**
             * A 32-bit int, so it holds values only up to 2147483647; a larger number cannot be
             * stored in this field.
             */
            private int loginTimeStamp;
            private String mobile;
            /**
             * msgNum and sysMsgNum are separate counters; neither is derived from the other or
             * from any list here.
             */
            private int msgNum;
            private String password;
            private String picImg;
            private String registerFrom;
            /**
             * An int with no mapping of codes to meanings in this class.
             */
            private int sex;
            private String showName;
            private int sysMsgNum;
            /**
             * Not checked against the userId fields of the comment entries in the same payload.
             */
            private int userId;
            private String userName;
            /**
             * Declared as List<?>, so callers can read elements only as Object and cannot add
             * anything but null without an unchecked cast.
             */
            private List<?> userProfileList;

            public int getAge() {
                return age;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEmail() {
                return email;
            }

            public String getInvitationCode() {
                return invitationCode;
            }

            public int getIsavalible() {
                return isavalible;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }

            public int getLoginTimeStamp() {
                return loginTimeStamp;
            }

            public String getMobile() {
                return mobile;
            }

            public int getMsgNum() {
                return msgNum;
            }

            public String getPassword() {
                return password;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getRegisterFrom() {
                return registerFrom;
            }

            public int getSex() {
                return sex;
            }

            public String getShowName() {
                return showName;
            }

            public int getSysMsgNum() {
                return sysMsgNum;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Returns the same wildcard list reference that was set, with no copy and no typing of
             * its elements.
             */
            public List<?> getUserProfileList() {
                return userProfileList;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setInvitationCode(String invitationCode) {
                this.invitationCode = invitationCode;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public void setLastSystemTime(String lastSystemTime) {
                this.lastSystemTime = lastSystemTime;
            }

            public void setLoginTimeStamp(int loginTimeStamp) {
                this.loginTimeStamp = loginTimeStamp;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMsgNum(int msgNum) {
                this.msgNum = msgNum;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
            }

            public void setRegisterFrom(String registerFrom) {
                this.registerFrom = registerFrom;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setSysMsgNum(int sysMsgNum) {
                this.sysMsgNum = sysMsgNum;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserProfileList(List<?> userProfileList) {
                this.userProfileList = userProfileList;
            }
        }
    }
}

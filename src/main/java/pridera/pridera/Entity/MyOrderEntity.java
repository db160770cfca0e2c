/*
 * Holds a paged order listing in four levels: a success flag and message wrap an EntityBean, which
 * pairs a PageBean of paging counters with a list of OrderListBean orders, and each order carries
 * its own list of TrxorderDetailListBean detail lines. Values flow in by setters or a
 * field-binding mapper and out by getters. No method sums, formats or checks anything, so totals
 * and counts are only as consistent as the data put in. Both lists are held by reference, so
 * anyone holding a getter result can change the tree in place.
 */
package pridera.pridera.Entity;

import java.util.List;

public class MyOrderEntity {

    /**
     * Null until setEntity. Reaching an order needs a null check at each level, since entity,
     * orderList and each order's trxorderDetailList can all be unset.
     */
    private EntityBean entity;
    private String message;
    /**
     * A primitive defaulting to false, so a partly built tree still reads as unsuccessful until
     * setSuccess(true) is called.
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
     * A static nested class, so it needs no outer MyOrderEntity instance and can be built or
     * mapped on its own before setEntity attaches it.
     */
    public static class EntityBean {

        private PageBean page;
        /**
         * Returned as the very list stored, and null before setOrderList. An empty list gives no
         * orders to iterate, while a null one throws on iteration.
         */
        private List<OrderListBean> orderList;

        public PageBean getPage() {
            return page;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * The same counters as in the other paged responses, each stored independently. Nothing
         * ties currentPage to first or last, or totalResultSize to totalPageSize.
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
         * One order. Money amounts are doubles while times are Strings; createTime and
         * createTimeFormat are stored separately, and nothing keeps them in step.
         */
        public static class OrderListBean {

            /**
             * Stored apart from sumMoney, and nothing here subtracts one from the other. For
             * example, sumMoney 100.0 and couponAmount 20.0 stay as given rather than becoming
             * 80.0.
             */
            private double couponAmount;
            private int couponCodeId;
            private String createTime;
            private String createTimeFormat;
            private int limitNum;
            private int orderId;
            private String orderNo;
            /**
             * orderType, payType and states are free Strings, not enums, so any value is accepted
             * and comparisons against them must match the exact text.
             */
            private String orderType;
            private String payTime;
            private String payType;
            private String states;
            private double sumMoney;
            /**
             * sysUserId and userId are separate ints; nothing here relates one to the other, and
             * each reads 0 when unset.
             */
            private int sysUserId;
            private int userId;
            /**
             * Stored and returned like any other field; no method here reads or increments it.
             */
            private int version;
            /**
             * Null until setTrxorderDetailList. It is held by reference, so detail lines added
             * through the returned list become part of this order.
             */
            private List<TrxorderDetailListBean> trxorderDetailList;

            public double getCouponAmount() {
                return couponAmount;
            }

            public int getCouponCodeId() {
                return couponCodeId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateTimeFormat() {
                return createTimeFormat;
            }

            public int getLimitNum() {
                return limitNum;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPayType() {
                return payType;
            }

            public String getStates() {
                return states;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public int getSysUserId() {
                return sysUserId;
            }

            public int getUserId() {
                return userId;
            }

            public int getVersion() {
                return version;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public void setCouponAmount(double couponAmount) {
                this.couponAmount = couponAmount;
            }

            public void setCouponCodeId(int couponCodeId) {
                this.couponCodeId = couponCodeId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateTimeFormat(String createTimeFormat) {
                this.createTimeFormat = createTimeFormat;
            }

            public void setLimitNum(int limitNum) {
                this.limitNum = limitNum;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setStates(String states) {
                this.states = states;
            }

            public void setSumMoney(double sumMoney) {
                this.sumMoney = sumMoney;
            }

            public void setSysUserId(int sysUserId) {
                this.sysUserId = sysUserId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setTrxorderDetailList(List<TrxorderDetailListBean> trxorderDetailList) {
                this.trxorderDetailList = trxorderDetailList;
            }

            /**
             * One detail line of an order. currentPirce and lessionNum are Strings, so any
             * arithmetic on them needs parsing by the caller, and parsing with Integer.parseInt or
             * Double.parseDouble throws NumberFormatException on text that is not a number.
             */
            public static class TrxorderDetailListBean {

                /**
                 * book and courseId are ints that read 0 when the source leaves them out, so 0
                 * cannot be told apart from an absent value.
                 */
                private int book;
                private int courseId;
                private String courseImgUrl;
                private String courseName;
                private String courseTitle;
                private String currentPirce;
                private String lessionNum;
                private String sellType;
                /**
                 * The six trxorderAddress fields are independent Strings. A line may carry some
                 * and not others, and each unset one reads null.
                 */
                private String trxorderAddressAddress;
                private String trxorderAddressCompany;
                private String trxorderAddressMobile;
                private String trxorderAddressName;
                private String trxorderAddressNumber;
                private String trxorderAddressState;
                private int trxorderDetailId;

                public int getBook() {
                    return book;
                }

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseImgUrl() {
                    return courseImgUrl;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public String getCurrentPirce() {
                    return currentPirce;
                }

                public String getLessionNum() {
                    return lessionNum;
                }

                public String getSellType() {
                    return sellType;
                }

                public String getTrxorderAddressAddress() {
                    return trxorderAddressAddress;
                }

                public String getTrxorderAddressCompany() {
                    return trxorderAddressCompany;
                }

                public String getTrxorderAddressMobile() {
                    return trxorderAddressMobile;
                }

                public String getTrxorderAddressName() {
                    return trxorderAddressName;
                }

                public String getTrxorderAddressNumber() {
                    return trxorderAddressNumber;
                }

                public String getTrxorderAddressState() {
                    return trxorderAddressState;
                }

                public int getTrxorderDetailId() {
                    return trxorderDetailId;
                }

                public void setBook(int book) {
                    this.book = book;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setCourseImgUrl(String courseImgUrl) {
                    this.courseImgUrl = courseImgUrl;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public void setCourseTitle(String courseTitle) {
                    this.courseTitle = courseTitle;
                }

                public void setCurrentPirce(String currentPirce) {
                    this.currentPirce = currentPirce;
                }

                public void setLessionNum(String lessionNum) {
                    this.lessionNum = lessionNum;
                }

                public void setSellType(String sellType) {
                    this.sellType = sellType;
                }

                public void setTrxorderAddressAddress(String trxorderAddressAddress) {
                    this.trxorderAddressAddress = trxorderAddressAddress;
                }

                public void setTrxorderAddressCompany(String trxorderAddressCompany) {
                    this.trxorderAddressCompany = trxorderAddressCompany;
                }

                public void setTrxorderAddressMobile(String trxorderAddressMobile) {
                    this.trxorderAddressMobile = trxorderAddressMobile;
                }

                public void setTrxorderAddressName(String trxorderAddressName) {
                    this.trxorderAddressName = trxorderAddressName;
                }

                public void setTrxorderAddressNumber(String trxorderAddressNumber) {
                    this.trxorderAddressNumber = trxorderAddressNumber;
                }

                public void setTrxorderAddressState(String trxorderAddressState) {
                    this.trxorderAddressState = trxorderAddressState;
                }

                public void setTrxorderDetailId(int trxorderDetailId) {
                    this.trxorderDetailId = trxorderDetailId;
                }
            }
        }
    }
}

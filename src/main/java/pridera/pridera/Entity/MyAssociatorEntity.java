/*
 * Maps the JSON of the membership replies onto nested beans that Gson fills by reflection, so
 * every field name must match a reply key. EntityBean carries the union of the three endpoints'
 * fields. Whatever a given reply omits stays null (objects and lists) or zero (numbers), so
 * callers should read only the fields their endpoint sends. The transient position fields are
 * never read from or written to JSON and hold a selection made on the client.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * Reply of the membership calls. One class maps three endpoints: /webapp/user/associator (the
 * opened and not-opened member types), /webapp/user/payassociator (one sale option with the
 * balance) and /webapp/user/associatorRecord (the paged purchase records).
 */
public class MyAssociatorEntity {

    /**
     * Null when the reply has no entity object; check it before reading any nested field.
     */
    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String memberShowInfo;
        private List<OpenedMemberListBean> openedMemberList;
        private List<NoOpenedMemberListBean> noOpenedMemberList;
        /**
         * A single sale option, unlike the per-type option lists. It is its own class, so it can't
         * be used where a MemberSaleListBean is expected.
         */
        private MemberSale memberSale;
        private String authTime;
        private UserAccount userAccount;
        /**
         * Paging data that comes with memberRecordDTOs; its int fields stay 0 when the reply omits
         * them.
         */
        private PageBean page;
        private List<MemberRecordDTOsBean> memberRecordDTOs;

        public String getMemberShowInfo() {
            return memberShowInfo;
        }

        public List<OpenedMemberListBean> getOpenedMemberList() {
            return openedMemberList;
        }

        public List<NoOpenedMemberListBean> getNoOpenedMemberList() {
            return noOpenedMemberList;
        }

        public MemberSale getMemberSale() {
            return memberSale;
        }

        public String getAuthTime() {
            return authTime;
        }

        public UserAccount getUserAccount() {
            return userAccount;
        }

        public PageBean getPage() {
            return page;
        }

        public List<MemberRecordDTOsBean> getMemberRecordDTOs() {
            return memberRecordDTOs;
        }

        /**
         * 会员套餐：月数、价格、套餐id
         */
        public static class MemberSale {

            private int id;
            private int days;
            /**
             * Parsed as a double, so arithmetic on it carries binary rounding: 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double price;

            public int getDays() {
                return days;
            }

            public double getPrice() {
                return price;
            }

            public int getId() {
                return id;
            }
        }

        public static class UserAccount {

            /**
             * Balance parsed as a double, like the prices, so exact equality with a computed sum
             * can fail through binary rounding.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        public static class PageBean {

            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }

        /**
         * 已开通的会员类型
         */
        public static class OpenedMemberListBean {

            private String imageUrlExpand;
            private String title;
            private String remarks;
            private String endTime;
            /**
             * Sale options for this type. position is meant as an index into this list, so keep it
             * in 0..size-1. Expect null if the reply has no such key.
             */
            private List<MemberSaleListBean> memberSaleList;
            /**
             * Index of the sale option picked in the popup; kept on the client only.
             */
            private transient int position;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getTitle() {
                return title;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<MemberSaleListBean> getMemberSaleList() {
                return memberSaleList;
            }

            public int getPosition() {
                return position;
            }

            /**
             * Stores the pick without checking bounds; a negative value or one past
             * memberSaleList's size is kept as is.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            /**
             * This class and NoOpenedMemberListBean.MemberSaleListBean have the same fields but
             * are distinct types, so code handling both needs two versions.
             */
            public static class MemberSaleListBean {

                private int id;
                private int days;
                private double price;
                /**
                 * Transient like the outer position, so it is 0 after parsing and changes only
                 * through setPosition.
                 */
                private transient int position;

                public int getDays() {
                    return days;
                }

                public double getPrice() {
                    return price;
                }

                public int getId() {
                    return id;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }

        /**
         * 未开通的会员类型
         */
        public static class NoOpenedMemberListBean {

            /**
             * Same fields as OpenedMemberListBean except endTime.
             */
            private String imageUrlExpand;
            private String title;
            private String remarks;
            private List<MemberSaleListBean> memberSaleList;
            /**
             * Index of the sale option picked in the popup; kept on the client only.
             */
            private transient int position;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getTitle() {
                return title;
            }

            public String getRemarks() {
                return remarks;
            }

            public List<MemberSaleListBean> getMemberSaleList() {
                return memberSaleList;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public static class MemberSaleListBean {

                private int id;
                private int days;
                private double price;
                /**
                 * Transient and 0 after parsing, as in the opened branch.
                 */
                private transient int position;

                public int getDays() {
                    return days;
                }

                public double getPrice() {
                    return price;
                }

                public int getId() {
                    return id;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }

        /**
         * 会员开通记录
         */
        public static class MemberRecordDTOsBean {

            private String imageUrlExpand;
            private String memberTitle;
            private String orderNo;
            /**
             * Dates and times stay as the server's strings; nothing here parses them, so any
             * ordering or comparison needs parsing first.
             */
            private String orderCreateTime;
            /**
             * Amount paid for this record, a double like the sale prices.
             */
            private double price;
            private String beginDate;
            private String endDate;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getMemberTitle() {
                return memberTitle;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public double getPrice() {
                return price;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public String getEndDate() {
                return endDate;
            }
        }
    }
}

/*
 * Reads the coupon reply: three status counts, a page descriptor and the coupon list under
 * EntityBean, all read-only.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * Reply of /webapp/myCouPon: the unused, used and overdue counts plus one page of the coupons of
 * the requested status.
 */
public class MeCouPonsEntity {

    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * The three counts cover every status whatever status was requested, while couponList
         * holds only the requested one: noUserdSum can be 5 while couponList, for used coupons,
         * has 2.
         */
        private int noUserdSum;
        private int hasUserdSum;
        private int overdue;
        private PageBean page;
        private List<CouponListBean> couponList;

        public int getNoUserdSum() {
            return noUserdSum;
        }

        public int getHasUserdSum() {
            return hasUserdSum;
        }

        public int getOverdue() {
            return overdue;
        }

        public PageBean getPage() {
            return page;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class PageBean {

            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * 优惠券：面额、使用门槛、券号、到期时间
         */
        public static class CouponListBean {

            private double amount;
            /**
             * The order total needed before the coupon applies; 0.0 when the key is absent.
             */
            private double limitAmount;
            private String couponCode;
            /**
             * Kept as the server's text; no date parsing happens here.
             */
            private String endTime;

            public double getAmount() {
                return amount;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}

package pridera.pridera.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /webapp/coupon/queryByCourse: the coupons the user may use on the course being bought.
 * It is handed to UseCouponActivity as the Serializable extra "couponEntity".
 */
public class CouponsBuyEntity implements Serializable {

    private List<EntityBean> entity;
    private String message;
    private boolean success;

    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * 一张可用的优惠券
     */
    public static class EntityBean implements Serializable {

        private String couponCode;
        private double amount;
        private double limitAmount;
        private String endTime;

        public String getCouponCode() {
            return couponCode;
        }

        public double getAmount() {
            return amount;
        }

        public double getLimitAmount() {
            return limitAmount;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

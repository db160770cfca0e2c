/*
 * Holds one parsed repay-info reply as nested beans with getters only. The entity bean carries the
 * order's course list, the order itself, the user's balance and an optional member sale. Nothing
 * here sets a field, so each keeps its Java default (null, 0 or 0.0) unless filled by direct field
 * access. The outer class is not Serializable; only EntityBean and the types inside it are.
 */
package pridera.pridera.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /webapp/order/repayInfo: an unpaid order with its courses, the user's balance and, for
 * membership orders, the sale option. The entity is handed to BuyNowActivity as the Serializable
 * extra "aneworder", so every nested bean is Serializable too.
 */
public class AnewPayEntity {

    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Java serialization walks every field of this bean, so each nested type must implement
     * Serializable and each list must be a serializable List such as ArrayList. Otherwise, writing
     * the extra throws NotSerializableException.
     */
    public static class EntityBean implements Serializable {

        private List<OrderListBean> orderList;
        private TrxorderBean trxorder;
        private UserAccountBean userAccount;
        /**
         * Stays null when the reply carries no member sale, in which case getMemberSale returns
         * null.
         */
        private MemberSaleBean memberSale;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        /**
         * 订单中的课程
         */
        public static class OrderListBean implements Serializable {

            private int courseId;
            private String courseLogo;
            private String courseTitle;
            /**
             * Amounts are doubles, so a price such as 0.1 is held only approximately.
             */
            private double currentPrice;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * 订单本身：id、订单号、金额
         */
        public static class TrxorderBean implements Serializable {

            /**
             * Missing values leave orderId at 0 and the amounts at 0.0, which cannot be told apart
             * from real zeros.
             */
            private int orderId;
            private String orderNo;
            private double orderAmount;
            private double sumMoney;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getSumMoney() {
                return sumMoney;
            }
        }

        public static class UserAccountBean implements Serializable {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        public static class MemberSaleBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}

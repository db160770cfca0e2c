/*
 * Reads the account reply: EntityBean holds the transaction list, its page counts and the balance,
 * each behind a getter, with nothing computed on the client.
 */
package pridera.pridera.Entity;

import java.util.List;

/**
 * Reply of /webapp/myAccount: the balance and one page of account transactions.
 */
public class MeAccountEntity {

    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<AccListBean> accList;
        private PageBean page;
        private UserAccountBean userAccount;

        public List<AccListBean> getAccList() {
            return accList;
        }

        public PageBean getPage() {
            return page;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        /**
         * 一条账户流水；正数为收入
         */
        public static class AccListBean {

            private String description;
            private String formateCreateTime;
            /**
             * Signed: 30.0 is income and -30.0 is money going out. Stored as a double, so
             * formatting decides the decimals shown.
             */
            private double trxAmount;

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }

            public double getTrxAmount() {
                return trxAmount;
            }
        }

        /**
         * Only totalPageSize is exposed; a caller loading more pages compares it with the page it
         * asked for.
         */
        public static class PageBean {

            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class UserAccountBean {

            /**
             * A double as sent; 0.0 if the reply omits it.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}

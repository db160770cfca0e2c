/*
 * Checks the account screen for user 1: a zero balance, ten records per page with a payment first,
 * and a top-up that reaches the checkout. Cancelled there, the top-up remains an unpaid ACCOUNT
 * order and the balance does not change. The second test makes a fresh user with no records and
 * marks a top-up paid on the server through PaidOrders.markPaid. It expects a pull-down refresh to
 * show the new record and balance. newUser, call, newestOrder and the other helpers come from
 * BuyNowActivityTest.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pridera.pridera.Activity.BuyNowActivityTest.*;
import static pridera.pridera.TestApp.pullUp;
import static pridera.pridera.TestApp.text;
import static pridera.pridera.TestApp.type;
import static pridera.pridera.TestApp.waitForToast;
import static pridera.pridera.TestApp.waitForRows;

import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.R;
import pridera.pridera.TestApp;

import pridera.pridera.Activity.BuyNowActivity;
import stubs.server.PaidOrders;

/** The account: its balance and records page by page; a top-up goes to the checkout and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        TestApp.logIn(1);
    }

    @Test
    public void accountShowsBalanceAndRecordsAndTopUpStaysUnpaid() {
        MeAccountActivity account = fromMePage(R.id.rl_me_account, MeAccountActivity.class);
        ListView records = account.findViewById(R.id.lv_account);
        waitForRows(records, 10);
        assertEquals("0.0", text(account, R.id.tv_money));
        // The first row's texts are compared as one ordered list: amount, description with its
        // order number, then timestamp. The second row must be a credit.
        assertEquals("[-20.0, 支付订单2017110100012, 2017-11-01 09:11:30]",
                texts(records.getAdapter().getView(0, null, records)).toString());
        assertTrue(texts(records.getAdapter().getView(1, null, records)).contains("+20.0"));
        pullUp(records);
        // A pull-up adds a full second page, 20 rows in all.
        waitForRows(records, 20);

        TestApp.click(account.findViewById(R.id.tv_right));
        BuyNowActivity buy = started(account, BuyNowActivity.class);
        assertEquals("充值支付", text(buy, R.id.tv_title));
        waitForText(buy, R.id.tv_account, "￥ 0.0");
        type(buy, R.id.et_account_pay, "50");
        TestApp.click(buy.findViewById(R.id.bt_buy));
        // Cancelling leaves an ACCOUNT order in state INIT, and the still-open account screen
        // keeps its 0.0 balance.
        waitForToast("取消支付");
        assertEquals("ACCOUNT", newestOrder().get("orderType").getAsString());
        assertEquals("INIT", newestOrder().get("states").getAsString());
        assertEquals("0.0", text(account, R.id.tv_money));
    }

    @Test
    public void aTopUpPaidAfterTheAccountShowedNoRecordsAppearsOnRefresh() {
        String userId = newUser("notopupyet", "account0");
        // newUser returns the id as a string while logIn takes an int, hence the parse.
        TestApp.logIn(Integer.parseInt(userId));
        MeAccountActivity account = fromMePage(R.id.rl_me_account, MeAccountActivity.class);
        ListView records = account.findViewById(R.id.lv_account);
        // Waits on the network rather than on rows, because an empty first page has no row to wait
        // for.
        TestApp.waitForNetwork("the account's first page");
        assertEquals("0.0", text(account, R.id.tv_money));

        // The order is placed by a direct /webapp/addOrder call, not through the UI, and its
        // orderNo is taken from the response's entity so markPaid can settle it.
        String topUp = call("/webapp/addOrder", "userId", userId, "payType", "ALIPAY", "orderType", "ACCOUNT", "otherId", "50")
                .getAsJsonObject("entity").get("orderNo").getAsString();
        PaidOrders.markPaid(TestApp.server(), topUp);
        // The list was empty before, so the pull-down here covers a refresh that starts from no
        // records and must end with one row and a 50.0 balance.
        TestApp.pullDown(records);
        waitForRows(records, 1);
        assertTrue(texts(records.getAdapter().getView(0, null, records)).contains("+50.0"));
        assertEquals("50.0", text(account, R.id.tv_money));
    }
}

/*
 * Tests the order list screen, whose all, waiting-payment and completed tabs are separate
 * fragments; orderList finds each fragment's ListView. Orders are placed through the stub server's
 * endpoints, as checkout does. Expected counts are read back from the server with total, because
 * user 1 may already hold orders. The tests cover paging in each tab, paying an unpaid order again
 * and then cancelling it, and cancelling after a second page has loaded. They also cover a
 * pull-down refresh that shows an order paid after the completed tab first loaded empty.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.Activity.BuyNowActivityTest.call;
import static pridera.pridera.Activity.BuyNowActivityTest.fromMePage;
import static pridera.pridera.Activity.BuyNowActivityTest.newUser;
import static pridera.pridera.Activity.BuyNowActivityTest.orderList;
import static pridera.pridera.TestApp.pullUp;
import static pridera.pridera.Activity.BuyNowActivityTest.started;
import static pridera.pridera.TestApp.text;
import static pridera.pridera.Activity.BuyNowActivityTest.texts;
import static pridera.pridera.Activity.BuyNowActivityTest.waitForRow;
import static pridera.pridera.TestApp.waitForRows;
import static pridera.pridera.Activity.BuyNowActivityTest.waitForText;
import static pridera.pridera.TestApp.waitForToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Fragment.Order.OrderAllFragment;
import pridera.pridera.Fragment.Order.OrderCompleteFragment;
import pridera.pridera.Fragment.Order.OrderWaitPayFragment;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** My Orders: each tab lists the user's orders in its state; an unpaid order is cancelled or paid again. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        TestApp.logIn(1);
    }

    /** Places an order of the user as the checkout does, and answers its number. */
    private static String placeOrder(String orderType, String otherId) {
        // The payType is fixed at ALIPAY; otherId names the essay or course being ordered, and the
        // answer is entity.orderNo.
        return call("/webapp/addOrder", "userId", "1", "payType", "ALIPAY", "orderType", orderType, "otherId", otherId)
                .getAsJsonObject("entity").get("orderNo").getAsString();
    }

    /**
     * Asks for page 1 with ten per page and reads totalResultSize, the count over all pages for
     * that state.
     */
    private static int total(String state) {
        return call("/webapp/myOrderList", "userId", "1", "state", state, "pageSize", "10", "currentPage", "1")
                .getAsJsonObject("entity").getAsJsonObject("page").get("totalResultSize").getAsInt();
    }

    @Test
    public void eachTabListsTheOrdersInItsStatePageByPage() {
        // Eleven essay orders come first and the course order last, so the course order is the
        // newest and shows first in the All tab as 待支付.
        for (int essay = 1; essay <= 11; essay++) {
            placeOrder("ESSAY", String.valueOf(essay));
        }
        String courseOrder = placeOrder("COURSE", "2");
        int all = total("ALL");
        int paid = total("SUCCESS");

        MyOrderActivity orders = fromMePage(R.id.rl_me_order, MyOrderActivity.class);
        ListView allList = orderList(orders, OrderAllFragment.class);
        waitForRows(allList, 10);
        assertTrue(texts(allList.getAdapter().getView(0, null, allList)).containsAll(Arrays.asList(courseOrder, "待支付")));
        pullUp(allList);
        // Page 2 adds up to ten more rows, so the list shows min(20, all) rows; with 15 orders in
        // all, that is 15.
        waitForRows(allList, Math.min(20, all));

        ListView waiting = orderList(orders, OrderWaitPayFragment.class);
        waitForRows(waiting, 10);
        for (int row = 0; row < 10; row++) {
            assertTrue(texts(waiting.getAdapter().getView(row, null, waiting)).contains("待支付"));
        }
        ListView complete = orderList(orders, OrderCompleteFragment.class);
        // Only the first page is loaded here, so the completed tab shows at most ten paid orders.
        waitForRows(complete, Math.min(10, paid));

        // Each order row contains its own ListView of items; the first item of the first row is
        // the course ordered last.
        View item = ((ListView) allList.getAdapter().getView(0, null, allList).findViewById(R.id.listView)).getAdapter()
                .getView(0, null, allList);
        assertTrue(texts(item).contains("行测言语理解速成"));
        item.findViewById(R.id.rl_course_live).performClick();
        Intent course = shadowOf(orders).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // The course screen receives "2", the otherId given when the course order was placed.
        assertEquals("2", course.getStringExtra("key_free"));
    }

    @Test
    public void unpaidOrderIsPaidAgainOrCancelled() {
        String essayOrder = placeOrder("ESSAY", "1");
        MyOrderActivity orders = fromMePage(R.id.rl_me_order, MyOrderActivity.class);
        ListView waiting = orderList(orders, OrderWaitPayFragment.class);
        waitForRow(waiting, 0, essayOrder);

        TestApp.click(waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.bt_order_pay));
        TestApp.waitFor("checkout", () -> shadowOf(orders).peekNextStartedActivity() != null);
        BuyNowActivity buy = started(orders, BuyNowActivity.class);
        waitForText(buy, R.id.courseName, "申论批改 第1期");
        // After the 取消支付 toast the order is still unpaid, so its row can be cancelled next.
        assertEquals("19.0", text(buy, R.id.tv_actual));
        TestApp.click(buy.findViewById(R.id.bt_buy));
        waitForToast("取消支付");

        TestApp.click(waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.bt_order_cancel));
        waitForToast("订单已取消");
        ListView allList = orderList(orders, OrderAllFragment.class);
        // The All tab's first row keeps the same order number but now reads 已取消, and the waiting
        // tab no longer lists that order.
        waitForRow(allList, 0, "已取消");
        assertTrue(texts(allList.getAdapter().getView(0, null, allList)).contains(essayOrder));
        TestApp.waitFor("not waiting", () -> waiting.getAdapter().getCount() == 0
                || !texts(waiting.getAdapter().getView(0, null, waiting)).contains(essayOrder));

        // The first order of the All list is the one just cancelled; cancelling it again straight
        // through the endpoint is refused, because only waiting orders can be cancelled.
        assertEquals("只有待支付的订单可以取消", call("/webapp/cancleoder", "orderId",
                String.valueOf(call("/webapp/myOrderList", "userId", "1", "state", "ALL", "pageSize", "1", "currentPage", "1")
                        .getAsJsonObject("entity").getAsJsonArray("orderList").get(0).getAsJsonObject().get("orderId").getAsInt()))
                .get("message").getAsString());
    }

    @Test
    public void cancelAfterLoadingMoreShowsEachOrderOnceAndTheCancelledOneCancelled() {
        // A fresh user holds exactly these twelve unpaid orders, so both tabs show ten rows on
        // page 1 and two on page 2.
        String userId = newUser("twelveorders", "orders12");
        for (int order = 1; order <= 12; order++) {
            call("/webapp/addOrder", "userId", userId, "payType", "ALIPAY", "orderType", "ESSAY", "otherId", "1");
        }
        TestApp.logIn(Integer.parseInt(userId));
        MyOrderActivity orders = fromMePage(R.id.rl_me_order, MyOrderActivity.class);
        ListView allList = orderList(orders, OrderAllFragment.class);
        ListView waiting = orderList(orders, OrderWaitPayFragment.class);
        waitForRows(allList, 10);
        pullUp(allList);
        waitForRows(allList, 12);
        waitForRows(waiting, 10);
        pullUp(waiting);
        waitForRows(waiting, 12);

        String cancelled = orderNo(waiting.getAdapter().getView(0, null, waiting));
        TestApp.click(waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.bt_order_cancel));
        waitForToast("订单已取消");
        // Cancelling reloads the All tab from page 1, with the cancelled order first.
        waitForRow(allList, 0, "已取消");
        assertEquals(cancelled, orderNo(allList.getAdapter().getView(0, null, allList)));
        pullUp(allList);
        waitForRows(allList, 12);
        // Twelve distinct order numbers mean no row appears twice after the reload and the next
        // page are merged.
        assertEquals(12, orderNumbers(allList).size());
        // The waiting tab is reloaded to page 1 only: ten distinct rows, none of them the
        // cancelled order.
        TestApp.waitFor("page 1 of the waiting orders, each once", () -> waiting.getAdapter().getCount() == 10
                && orderNumbers(waiting).size() == 10 && !orderNumbers(waiting).contains(cancelled));
    }

    @Test
    public void anOrderPaidAfterTheCompletedTabShowedNoneAppearsOnRefresh() {
        // A new user with no orders, so the completed tab first loads empty.
        String userId = newUser("nopaidorder", "orders00");
        TestApp.logIn(Integer.parseInt(userId));
        MyOrderActivity orders = fromMePage(R.id.rl_me_order, MyOrderActivity.class);
        ListView complete = orderList(orders, OrderCompleteFragment.class);
        TestApp.waitForNetwork("the lists of no orders");

        String paid = call("/webapp/addOrder", "userId", userId, "payType", "ALIPAY", "orderType", "COURSE", "otherId", "1")
                .getAsJsonObject("entity").get("orderNo").getAsString();
        // Only a pull-down refresh follows, so the new row must come from reloading the tab that
        // first showed nothing.
        TestApp.pullDown(complete);
        waitForRow(complete, 0, paid);
        assertTrue(texts(complete.getAdapter().getView(0, null, complete)).contains("支付完成"));
    }

    private static String orderNo(View row) {
        return ((TextView) row.findViewById(R.id.tv_order_number)).getText().toString();
    }

    /**
     * A set collapses duplicates, so a size below the row count reveals repeated rows.
     */
    private static Set<String> orderNumbers(ListView list) {
        Set<String> numbers = new HashSet<>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            numbers.add(orderNo(list.getAdapter().getView(row, null, list)));
        }
        return numbers;
    }
}

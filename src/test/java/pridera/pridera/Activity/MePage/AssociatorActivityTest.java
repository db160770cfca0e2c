/*
 * Follows the membership screen for user 1, who holds no membership. It lists the kinds not yet
 * opened, picks the second duration from a row's popup, and checks the checkout's period, price
 * and date range. A cancelled payment there leaves a MEMBER order in state INIT on the server. The
 * test then opens the records screen and pages through it. fromMePage, waitForText, texts, started
 * and newestOrder come from BuyNowActivityTest through its static import.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pridera.pridera.Activity.BuyNowActivityTest.*;
import static pridera.pridera.TestApp.pullUp;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.R;
import pridera.pridera.TestApp;

import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.TestApp.text;
import static pridera.pridera.TestApp.waitForToast;
import static pridera.pridera.TestApp.waitForRows;

import java.time.LocalDate;

import pridera.pridera.Activity.BuyNowActivity;

/** Membership: the kinds not opened with their sale options; the chosen one goes to the checkout; the records page by page. */
@RunWith(RobolectricTestRunner.class)
public class AssociatorActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        TestApp.logIn(1);
    }

    @Test
    public void chosenSaleOptionGoesToTheCheckoutAndRecordsPage() {
        AssociatorActivity members = fromMePage(R.id.rl_me_vip, AssociatorActivity.class);
        waitForText(members, R.id.tv_time_name, "您还没有开通会员");
        ListView notOpened = members.findViewById(R.id.lv_no_asociator);
        // Two kinds are listed; the first row's texts must include its name, its default duration
        // and its price.
        waitForRows(notOpened, 2);
        View row = notOpened.getAdapter().getView(0, null, notOpened);
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("公考会员", "1个月", "￥30.0元")));

        TestApp.click(row.findViewById(R.id.rl_spinner));
        // The options list is found inside the most recently shown popup, so this lookup must
        // follow the spinner click.
        ListView options = shadowOf(members.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals(3, options.getAdapter().getCount());
        // A null view at position 1 selects the second of the three options; the checkout's
        // 3-month period and 80.0 price that follow depend on that choice.
        options.performItemClick(null, 1, 1);
        TestApp.click(row.findViewById(R.id.bt_immediately));
        BuyNowActivity buy = started(members, BuyNowActivity.class);
        assertEquals("会员支付", text(buy, R.id.tv_title));
        waitForText(buy, R.id.tv_vip_time, "3个月VIP");
        assertEquals("￥80.0", text(buy, R.id.tv_monewy_vip));
        // For a start day D, the expected end is D plus three months minus one day, so the last
        // day is counted inside the period.
        assertEquals(LocalDate.now() + "至" + LocalDate.now().plusMonths(3).minusDays(1), text(buy, R.id.tv_date_vip));
        TestApp.click(buy.findViewById(R.id.bt_buy));
        // The payment is cancelled, yet the order still exists: newestOrder must show type MEMBER
        // and state INIT, that is, created but not paid.
        waitForToast("取消支付");
        assertEquals("MEMBER", newestOrder().get("orderType").getAsString());
        assertEquals("INIT", newestOrder().get("states").getAsString());

        TestApp.click(members.findViewById(R.id.tv_right));
        RecordActivity records = started(members, RecordActivity.class);
        ListView list = records.findViewById(R.id.lv_record);
        // The records list shows 10 rows, then 12 after a pull-up. The first row is matched by its
        // kind, order number, amount and date span.
        waitForRows(list, 10);
        assertTrue(texts(list.getAdapter().getView(0, null, list))
                .containsAll(java.util.Arrays.asList("事业单位会员", "2017110100012", "20.0", "2017-11-01-2017-11-30")));
        pullUp(list);
        waitForRows(list, 12);
    }
}

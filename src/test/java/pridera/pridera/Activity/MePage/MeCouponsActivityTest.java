/*
 * Opens the coupon screen for user 1 and checks that each of the three tab headers counts one
 * coupon. Each tab, chosen by clicking its header, must show a single matching coupon. assertTab
 * reads whichever fragment the container holds at the time, so it must run after each click.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static pridera.pridera.Activity.BuyNowActivityTest.*;
import static pridera.pridera.TestApp.text;

import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.R;
import pridera.pridera.TestApp;

/** My coupons: the count of each state in the tab headers, and each tab's coupons. */
@RunWith(RobolectricTestRunner.class)
public class MeCouponsActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        TestApp.logIn(1);
    }

    @Test
    public void eachTabListsTheCouponsInItsState() {
        MeCouponsActivity coupons = fromMePage(R.id.rl_me_coupons, MeCouponsActivity.class);
        // Once the first count has shown, the other two are read without waiting.
        waitForText(coupons, R.id.can_use_two, "1");
        assertEquals("1", text(coupons, R.id.record_two));
        assertEquals("1", text(coupons, R.id.overdue_two));
        assertTab(coupons, "C1001");
        // rl_coupons_record is expected to show coupon C1002, and rl_coupons_using the expired
        // coupon.
        TestApp.click(coupons.findViewById(R.id.rl_coupons_record));
        assertTab(coupons, "C1002");
        TestApp.click(coupons.findViewById(R.id.rl_coupons_using));
        assertTab(coupons, "已过期");
    }

    private static void assertTab(MeCouponsActivity coupons, String shown) {
        ListView list = TestApp.shownIn(coupons, R.id.fl_coupons).getView().findViewById(R.id.lv_me_coupons);
        // waitForRow polls until row 0 shows the text, and the count check then demands exactly
        // one coupon.
        waitForRow(list, 0, shown);
        assertEquals(1, list.getAdapter().getCount());
    }
}

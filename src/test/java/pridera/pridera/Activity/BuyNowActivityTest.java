/*
 * Drives the checkout screen under Robolectric against the local test server, then checks through
 * the server's own order list what each purchase left behind. Each test builds the screen with
 * checkout() from an intent carrying type_pay plus an entity extra. It waits for the balance and
 * coupon lines the screen fetches, clicks bt_buy, and reads newestOrder(), which asks for userId
 * 1, the same user logIn() signs in. A test that installs a succeeding PaidAlipay payment has it
 * cleared in unpaid(), so the other tests keep ending on the 取消支付 toast. The public static helpers
 * below are reachable from other test classes as well.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.TestApp.text;
import static pridera.pridera.TestApp.type;
import static pridera.pridera.TestApp.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PaidAlipay;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pridera.pridera.Activity.MePage.MyOrderActivity;
import pridera.pridera.Entity.BookInfoEntity;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Entity.ModifyDetailsEntity;
import pridera.pridera.Fragment.Order.OrderCompleteFragment;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.wxapi.WXPayEntryActivity;
import stubs.server.Accounts;
import stubs.server.PaidOrders;

/** Checkout: what is bought, the balance, the order placed unpaid, coupons, and the paid path that only a test opens. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowActivityTest {

    /**
     * Calls TestApp.server() once before any test and ignores its return value; only the call
     * matters here.
     */
    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        // Every test runs as user 1, and newestOrder() and call() queries hard-code userId 1, so
        // the two must match.
        TestApp.logIn(1);
    }

    @After
    public void unpaid() {
        // Clears whatever PaidAlipay.pays installed, so one test's succeeding payment does not
        // turn the next test's order into a paid one.
        PaidAlipay.reset();
    }

    @Test
    public void courseCheckoutPlacesAnOrderThatStaysUnpaid() {
        // Course 3 costs 128, which is above the 100 minimum the first coupon needs; the coupon
        // test relies on that.
        BuyNowActivity buy = checkout(courseIntent(3, "判断推理专项突破，系统提升", 128, "王老师"));
        // Reading the fields only after the balance line shows its value means the screen's
        // balance request has already come back.
        waitForText(buy, R.id.tv_account, "￥ 0.0");
        assertEquals("判断推理专项突破，系统提升", text(buy, R.id.courseName));
        assertEquals("王老师", text(buy, R.id.tv_lecturer));
        assertEquals("128.0", text(buy, R.id.tv_actual));
        waitForText(buy, R.id.tv_yw_coupon, "您有1优惠券可用");

        TestApp.click(buy.findViewById(R.id.bt_buy));
        waitForToast("取消支付");
        // The order exists on the server in INIT state even though the payment was cancelled, so
        // an order is created before payment is tried.
        JsonObject order = newestOrder();
        assertEquals("INIT", order.get("states").getAsString());
        assertEquals("COURSE", order.get("orderType").getAsString());
        // currentPirce is the field name exactly as the server returns it; with no coupon chosen,
        // the detail keeps the full 128.0.
        assertEquals("128.0", order.getAsJsonArray("trxorderDetailList").get(0).getAsJsonObject().get("currentPirce").getAsString());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void couponLowersThePriceWhereItFitsAndIsRefusedWhereNot() {
        BuyNowActivity buy = checkout(courseIntent(3, "判断推理专项突破，系统提升", 128, "王老师"));
        chooseFirstCoupon(buy);
        // 128 minus the coupon's 20 gives 108.0, and the coupon line switches from the count to
        // the amount saved.
        waitForText(buy, R.id.tv_actual, "108.0");
        assertEquals("为您节省了20.0元", text(buy, R.id.tv_yw_coupon));

        // Course 2 at 98 is under the coupon's 100 minimum, so picking the same coupon is refused
        // with a toast and the price stays 98.0.
        BuyNowActivity cheaper = checkout(courseIntent(2, "行测言语理解速成，系统提升", 98, "李老师"));
        chooseFirstCoupon(cheaper);
        waitForToast("订单满100元才能使用此优惠券");
        assertEquals("98.0", text(cheaper, R.id.tv_actual));
        // the refused coupon is no longer chosen: the order goes through without it
        assertEquals("您有1优惠券可用", text(cheaper, R.id.tv_yw_coupon));
        TestApp.click(cheaper.findViewById(R.id.bt_buy));
        waitForToast("取消支付");
        // Both checks read the server's newest order: the sum stays 98.0, and no couponAmount
        // field is stored.
        assertEquals("98.0", newestOrder().get("sumMoney").getAsString());
        assertFalse(newestOrder().has("couponAmount"));
    }

    @Test
    public void bookCheckoutRefusesAnEmptyOrWrongAddressField() {
        BookInfoEntity.EntityBean book = new Gson().fromJson("{\"course\":{\"courseId\":101,\"title\":\"行测高分题库\","
                + "\"logo\":\"/images/book/1.png\",\"currentPrice\":45,\"book\":1}}", BookInfoEntity.EntityBean.class);
        // A BOOK checkout takes its entity from Book_entity rather than buy_entity, and it shows
        // the address block.
        Intent intent = new Intent().putExtra("type_pay", "BOOK").putExtra("Book_entity", book);
        BuyNowActivity buy = checkout(intent);
        waitForText(buy, R.id.courseName, "行测高分题库");
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ll_address).getVisibility());

        // Each click with an invalid field shows one toast and places no order. Name is checked
        // first, then the phone (7 digits refused, 11 accepted), then the address.
        TestApp.click(buy.findViewById(R.id.bt_buy));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.et_name, "张三");
        type(buy, R.id.et_number, "1380000");
        TestApp.click(buy.findViewById(R.id.bt_buy));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.et_number, "13800000001");
        TestApp.click(buy.findViewById(R.id.bt_buy));
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.et_address, "北京市海淀区一号");
        TestApp.click(buy.findViewById(R.id.bt_buy));
        waitForToast("取消支付");

        JsonObject detail = newestOrder().getAsJsonArray("trxorderDetailList").get(0).getAsJsonObject();
        assertEquals("行测高分题库", detail.get("courseName").getAsString());
        assertEquals("北京市海淀区一号", detail.get("trxorderAddressAddress").getAsString());
    }

    @Test
    public void essayPaidByWechatClosesTheCheckoutOnlyWhenWechatReportsPaid() {
        ModifyDetailsEntity essay = new Gson().fromJson("{\"entity\":{\"essay\":{\"essayId\":1,\"title\":\"申论批改 第1期\","
                + "\"teacher\":\"李老师\",\"price\":19,\"logo\":\"/images/essay/1.png\"}}}", ModifyDetailsEntity.class);
        BuyNowActivity buy = checkout(new Intent().putExtra("type_pay", "MODIFY").putExtra("modifyDetailsEntity", essay));
        waitForText(buy, R.id.courseName, "申论批改 第1期");
        // Choosing wxpay_layout before buying gives the order payType WEIXIN, and the checkout
        // stays open waiting for the payment answer.
        TestApp.click(buy.findViewById(R.id.wxpay_layout));
        TestApp.click(buy.findViewById(R.id.bt_buy));
        waitForToast("订单已提交，请完成支付");
        JsonObject order = newestOrder();
        assertEquals("ESSAY", order.get("orderType").getAsString());
        assertEquals("WEIXIN", order.get("payType").getAsString());

        // WXPayEntryActivity is built on its own and handed a PayResp directly. A user cancel
        // shows the toast and closes only that screen.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        result.onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertFalse(buy.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // Only an ERR_OK answer closes the checkout, and it does so asynchronously, so the test
        // polls for isFinishing.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        TestApp.waitFor("checkout closed", buy::isFinishing);
    }

    @Test
    public void paidCheckoutIsConfirmedByTheServerAndOpensMyOrders() {
        // Makes the payment step succeed by marking the order, by its number, as paid on the
        // server.
        PaidAlipay.pays(orderNo -> PaidOrders.markPaid(TestApp.server(), orderNo));
        BuyNowActivity buy = checkout(courseIntent(5, "申论大作文写作，系统提升", 198, "王老师"));
        waitForText(buy, R.id.tv_account, "￥ 0.0");
        TestApp.click(buy.findViewById(R.id.bt_buy));
        TestApp.waitFor("checkout closed", buy::isFinishing);

        // On success the checkout both finishes and starts MyOrderActivity; that start request is
        // used to build the orders screen.
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SUCCESS", newestOrder().get("states").getAsString());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        // The paid order must appear in the completed tab's list, so its first row is waited for
        // rather than read at once.
        ListView complete = orderList(orders, OrderCompleteFragment.class);
        waitForRow(complete, 0, "支付完成");
        assertTrue(texts(complete.getAdapter().getView(0, null, complete)).contains("申论大作文写作"));
        // the paid course is the user's now (taken back, for the other tests)
        JsonArray enrolments = Accounts.list(TestApp.server(), "enrolments");
        // The last enrolment the server lists must be exactly user 1 on course 5.
        assertEquals("{\"userId\":1,\"courseId\":5}", enrolments.remove(enrolments.size() - 1).toString());
    }

    /**
     * Taps the coupon row, builds the UseCouponActivity that the tap started, clicks its first row
     * and feeds that screen's result back to the checkout, as the system would on return.
     */
    private static void chooseFirstCoupon(BuyNowActivity buy) {
        // the balance's answer binds the full price: a coupon is chosen after it
        waitForText(buy, R.id.tv_account, "￥ 0.0");
        waitForText(buy, R.id.tv_yw_coupon, "您有1优惠券可用");
        TestApp.click(buy.findViewById(R.id.rl_favorable));
        Intent request = shadowOf(buy).getNextStartedActivity();
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, request).setup().get();
        ListView list = coupons.findViewById(R.id.lv_use_coupon);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("C1001"));
        // A null view at position 0 is enough to fire the list's item listener, which sets the
        // coupon screen's result code and intent.
        list.performItemClick(null, 0, 0);
        shadowOf(buy).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    // ---- what the purchase tests share ----

    /** The checkout as the course screen starts it (its buy_entity as the course page has it). */
    public static Intent courseIntent(int courseId, String title, double price, String teacher) {
        // Gson fills the entity from JSON written with the server's field names. Title and teacher
        // are spliced in unescaped, so they must not contain quotes or backslashes. A price of 128
        // is written as 128.0.
        CoursePlayEntity.EntityBean course = new Gson().fromJson("{\"course\":{\"courseId\":" + courseId + ",\"title\":\"" + title
                + "\",\"logo\":\"/images/course/" + courseId + ".png\",\"currentPrice\":" + price + ",\"book\":0},"
                + "\"teacherList\":[{\"name\":\"" + teacher + "\"}]}", CoursePlayEntity.EntityBean.class);
        return new Intent().putExtra("type_pay", "COURSE").putExtra("buy_entity", course);
    }

    public static BuyNowActivity checkout(Intent intent) {
        return Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
    }

    /** Opens a row of the Me tab from the app's start and builds the screen it starts. */
    public static <T extends Activity> T fromMePage(int row, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_me));
        View me = TestApp.shownIn(main, R.id.fl_main_content).getView();
        // Drains every start request queued while the main screen set up, so the request read in
        // started() is the one the row tap makes.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // 只看点这一行打开的页面
        }
        TestApp.click(me.findViewById(row));
        return started(main, type);
    }

    /** Builds the activity that the screen started last. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes and returns the oldest unread start request; if there is
        // none it returns null, and the next line then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static void waitForText(Activity activity, int id, String expected) {
        // Polls through TestApp.waitFor, using the expected text as the label shown if the wait
        // gives up.
        TestApp.waitFor(expected, () -> expected.equals(text(activity, id)));
    }

    /** The order list of one tab of My Orders. */
    public static ListView orderList(MyOrderActivity orders, Class<?> tab) {
        // Takes the first fragment of the tab's class that My Orders has added. If the tab was
        // never created, an AssertionError naming it is thrown.
        for (android.support.v4.app.Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return page.getView().findViewById(R.id.lv_me_message);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Waits until the row, as the list's adapter draws it, shows the text. */
    public static void waitForRow(ListView list, int row, String text) {
        // The null-adapter and row-count checks come first, because the rows arrive from the
        // server after the screen is built.
        TestApp.waitFor("row " + row + " " + text, () -> list.getAdapter() != null && list.getAdapter().getCount() > row
                && texts(list.getAdapter().getView(row, null, list)).contains(text));
    }

    /**
     * Collects, depth first, the text of every visible TextView under the view. A ListView is
     * walked through its adapter, building each row, and is tested before ViewGroup because it is
     * one. Hidden views and their subtrees are skipped, and empty strings are dropped at the end.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView && view.getVisibility() == View.VISIBLE && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        texts.removeIf(String::isEmpty);
        return texts;
    }

    /** The newest order of the logged-in user, as the server lists it. */
    public static JsonObject newestOrder() {
        // Asks for one order on page one, so this is the first order in the server's list; it
        // throws if the user has no orders.
        return call("/webapp/myOrderList", "userId", "1", "state", "ALL", "pageSize", "1", "currentPage", "1")
                .getAsJsonObject("entity").getAsJsonArray("orderList").get(0).getAsJsonObject();
    }

    /** Registers a user on the server and gives its id. */
    public static String newUser(String userName, String password) {
        return call("/webapp/createuser", "userName", userName, "password", password)
                .getAsJsonObject("entity").getAsJsonObject("user").get("userId").getAsString();
    }

    /** Posts a form to the stand-in server, as a second device of the user would. */
    public static JsonObject call(String path, String... params) {
        // Params are name/value pairs; values are URL-encoded as UTF-8 and names are not, so
        // ("userId","1","state","ALL") becomes userId=1&state=ALL. An odd count throws an index
        // error.
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server().getUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws on an error status. Any IOException is rethrown unchecked, so
            // the calling test fails.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The whole body must be one JSON object; an array or plain text makes getAsJsonObject
            // throw.
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Tests the essay details screen, opened either from the essay list behind the main menu's popup
 * or directly with an "essayId" extra. The open helper builds the screen and waits until the
 * server's details are laid out. The tests check the title, the price and the HTML introduction
 * loaded into the WebView. Buying sends a logged-out user to LoginPageActivity and a logged-in one
 * to BuyNowActivity with the essay entity. Closing the screen before the answer arrives must throw
 * nothing.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Entity.ModifyDetailsEntity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** An essay's details from the essay tab, and its buy button. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDetailsActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @Test
    public void essayRowOpensItsDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu button shows a popup window whose content holds the row that switches the main
        // content to essays.
        TestApp.click(main.findViewById(R.id.Rl_main_menu));
        TestApp.click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_shenlun));
        // shownIn gives the fragment currently placed in fl_main_content, whose view holds the
        // refreshable list.
        ListView list = TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.lv_course_refresh);
        // The server's first page holds ten essays; tapping any earlier could find no adapter or a
        // partial list.
        TestApp.waitFor("essays", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // getView(0, null, list) builds a fresh view for the first row, whose ll_modify carries
        // the click listener the adapter binds.
        TestApp.click(list.getAdapter().getView(0, null, list).findViewById(R.id.ll_modify));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyDetailsActivity.class.getName(), started.getComponent().getClassName());

        ModifyDetailsActivity essay = open(started);
        // The first row of the list is the essay titled "申论批改 第11期".
        assertEquals("申论批改 第11期", ((TextView) essay.findViewById(R.id.tv_modify_title)).getText().toString());
        // The price text is the number as the screen formats it, "39.0".
        assertEquals("39.0", ((TextView) essay.findViewById(R.id.tv_course_price)).getText().toString());
        // The introduction is loaded as HTML data, which the WebView shadow records as the last
        // loadDataWithBaseURL call.
        assertEquals("<p>材料与题目见附件（第11期）。</p>",
                shadowOf((WebView) essay.findViewById(R.id.wv_modify_introduce)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void buyOpensTheCheckoutOnlyWhenLoggedIn() {
        ModifyDetailsActivity essay = open(new Intent().putExtra("essayId", 3));
        TestApp.click(essay.findViewById(R.id.bt_modify_buy));
        // Still logged out from the @Before method, so the buy button leads to the login page.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(essay).getNextStartedActivity().getComponent().getClassName());

        // A new screen is built after logging in as user 1.
        TestApp.logIn(1);
        essay = open(new Intent().putExtra("essayId", 3));
        TestApp.click(essay.findViewById(R.id.bt_modify_buy));
        Intent checkout = shadowOf(essay).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("MODIFY", checkout.getStringExtra("type_pay"));
        // The entity handed to checkout is the one fetched for the same essayId 3 that the extra
        // named.
        assertEquals(3, ((ModifyDetailsEntity) checkout.getSerializableExtra("modifyDetailsEntity")).getEntity().getEssay().getEssayId());
    }

    @Test
    public void leavingBeforeTheDetailsComeClosesQuietly() {
        // Only create() runs, so the screen is torn down before the details can arrive.
        ActivityController<ModifyDetailsActivity> screen = Robolectric.buildActivity(ModifyDetailsActivity.class,
                new Intent().putExtra("essayId", 3)).create();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // Lets the essay request finish after destroy; idling the main looper then runs its
        // callbacks, and the test passes as long as none of them throws.
        TestApp.waitForNetwork("the essay");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The essay screen, once the server's answer is shown. */
    private static ModifyDetailsActivity open(Intent intent) {
        // setup() runs the lifecycle from create through resume.
        ModifyDetailsActivity essay = Robolectric.buildActivity(ModifyDetailsActivity.class, intent).setup().get();
        // The condition is met only once tv_modify_title can be found in the screen.
        TestApp.waitFor("the essay", () -> essay.findViewById(R.id.tv_modify_title) != null);
        return essay;
    }
}

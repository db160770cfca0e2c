/*
 * Checks the book detail screen against the test server that TestApp.server() points to. It covers
 * reaching the screen from the main menu's book list, what book 101 shows, the login requirement
 * on buy and share, the checkout Intent, the share popup, and leaving before the details arrive.
 * Every test starts logged out through the @Before method, and tests that need a user call
 * TestApp.logIn(1). open() builds the screen from a courseId extra and returns once bt_course_buy
 * exists, the sign that the server's answer has been applied.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Entity.BookInfoEntity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import stubs.server.Essays;

/** A book's details from the book list, and its buy button. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        // Run once for the class; later TestApp.server() calls, such as the one passed to
        // grantBook, use the server set up here.
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @Test
    public void bookRowOpensItsDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.Rl_main_menu));
        // The menu button opens a popup window, and its ll_tushu item swaps the main content to
        // the book list.
        TestApp.click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_tushu));
        ListView list = TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.lv_course_refresh);
        // Waiting for the full ten rows makes sure the click below lands on a loaded list.
        TestApp.waitFor("books", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        TestApp.click(list.getAdapter().getView(0, null, list));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), started.getComponent().getClassName());

        BookDetailsActivity book = Robolectric.buildActivity(BookDetailsActivity.class, started).setup().get();
        // The title view can be absent until the details are inflated, so it is null-checked
        // before its text is read.
        TestApp.waitFor("the introduction", () -> book.findViewById(R.id.tv_course_title) != null
                && "行测高分题库".equals(((TextView) book.findViewById(R.id.tv_course_title)).getText().toString()));
        assertEquals("45.0", ((TextView) book.findViewById(R.id.tv_course_price)).getText().toString());
        assertEquals(View.VISIBLE, book.findViewById(R.id.bt_course_buy).getVisibility());
        assertEquals("<p>行测高分题库：配套讲解与练习。</p>",
                shadowOf((WebView) book.findViewById(R.id.wv_course_introduce)).getLastLoadDataWithBaseURL().data);
        TabLayout tabs = book.findViewById(R.id.book_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("介绍", tabs.getTabAt(0).getText().toString());
        assertEquals("评论", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void buyAndShareNeedLoginAndBuyIsOfferedOnlyForABookNotOwned() {
        // While logged out, both buy and share start LoginPageActivity instead of doing their
        // action.
        BookDetailsActivity book = open(101);
        TestApp.click(book.findViewById(R.id.bt_course_buy));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        TestApp.click(book.findViewById(R.id.iv_share));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());

        TestApp.logIn(1);
        book = open(101);
        TestApp.click(book.findViewById(R.id.bt_course_buy));
        Intent checkout = shadowOf(book).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("BOOK", checkout.getStringExtra("type_pay"));
        // The checkout receives the whole book entity as a Serializable extra, and its course id
        // must match the book that was opened.
        assertEquals(101, ((BookInfoEntity.EntityBean) checkout.getSerializableExtra("Book_entity")).getCourse().getCourseId());

        // Book 103 shows no buy button for user 1.
        assertEquals(View.GONE, open(103).findViewById(R.id.bt_course_buy).getVisibility());
        // test-only path: user 1 owns book 104 as a paid order would give it
        Essays.grantBook(TestApp.server(), 1, 104);
        // Book 104 is owned only after grantBook, so a hidden button here shows that ownership is
        // read from the server each time the screen opens.
        assertEquals(View.GONE, open(104).findViewById(R.id.bt_course_buy).getVisibility());
    }

    @Test
    public void aBookIsSharedThroughTheChosenPlatform() {
        TestApp.logIn(1);
        final BookDetailsActivity book = open(101);
        // Until the share keys have come, a tap only asks for them.
        TestApp.waitFor("share choices", () -> {
            TestApp.click(book.findViewById(R.id.iv_share));
            PopupWindow shown = shadowOf(book.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        TestApp.click(shadowOf(book.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx_share));
        TestApp.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingBeforeTheDetailsComeClosesQuietly() {
        ActivityController<BookDetailsActivity> screen = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("courseId", "101")).create();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The details answer is allowed to arrive after destroy, and idling then runs its
        // main-thread delivery; the test passes if that late delivery throws nothing.
        TestApp.waitForNetwork("the book's details");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The details of that book, once the server's answer is shown. */
    private static BookDetailsActivity open(int courseId) {
        BookDetailsActivity book = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("courseId", String.valueOf(courseId))).setup().get();
        TestApp.waitFor("book " + courseId, () -> book.findViewById(R.id.bt_course_buy) != null);
        return book;
    }
}

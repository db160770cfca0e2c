/*
 * Drives a course's comments tab under Robolectric by switching the details screen's pager to its
 * third page and reading rows straight from the list adapter. One test pages through the comments
 * until the last page is reached. The other walks the posting rules in order: empty text, then no
 * login, then a real post. The server is set up once for the class, and each test starts logged
 * out, so posting always meets the login check before the post succeeds.
 */
package pridera.pridera.Fragment.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.TestApp.pullUp;
import static pridera.pridera.TestApp.waitForRows;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.CourseDetailsActivityTest;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The comments tab of a course: pages of the server's comments, and posting one. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentsFragmentTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    /**
     * Index 2 is the third page. Idling the main looper lets the pending page switch run before
     * the tab's fragment and its view are fetched.
     */
    private static View commentsTab(CourseDetailsActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return CourseDetailsActivityTest.tab(activity, CourseCommentsFragment.class).getView();
    }

    private static String content(ListView list, int row) {
        // Asks the adapter for a new row view, passing no recycled view. The text read is what the
        // adapter binds for that position, whatever the ListView has laid out.
        return CourseDetailsActivityTest.text(list.getAdapter().getView(row, null, list), R.id.tv_content_comment);
    }

    @Test
    public void commentsPageToTheEnd() {
        View tab = commentsTab(CourseDetailsActivityTest.open("1"));
        ListView list = tab.findViewById(R.id.lv_courser_comments);
        // The first load gives 10 rows and the pull-up gives 2 more, 12 in all. A second page
        // shorter than the first is the last page.
        waitForRows(list, 10);
        assertEquals("期待下一讲", content(list, 0));
        assertEquals("学员二号", CourseDetailsActivityTest.text(list.getAdapter().getView(0, null, list), R.id.tv_name_comment));

        pullUp(list);
        waitForRows(list, 12);
        assertEquals("讲得很清楚", content(list, 11));
        // The last page is reached: a further pull says so and asks for nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The wait of one second before this pull lets the previous load's refresh state settle,
        // so the layout takes this as a new pull.
        pullUp(list);
        // The "no more data" text is a direct TextView child of the pull-to-refresh layout, so the
        // children are scanned instead of looking up one id.
        PullToRefreshLayout layout = (PullToRefreshLayout) list.getParent();
        boolean noMore = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // The |= keeps the flag true once any child matches.
            noMore |= child instanceof TextView && "没有更多数据".contentEquals(((TextView) child).getText());
        }
        assertTrue(noMore);
        // A count still at 12 shows the extra pull loaded nothing.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void postingNeedsTextAndALogin() {
        CourseDetailsActivity activity = CourseDetailsActivityTest.open("2");
        View tab = commentsTab(activity);
        ListView list = tab.findViewById(R.id.lv_courser_comments);
        EditText box = tab.findViewById(R.id.et_comments);
        // Course 2 starts with one comment, so two rows after posting mean the new comment was
        // added, and it lands at row 0.
        waitForRows(list, 1);

        // With an empty box, the click only shows a toast and sends nothing.
        TestApp.click(tab.findViewById(R.id.bt_comments));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("例题再多一些");
        TestApp.click(tab.findViewById(R.id.bt_comments));
        // With text in the box but no login, the click starts the login page instead of posting.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the same click posts. On success the box is cleared and the poster's
        // name is shown on the new row.
        TestApp.logIn(1);
        TestApp.click(tab.findViewById(R.id.bt_comments));
        waitForRows(list, 2);
        assertEquals("例题再多一些", content(list, 0));
        assertEquals("学员一号", CourseDetailsActivityTest.text(list.getAdapter().getView(0, null, list), R.id.tv_name_comment));
        assertEquals("", box.getText().toString());
    }
}

/*
 * Checks that the community tab of the home screen opens a subject's article list, pages through
 * it and opens an article, all under Robolectric. The test waits for the subject groups, taps the
 * first subject of the second group, and builds the list screen from the intent that tap started.
 * On that screen it waits for the first page, pulls up for the next, and clicks a row to get the
 * details intent. The server is set once for the class and the user is logged out before each
 * test; the helpers read rows through the adapter or through the laid-out list.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pridera.pridera.TestApp.pullUp;
import static pridera.pridera.TestApp.waitForRows;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import pridera.pridera.R;
import pridera.pridera.TestApp;

/** A subject of the home tab lists its articles page by page, and an article opens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @Test
    public void aSubjectListsItsArticlesPageByPageAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView groups = TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.rl_community);
        // The wait polls until all three groups are adapted. Position 1 still needs a scroll and
        // an idle main looper before findViewByPosition can return its view, since that call finds
        // only rows that are attached.
        TestApp.waitFor("subject groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        // 事业单位 → 公共基础 (subject 21)
        groups.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup subjects = groups.getLayoutManager().findViewByPosition(1).findViewById(R.id.lv_subject);
        TestApp.click(subjects.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityListActivity.class.getName(), next.getComponent().getClassName());

        CommunityListActivity list = Robolectric.buildActivity(CommunityListActivity.class, next).setup().get();
        ListView rows = list.findViewById(R.id.lv_course_refresh);
        // The first page fills ten rows; pullUp asks for the next page, which adds four, so index
        // 13 is the last of fourteen rows.
        waitForRows(rows, 10);
        assertEquals("公基每日一练 12", title(rows, 0));
        pullUp(rows);
        waitForRows(rows, 14);
        assertEquals("备考交流 6", title(rows, 13));

        // Passing a null convertView makes the adapter build a fresh row for position 1; clicking
        // it starts the details screen with that row's articleId, here 21.
        TestApp.click(rows.getAdapter().getView(1, null, rows));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("21", details.getStringExtra("articleId"));
    }

    /**
     * Builds a detached row from the adapter rather than reading the laid-out child, so it works
     * for rows that are off screen.
     */
    private static String title(ListView rows, int row) {
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The row the list shows for an adapter position (the list has laid it out). */
    public static View shownRow(ListView list, int position) {
        // setSelection followed by an idle looper makes sure the row is laid out before it is
        // looked up.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts from the first visible row, so the adapter position minus
        // getFirstVisiblePosition gives the child index; for example, position 12 with row 9 first
        // visible is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}

/*
 * Opens a course package from the course tab of the home screen and checks the package details
 * screen and its course list. The test finds the package row by its title text among adapter-built
 * rows, clicks it, and builds the package screen from the started intent. It then switches the
 * pager to the package directory tab, reads two course rows from that tab's list, and clicks one
 * to get the intent for the course details screen. Text is read with the helper from the course
 * details test.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Fragment.Course.CourseKpointFragment;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** A package row opens the package's details, whose courses tab opens a course's details. */
@RunWith(RobolectricTestRunner.class)
public class KpointDetailsActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @Test
    public void packageRowShowsItsCoursesAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_course));
        final ListView list = TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.lv_course_refresh);
        TestApp.waitFor("course rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = null;
        // The loop stops at the first row whose title matches. If no row matches, row stays null
        // and the click below throws.
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View candidate = list.getAdapter().getView(i, null, list);
            if ("行测入门免费套餐".equals(CourseDetailsActivityTest.text(candidate, R.id.titleText))) {
                row = candidate;
            }
        }
        TestApp.click(row.findViewById(R.id.ll_course));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(KpointDetailsActivity.class.getName(), started.getComponent().getClassName());

        final KpointDetailsActivity activity = Robolectric.buildActivity(KpointDetailsActivity.class, started).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpage_fragment);
        TestApp.waitFor("package tabs", () -> pager.getAdapter() != null);
        // The package screen has three tabs, and index 1 is the package directory, which is why
        // the pager is moved to item 1 before the fragment is looked up.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("套餐目录", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        CourseKpointFragment tab = null;
        // The loop keeps the last CourseKpointFragment in the manager's list; the test assumes
        // exactly one such tab.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseKpointFragment) {
                tab = (CourseKpointFragment) fragment;
            }
        }
        ListView courses = tab.getView().findViewById(R.id.lv_kpoint);
        // The directory tab lists two courses, each row showing its name and its view count.
        assertEquals(2, courses.getAdapter().getCount());
        View first = courses.getAdapter().getView(0, null, courses);
        assertEquals("行测数量关系精讲", CourseDetailsActivityTest.text(first, R.id.courseName));
        assertEquals("1280人浏览", CourseDetailsActivityTest.text(first, R.id.tv_kpoin_browse));
        assertEquals("资料分析提速班", CourseDetailsActivityTest.text(courses.getAdapter().getView(1, null, courses), R.id.courseName));

        // The row view, position 1 and id 1 are passed to the item click; the screen then starts
        // the course details with key_free 4.
        courses.performItemClick(first, 1, 1);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("4", course.getStringExtra("key_free"));
    }
}

/*
 * Before each test, gives user 2 three enrolments on the server; afterwards, removes every
 * enrolment of user 2. The first test checks that My Courses and My Live, both MeCourseActivity,
 * list the right rows and open CourseDetailsActivity with the course id and live flag as extras.
 * The second test uses a fresh user with an empty list, places an order through a direct web call,
 * and expects a pull-down to show the course.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.BuyNowActivityTest;
import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import stubs.server.Accounts;

/** My courses and my live classes, from the Me tab: the user's own, each opening its details. */
@RunWith(RobolectricTestRunner.class)
public class MeCourseActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void ownedCourses() {
        TestApp.logIn(2);
        // Courses 2, 11 and 15 become two rows in the course list and one in the live list below.
        for (int courseId : new int[]{2, 11, 15}) {
            JsonObject owned = new JsonObject();
            owned.addProperty("userId", 2);
            owned.addProperty("courseId", courseId);
            Accounts.list(TestApp.server(), "enrolments").add(owned);
        }
    }

    @After
    public void noneOwned() {
        // Matches on userId, so any enrolment of user 2 is cleared, including ones added during a
        // test. Gson's asList is a live view, so removeIf changes the stored array.
        Accounts.list(TestApp.server(), "enrolments").asList()
                .removeIf(owned -> owned.getAsJsonObject().get("userId").getAsInt() == 2);
    }

    @Test
    public void theUsersCoursesAndLiveClassesOpenTheirDetails() {
        MainActivity main = MePages.meTab();
        MeCourseActivity courses = MePages.fromMe(main, R.id.rl_me_course, MeCourseActivity.class);
        assertEquals("我的课程", TestApp.text(courses, R.id.tv_title));
        ListView list = courses.findViewById(R.id.lv_me_course);
        TestApp.waitForRows(list, 2);
        assertEquals("公考笔试全程套餐", MePages.rowText(list, 0, R.id.tv_package));
        assertEquals("行测言语理解速成，系统提升", MePages.rowText(list, 1, R.id.titleText));
        // The click goes to the row's ll_course container; the intent carries course id "2" as the
        // string extra key_free.
        TestApp.click(list.getAdapter().getView(1, null, list).findViewById(R.id.ll_course));
        Intent details = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("key_free"));

        // The live list uses the same activity from another Me tab entry; its detail intent must
        // also carry key_zhibo as 1.
        MeCourseActivity lives = MePages.fromMe(main, R.id.rl_me_live, MeCourseActivity.class);
        ListView liveList = lives.findViewById(R.id.lv_me_course);
        TestApp.waitForRows(liveList, 1);
        TestApp.click(liveList.getAdapter().getView(0, null, liveList).findViewById(R.id.ll_course));
        details = shadowOf(lives).getNextStartedActivity();
        assertEquals("15", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));
    }

    @Test
    public void aCourseTakenAfterTheListShowedNoneAppearsOnRefresh() {
        String userId = BuyNowActivityTest.newUser("nocourseyet", "course00");
        TestApp.logIn(Integer.parseInt(userId));
        MeCourseActivity courses = MePages.fromMe(MePages.meTab(), R.id.rl_me_course, MeCourseActivity.class);
        ListView list = courses.findViewById(R.id.lv_me_course);
        // Waits on the network because an empty list has no row to wait for.
        TestApp.waitForNetwork("the list of no courses");

        // No markPaid here; placing the order alone is expected to make the course appear after
        // the pull-down.
        BuyNowActivityTest.call("/webapp/addOrder", "userId", userId, "payType", "ALIPAY", "orderType", "COURSE", "otherId", "1");
        TestApp.pullDown(list);
        TestApp.waitForRows(list, 1);
        assertEquals("行测数量关系精讲，系统提升", MePages.rowText(list, 0, R.id.titleText));
    }
}

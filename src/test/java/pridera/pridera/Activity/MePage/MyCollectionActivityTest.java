/*
 * Tests user 2's favourite courses screen, reached from the Me tab. Before each test twelve
 * favourite records, for courses 1 to 12, are appended to the stub server's "favourites" list.
 * After each test every record of user 2 is removed from it. The test pages through the list,
 * opens a course, and removes course 12 on the server. A pull-down refresh must then drop that
 * course, leaving eleven rows in all.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.R;
import pridera.pridera.TestApp;
import stubs.server.Accounts;

/** The favourite courses, from the Me tab: the latest first, page by page, an unfavourited one gone. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    /** Twelve courses favourited, as the course screen's favourite button leaves them. */
    @Before
    public void favourites() {
        TestApp.logIn(2);
        // Courses are added in order, 1 to 12, so course 12 is the latest favourite and course 1
        // the earliest.
        for (int courseId = 1; courseId <= 12; courseId++) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", 2);
            favorite.addProperty("courseId", courseId);
            Accounts.list(TestApp.server(), "favourites").add(favorite);
        }
    }

    @After
    public void noFavourites() {
        // Matching on userId drops every record of user 2, including any the test itself left
        // behind, not only the twelve added before it.
        Accounts.list(TestApp.server(), "favourites").asList()
                .removeIf(favorite -> favorite.getAsJsonObject().get("userId").getAsInt() == 2);
    }

    @Test
    public void favouritesPageAndAnUnfavouritedOneGoes() {
        MyCollectionActivity collection = MePages.fromMe(MePages.meTab(), R.id.rl_me_collection, MyCollectionActivity.class);
        ListView list = collection.findViewById(R.id.lv_me_collection);
        TestApp.waitForRows(list, 10);
        // Latest first: row 0 is course 12 and row 11, after the second page, is course 1.
        assertEquals("事业单位备考套餐", MePages.rowText(list, 0, R.id.titleText));
        TestApp.pullUp(list);
        TestApp.waitForRows(list, 12);
        assertEquals("行测数量关系精讲", MePages.rowText(list, 11, R.id.titleText));
        TestApp.click(list.getAdapter().getView(11, null, list).findViewById(R.id.ll_course));
        // The row passes its course id as the String extra key_free, so course 1 gives "1".
        assertEquals("1", shadowOf(collection).getNextStartedActivity().getStringExtra("key_free"));

        // Removing course 12 on the server stands for an unfavourite made elsewhere.
        Accounts.list(TestApp.server(), "favourites").asList()
                .removeIf(favorite -> favorite.getAsJsonObject().get("courseId").getAsInt() == 12);
        TestApp.pullDown(list);
        // After the refresh the list is back to a single page of ten rows starting with course 11;
        // one more pull-up brings 11 rows, not 12.
        TestApp.waitFor("the refreshed page", () -> list.getAdapter().getCount() == 10
                && "公考笔试全程套餐".equals(MePages.rowText(list, 0, R.id.titleText)));
        TestApp.pullUp(list);
        TestApp.waitForRows(list, 11);
    }
}

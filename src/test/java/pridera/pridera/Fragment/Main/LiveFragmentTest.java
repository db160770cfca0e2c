/*
 * Robolectric tests of the live tab of MainActivity, run against the local server that
 * TestApp.server() starts and points the app at before any activity is built. The first test waits
 * for the tab's list to fill, clicks its first row and checks the intent sent to
 * CourseDetailsActivity. The second test destroys the activity while the list request is still
 * running, then lets the late answer be delivered.
 */
package pridera.pridera.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** A live class of the live tab opens its details as a live course. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Test
    public void aLiveClassOpensItsDetails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(activity.findViewById(R.id.rb_live));
        final ListView list = TestApp.shownIn(activity, R.id.fl_main_content).getView().findViewById(R.id.lv_course_refresh);
        // The rows come from an answer handled on OkHttp's threads. waitFor idles the main looper
        // until an adapter exists and holds at least one row, because clicking earlier would find
        // no adapter.
        TestApp.waitFor("the live classes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row view is built afresh by the adapter, outside the ListView, so only a click
        // listener that the adapter puts on the row can start the details screen.
        TestApp.click(list.getAdapter().getView(0, null, list));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("24", intent.getStringExtra("key_free"));
        assertEquals(1, intent.getIntExtra("key_zhibo", 0));
    }

    @Test
    public void theLiveClassesMayArriveAfterTheAppIsLeft() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitForNetwork("the home tab");
        main.get().findViewById(R.id.rb_live).performClick();
        main.get().getSupportFragmentManager().executePendingTransactions();
        // The user leaves before the list has come; Android destroys the screen.
        main.pause().stop().destroy();
        TestApp.waitForNetwork("the live classes");
        // Idling now delivers the late answer to the destroyed screen. The test has no assertion,
        // so it passes as long as that delivery throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

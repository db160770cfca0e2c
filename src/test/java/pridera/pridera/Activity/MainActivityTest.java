/*
 * Drives the launcher activity under Robolectric and checks which fragment class sits in the main
 * content container after each bottom-tab click and after two picks from the popup menu. The one
 * test calls its two helpers in turn. chooseFromMoreMenu expects the popup to open when the menu
 * anchor is clicked and to close once an item is chosen. assertShown reads whatever fragment the
 * container holds at that moment, so it must follow each click.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pridera.pridera.Fragment.Main.BookFragment;
import pridera.pridera.Fragment.Main.CommunityFragment;
import pridera.pridera.Fragment.Main.LiveFragment;
import pridera.pridera.Fragment.Main.MeFragment;
import pridera.pridera.Fragment.Main.ModifyFragment;
import pridera.pridera.Fragment.Main.courseFragment;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The launcher screen: its bottom tabs and the items of its "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once, before any test in the class, so the server setup exists before any activity is
     * built; the return value is not used.
     */
    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Test
    public void eachTabAndMenuItemShowsItsFragment() {
        // setup() takes the activity through create, start and resume, so the default fragment is
        // already attached and CommunityFragment is expected without any click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(activity, CommunityFragment.class);

        TestApp.click(activity.findViewById(R.id.rb_course));
        assertShown(activity, courseFragment.class);
        TestApp.click(activity.findViewById(R.id.rb_live));
        assertShown(activity, LiveFragment.class);
        TestApp.click(activity.findViewById(R.id.rb_me));
        assertShown(activity, MeFragment.class);
        // Returning to the home tab last checks that the first tab's fragment is swapped back in,
        // not only shown at launch.
        TestApp.click(activity.findViewById(R.id.rb_home));
        assertShown(activity, CommunityFragment.class);

        chooseFromMoreMenu(activity, R.id.ll_tushu);
        assertShown(activity, BookFragment.class);
        chooseFromMoreMenu(activity, R.id.ll_shenlun);
        assertShown(activity, ModifyFragment.class);
    }

    /**
     * Each call clicks the anchor again because a choice is expected to dismiss the popup.
     * getLatestPopupWindow returns the most recently shown popup in the application, so the lookup
     * has to come after the click.
     */
    private static void chooseFromMoreMenu(MainActivity activity, int item) {
        TestApp.click(activity.findViewById(R.id.Rl_main_menu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View choice = menu.getContentView().findViewById(item);
        TestApp.click(choice);
        assertFalse(menu.isShowing());
    }

    /**
     * Compares exact classes, so a subclass of the expected fragment would fail this check.
     */
    private static void assertShown(MainActivity activity, Class<?> fragmentClass) {
        assertEquals(fragmentClass, TestApp.shownIn(activity, R.id.fl_main_content).getClass());
    }
}

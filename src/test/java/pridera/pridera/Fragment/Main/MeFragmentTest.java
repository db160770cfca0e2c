/*
 * Robolectric tests of the Me tab of MainActivity against the local test server. The login state
 * is reset with TestApp.logOut before each test because it lives in static fields that outlive a
 * test. The helpers open the tab, find a view in the fragment on show, click it and return the
 * activity that the main screen started next, so each assertion checks where one click leads.
 */
package pridera.pridera.Fragment.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.Activity.MePage.HideImageActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Activity.MePage.MeCourseActivity;
import pridera.pridera.Activity.MePage.MeMessageActivity;
import pridera.pridera.Activity.MePage.SystemSetActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The Me tab offers the login when logged out, and the user with the user's screens when logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    private MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_me));
        return main;
    }

    private static View onMe(MainActivity main, int id) {
        return TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(id);
    }

    private static Intent click(MainActivity main, int id) {
        TestApp.click(onMe(main, id));
        // getNextStartedActivity removes the intent it returns, so each click's result is read
        // once and a later call sees only starts made after it. It gives null when nothing was
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loggedOutItOffersTheLogin() {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, onMe(main, R.id.bt_login).getVisibility());
        assertEquals(View.GONE, onMe(main, R.id.tv_me_name).getVisibility());
        assertOpens(LoginPageActivity.class, click(main, R.id.bt_login));
        // While logged out, the course and message entries lead to the login screen as well, but
        // the system settings open without a login.
        assertOpens(LoginPageActivity.class, click(main, R.id.rl_me_course));
        assertOpens(LoginPageActivity.class, click(main, R.id.rl_me_message));
        assertOpens(SystemSetActivity.class, click(main, R.id.rl_me_system_set));
    }

    @Test
    public void loggedInItShowsTheUserAndOpensTheUsersScreens() {
        // Logs in as seed user 1 before the tab is built, so the tab reads the logged-in state
        // when it is created and shows that user's name.
        TestApp.logIn(1);
        MainActivity main = meTab();
        assertEquals(View.GONE, onMe(main, R.id.bt_login).getVisibility());
        assertEquals("学员一号", ((TextView) onMe(main, R.id.tv_me_name)).getText().toString());

        Intent course = click(main, R.id.rl_me_course);
        assertOpens(MeCourseActivity.class, course);
        assertEquals(1, course.getIntExtra("mecourse", 0));
        // The course entry and the live entry open the same screen, told apart by the mecourse
        // extra: 1 for courses and 2 for live.
        assertEquals(2, click(main, R.id.rl_me_live).getIntExtra("mecourse", 0));
        assertOpens(MeMessageActivity.class, click(main, R.id.iv_news));
        // The click on personal settings is repeated until the started screen is HideImageActivity
        // with a non-null hideImage extra. The user's record becomes available only after an
        // answer arrives, so an earlier click may start nothing or start the screen without the
        // record.
        TestApp.waitFor("the user's record", () -> {
            TestApp.click(onMe(main, R.id.rl_me_personal_set));
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && HideImageActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getSerializableExtra("hideImage") != null;
        });
    }
}

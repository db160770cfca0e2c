/*
 * Drives the course details screen through its tabs, playback, favourite, share and purchase paths
 * under Robolectric. Each test opens the screen from an intent carrying the course id under
 * key_free, either directly through open or by tapping a course row on the home screen. It then
 * waits for the tab pager's adapter, finds tab fragments by type, and either clicks views or reads
 * their text and drawables. Before each test the user is logged out and the network is reported as
 * connected Wi-Fi; tests that need a user call logIn before opening the screen. playFor advances
 * the looper clock in small steps while the player's own thread is allowed to run.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Fragment.Course.CourseDirectoryFragment;
import pridera.pridera.Fragment.Course.CourseIntroduceFragment;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The course details screen: its tabs, play, share, favourite and enrolment against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
        // The network is reported as a connected Wi-Fi link before every test, so code on the
        // screen that checks connectivity proceeds as it would on a real connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the details of a course as its row starts them, and waits for the tabs. */
    public static CourseDetailsActivity open(String courseId) {
        // key_free carries the course id, matching the extra a course row puts on the intent that
        // starts this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("key_free", courseId);
        final CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // setup returns before the course data has loaded, so the pager has no adapter until the
        // details response has been handled.
        TestApp.waitFor("course tabs", () -> ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).getAdapter() != null);
        return activity;
    }

    /**
     * Returns the first fragment of the given type that is still added. A reload of the course can
     * leave old fragments of the same type in the manager's list, so the isAdded check skips them.
     * It throws an AssertionError when no such fragment exists.
     */
    public static <T extends Fragment> T tab(CourseDetailsActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ExpandableListView lessons(CourseDetailsActivity activity) {
        // The directory tab fills its expandable list only after the lesson tree arrives, so the
        // wait requires an adapter with at least one group.
        final ExpandableListView tree = tab(activity, CourseDirectoryFragment.class).getView().findViewById(R.id.elv_directory);
        TestApp.waitFor("lessons", () -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0);
        return tree;
    }

    /** Lets the player's clock (on its own thread) run for that many seconds, then settle. */
    private static void playFor(int seconds) {
        // The loop runs seconds * 4 + 1 times. In the first seconds * 4 passes it advances the
        // main looper by 250 ms and sleeps 30 ms so the player thread can keep up; the last pass
        // only sleeps 300 ms. For 3 seconds that is 12 steps of 250 ms, which is 3000 ms of looper
        // time, followed by one longer sleep.
        for (int i = 0; i <= seconds * 4; i++) {
            if (i < seconds * 4) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            try {
                Thread.sleep(i < seconds * 4 ? 30 : 300);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the interruption is not lost; the loop itself
                // carries on.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawable(ImageView view) {
        // Robolectric records which resource a drawable was inflated from, which lets the tests
        // compare icons by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void courseRowOpensTheDetailsWithItsFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_course));
        final ListView list = TestApp.shownIn(main, R.id.fl_main_content).getView().findViewById(R.id.lv_course_refresh);
        TestApp.waitFor("course rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // getView builds a fresh row for position 0; its ll_course click starts the details for
        // that course, id 8.
        View row = list.getAdapter().getView(0, null, list);
        TestApp.click(row.findViewById(R.id.ll_course));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8", started.getStringExtra("key_free"));

        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, started).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpage_fragment);
        TestApp.waitFor("course tabs", () -> pager.getAdapter() != null);
        // The screen shows four tabs. Lessons are read from the directory tab's adapter instead of
        // from laid-out views.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("课程详情", text(activity.getWindow().getDecorView(), R.id.tv_title));
        View intro = tab(activity, CourseIntroduceFragment.class).getView();
        assertEquals("公基法律常识", text(intro, R.id.tv_course_title));
        assertEquals("0.0", text(intro, R.id.tv_course_price));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.bt_course_buy).getVisibility());

        ExpandableListView tree = lessons(activity);
        assertEquals("公基法律常识", ((CoursePlayEntity.EntityBean.ParentKpointListBean) tree.getExpandableListAdapter().getGroup(0)).getName());
        View lesson = tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree);
        assertEquals("第1讲", text(lesson, R.id.tvChildView));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_audition).getVisibility());
        assertEquals(3, tree.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void playNeedsALoginAndTheCourse() {
        CourseDetailsActivity activity = open("1");
        // With nobody logged in, play, favourite and share each start the login screen;
        // getNextStartedActivity takes each intent in turn, so one intent is checked per click.
        for (int button : new int[]{R.id.playVideostart, R.id.iv_collection, R.id.iv_share}) {
            TestApp.click(activity.findViewById(button));
            assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        TestApp.click(tab(activity, CourseIntroduceFragment.class).getView().findViewById(R.id.bt_course_buy));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The screen is opened again after logIn, so the next checks run against a screen created
        // while a user is logged in.
        TestApp.logIn(1);
        activity = open("1");
        TestApp.click(activity.findViewById(R.id.playVideostart));
        // A logged-in user who does not own course 1 gets a toast, and the cover image stays in
        // place of the player.
        assertEquals("您需要购买课程", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.courseImage).getVisibility());

        // A lesson that is no trial is refused by the server to one who has not the course.
        ExpandableListView tree = lessons(activity);
        clickLesson(tree, 0, 1);
        TestApp.waitFor("refusal", () -> "请购买后观看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.BaiJiavideoView).getVisibility());
    }

    private static void clickLesson(ExpandableListView tree, int group, int child) {
        // performItemClick needs a flat list position, so the group and child are packed and then
        // mapped to the row they occupy in the expanded list.
        int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The view is null and the child index is passed as the id; the idle lets the click's
        // queued work on the main looper run.
        tree.performItemClick(null, flat, child);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTrialLessonPlaysAndItsPositionIsKept() {
        TestApp.logIn(1);
        CourseDetailsActivity activity = open("1");
        final BJPlayerView player = activity.findViewById(R.id.BaiJiavideoView);
        clickLesson(lessons(activity), 0, 0);
        TestApp.waitFor("the player", () -> player.getVisibility() == View.VISIBLE && player.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.courseImage).getVisibility());
        assertEquals(R.drawable.player_btn, drawable((ImageView) player.findViewById(R.id.btnPlay_)));
        playFor(3);
        // After playFor(3), the player clock should be at 2 seconds or more; that value becomes
        // the lower bound the next screen must resume from.
        final int position = player.getCurrentPosition();
        assertTrue(position >= 2);
        // The screen is paused by hand before a new one is opened, and the second open expects
        // playback to resume from at least the recorded position.
        activity.onPause();

        activity = open("1");
        final BJPlayerView again = activity.findViewById(R.id.BaiJiavideoView);
        clickLesson(lessons(activity), 0, 0);
        // It starts where the first one was left (the clock does not run while waiting here).
        TestApp.waitFor("the saved position", () -> again.isPlaying() && again.getCurrentPosition() >= position);
    }

    @Test
    public void aCloudLessonPlaysItsAddress() {
        CourseDetailsActivity activity = open("3");
        final BJPlayerView player = activity.findViewById(R.id.BaiJiavideoView);
        clickLesson(lessons(activity), 0, 0);
        TestApp.waitFor("the player", () -> player.getVisibility() == View.VISIBLE && player.isPlaying());
        // Course 3's first lesson plays from a path under the test server's URL, so the lesson's
        // address reaches the player unchanged.
        assertEquals(TestApp.server().getUrl() + "/video/3_1.mp4", player.getVideoPath());
        assertEquals(View.GONE, activity.findViewById(R.id.courseImage).getVisibility());
    }

    @Test
    public void aFreeCourseEnrolsThenPlaysFromTheHeader() {
        TestApp.logIn(1);
        final CourseDetailsActivity activity = open("4");
        final CourseIntroduceFragment intro = tab(activity, CourseIntroduceFragment.class);
        TestApp.click(intro.getView().findViewById(R.id.bt_course_buy));
        TestApp.waitFor("enrolment", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen reloads the course, and its new tabs show it owned.
        TestApp.waitFor("owned tabs", () -> tab(activity, CourseIntroduceFragment.class) != intro);
        assertEquals(View.GONE, tab(activity, CourseIntroduceFragment.class).getView().findViewById(R.id.bt_course_buy).getVisibility());

        TestApp.click(activity.findViewById(R.id.playVideostart));
        final BJPlayerView player = activity.findViewById(R.id.BaiJiavideoView);
        TestApp.waitFor("the player", () -> player.getVisibility() == View.VISIBLE && player.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.courseImage).getVisibility());
        assertEquals(R.drawable.player_btn, drawable((ImageView) player.findViewById(R.id.btnPlay_)));
    }

    @Test
    public void aPricedCourseGoesToPayment() {
        TestApp.logIn(1);
        CourseDetailsActivity activity = open("2");
        TestApp.click(tab(activity, CourseIntroduceFragment.class).getView().findViewById(R.id.bt_course_buy));
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // A priced course goes to the payment screen with type COURSE and the whole course entity
        // as a serializable extra; course 2 costs 98.0.
        assertEquals("COURSE", buy.getStringExtra("type_pay"));
        CoursePlayEntity.EntityBean entity = (CoursePlayEntity.EntityBean) buy.getSerializableExtra("buy_entity");
        assertEquals(2, entity.getCourse().getCourseId());
        assertEquals(98.0, entity.getCourse().getCurrentPrice(), 0);
    }

    @Test
    public void favouriteAddsAndRemoves() {
        TestApp.logIn(1);
        CourseDetailsActivity activity = open("3");
        final ImageView star = activity.findViewById(R.id.iv_collection);
        assertEquals(R.drawable.details_collection, drawable(star));
        TestApp.click(star);
        // The star changes icon only after the server answers, so the test polls the drawable
        // instead of checking it straight after the click.
        TestApp.waitFor("added", () -> drawable(star) == R.drawable.details_collection_tj);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // Opened again, the server still knows it; a tap removes it.
        activity = open("3");
        final ImageView again = activity.findViewById(R.id.iv_collection);
        assertEquals(R.drawable.details_collection_tj, drawable(again));
        TestApp.click(again);
        TestApp.waitFor("removed", () -> drawable(again) == R.drawable.details_collection);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGoesThroughTheChosenPlatform() {
        TestApp.logIn(1);
        final CourseDetailsActivity activity = open("1");
        // Until the share keys have come, a tap only asks for them again.
        TestApp.waitFor("share choices", () -> {
            TestApp.click(activity.findViewById(R.id.iv_share));
            PopupWindow shown = shadowOf(activity.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        PopupWindow choices = shadowOf(activity.getApplication()).getLatestPopupWindow();
        TestApp.click(choices.getContentView().findViewById(R.id.ll_wx_share));
        // Choosing a platform closes the popup at once; the success toast arrives later.
        assertFalse(choices.isShowing());
        TestApp.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

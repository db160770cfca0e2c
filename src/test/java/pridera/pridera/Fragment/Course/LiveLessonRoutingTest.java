/*
 * Checks that tapping a lesson in a live course's directory tab opens the room that matches the
 * type webapp/video/url returns, or shows a toast. openOwned sets a connected Wi-Fi network, opens
 * the course as a live course, and enrols through the buy button if it shows. tapLesson clicks a
 * child of the first chapter and waits for the network answer. started asserts which activity was
 * launched next and consumes that launch, so successive taps on one activity are checked in order.
 * Every test starts logged in as user 1.
 */
package pridera.pridera.Fragment.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.dwlivedemo_new.activity.ReplayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.LiveDetailsActivity;
import pridera.pridera.BaiJiaYun.BaiJiaYunLiveActivity;
import pridera.pridera.Entity.LiveBaiJiaDataEntity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** A live course's directory sends each lesson, by the type webapp/video/url gives it, to its room. */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonRoutingTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void setUp() {
        TestApp.logIn(1);
    }

    /** The details of a free live course as its row in the live tab opens them (on Wi-Fi), enrolled from the directory. */
    public static CourseDetailsActivity openOwned(String courseId) {
        // The shadow connectivity manager gets a connected Wi-Fi network before the activity is
        // built, so the course opens as it would on Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("key_free", courseId).putExtra("key_zhibo", 1);
        final CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // The pager has no adapter until the course tabs are built, so it is polled before
        // switching to page 1.
        TestApp.waitFor("course tabs", () -> ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).getAdapter() != null);
        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(1);
        View buy = directory(activity).getView().findViewById(R.id.bt_course_buy);
        // A visible buy button means the user is not enrolled yet. After the purchase toast,
        // ShadowToast is reset so later toast waits only see new toasts.
        if (buy.getVisibility() == View.VISIBLE) {
            TestApp.click(buy);
            TestApp.waitFor("enrolment", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            // The purchase reloads the course (refresh_course_or_live), whose new tabs replace these.
            TestApp.waitForNetwork("the course's reload");
        }
        return activity;
    }

    /**
     * The directory is looked up each time instead of being kept. A purchase reload replaces the
     * tabs, and isAdded skips a fragment that has been replaced.
     */
    private static Fragment directory(CourseDetailsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseDirectoryFragment && fragment.isAdded()) {
                return fragment;
            }
        }
        throw new AssertionError("no directory tab");
    }

    /** Taps a lesson of the directory and waits for webapp/video/url to be answered. */
    public static void tapLesson(CourseDetailsActivity activity, int lesson) {
        final ExpandableListView tree = directory(activity).getView().findViewById(R.id.elv_directory);
        TestApp.waitFor("lessons", () -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0);
        // performItemClick takes a flat list position, so the child's packed position in group 0
        // is converted first. With group 0 expanded, lesson 1 sits at flat position 2, after the
        // group row at 0 and lesson 0 at 1. The lesson index is passed as the item id.
        int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, lesson));
        tree.performItemClick(null, flat, lesson);
        TestApp.waitForNetwork("the lesson's answer");
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent started(CourseDetailsActivity activity, Class<?> room) {
        // The poll peeks so it does not consume the launch. getNextStartedActivity then takes the
        // launch, so the next call sees only later ones.
        TestApp.waitFor(room.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(room.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static PopupWindow loginPopup() {
        // Only the latest popup is considered. It is returned only when its loading text is the
        // logging-in text, otherwise null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && "正在登录...".equals(((TextView) popup.getContentView().findViewById(
                com.bokecc.dwlivedemo_new.R.id.tv_loading_text)).getText().toString()) ? popup : null;
    }

    @Test
    public void eachLiveTypeGoesToItsRoom() {
        CourseDetailsActivity aoDian = openOwned("14");
        tapLesson(aoDian, 0);
        Intent live = started(aoDian, LiveDetailsActivity.class);
        // This room gets its video type, room id and stream URL as intent extras.
        assertEquals("inxedu_cloud", live.getStringExtra("videotype"));
        assertEquals("1401", live.getStringExtra("roomId"));
        assertEquals("rtmp://live.courses.example/live/1401", live.getStringExtra("videoUrl"));

        CourseDetailsActivity rooms = openOwned("17");
        tapLesson(rooms, 0);
        Intent baiJiaYun = started(rooms, BaiJiaYunLiveActivity.class);
        // The room entity travels as a Serializable extra and carries the app command and the
        // logged-in user's name.
        LiveBaiJiaDataEntity.EntityBean entity = (LiveBaiJiaDataEntity.EntityBean) baiJiaYun.getSerializableExtra("BJYentity");
        assertEquals("bjy1701", entity.getAppCommand());
        assertEquals("学员一号", entity.getUserName());
        // This second lesson opens no room. Its result shows only as a toast naming the returned
        // number and the user.
        tapLesson(rooms, 1);
        TestApp.waitFor("the webcast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("直播已开始：17020001（学员一号）", ShadowToast.getTextOfLatestToast());

        CourseDetailsActivity cc = openOwned("19");
        tapLesson(cc, 0);
        started(cc, PcLivePlayActivity.class);
        // loginPopup() is not null here, so the logging-in popup was shown, and it has been
        // dismissed by the time the room opens.
        assertFalse(loginPopup().isShowing());
        tapLesson(cc, 1);
        started(cc, ReplayActivity.class);
    }

    @Test
    public void aCcLoginThatFailsSaysWhyAndOpensNothing() {
        CourseDetailsActivity cc = openOwned("22");
        tapLesson(cc, 0);
        TestApp.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        // The toast passes on the reason the login failed, and nothing is launched.
        assertEquals("登录失败：登录参数不完整：缺少roomId", ShadowToast.getTextOfLatestToast());
        assertFalse(loginPopup().isShowing());
        assertNull(shadowOf(cc).getNextStartedActivity());

        // A replay whose room data lacks the record id leaves no login popup up.
        ShadowToast.reset();
        tapLesson(cc, 1);
        PopupWindow popup = loginPopup();
        // Here the popup may never have been shown at all, so null counts as a pass.
        assertTrue(popup == null || !popup.isShowing());
        assertNull(shadowOf(cc).getNextStartedActivity());
    }
}

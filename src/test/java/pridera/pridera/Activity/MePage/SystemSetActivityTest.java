/*
 * Drives the settings screen reached from the Me tab through the MePages helpers, with each test
 * starting logged out. The first test turns the Wi-Fi switch off with a synthetic tap and checks
 * the value CacheUtils stores under "wifi". It then builds a second settings screen to show the
 * switch reads that stored value back, and follows the feedback and about rows. The second test
 * sends an opinion and reads the server's "opinions" list to check the record it keeps.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.View.SlideSwitchButton;
import stubs.server.Accounts;

/** The settings from the Me tab: the Wi-Fi-only switch kept, the opinion and about screens, an opinion sent. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {

    /**
     * Runs once before the class's tests, so every screen built below talks to the test server.
     */
    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    /**
     * Each test starts without a user, which is why the kept opinion below carries userId 0.
     */
    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @Test
    public void theWifiSwitchIsKeptAndTheLinksOpenTheirScreens() {
        MainActivity main = MePages.meTab();
        SystemSetActivity settings = MePages.fromMe(main, R.id.rl_me_system_set, SystemSetActivity.class);
        SlideSwitchButton wifi = settings.findViewById(R.id.bt_wifi);
        // The switch has to start open for the single tap below to turn it off.
        assertTrue(wifi.isOpen());
        // A down and an up at the same point, 50 ms apart and sharing one down time, make up one
        // tap.
        long now = SystemClock.uptimeMillis();
        wifi.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wifi.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The tap has to persist its new state, not just redraw the switch.
        assertFalse(CacheUtils.getBoolean2(settings, "wifi"));

        // A fresh screen only shows the switch closed if it reads the stored value, so this checks
        // that the setting is kept.
        SystemSetActivity again = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        assertFalse(((SlideSwitchButton) again.findViewById(R.id.bt_wifi)).isOpen());

        TestApp.click(again.findViewById(R.id.rl_feedback));
        assertEquals("意见反馈", TestApp.text(MePages.opened(again, OpinionActivity.class), R.id.tv_title));
        TestApp.click(again.findViewById(R.id.rl_about));
        // For the about row it is enough that AboutActivity is the screen started.
        MePages.opened(again, AboutActivity.class);
    }

    @Test
    public void anOpinionIsSentAndKept() {
        SystemSetActivity settings = MePages.fromMe(MePages.meTab(), R.id.rl_me_system_set, SystemSetActivity.class);
        TestApp.click(settings.findViewById(R.id.rl_feedback));
        OpinionActivity opinion = MePages.opened(settings, OpinionActivity.class);
        TestApp.type(opinion, R.id.et_opinion, "希望增加夜间模式");
        TestApp.type(opinion, R.id.et_contact, "13800001111");
        TestApp.click(opinion.findViewById(R.id.bt_opinion));
        // The screen finishes only after the server answers, so the toast is awaited before
        // isFinishing is checked.
        TestApp.waitForToast("成功");
        assertTrue(opinion.isFinishing());
        JsonArray opinions = Accounts.list(TestApp.server(), "opinions");
        // The last entry of the server's list is the one this test just sent.
        JsonObject kept = opinions.get(opinions.size() - 1).getAsJsonObject();
        // Comparing the whole JSON string also fixes the field order and shows that a logged-out
        // sender is stored as userId 0.
        assertEquals("{\"userId\":0,\"content\":\"希望增加夜间模式\",\"contact\":\"13800001111\"}", kept.toString());
    }
}

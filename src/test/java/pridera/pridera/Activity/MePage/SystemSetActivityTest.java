package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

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

/** The settings from the Me tab: the Wi-Fi-only switch kept, and the opinion and about screens. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @Test
    public void theWifiSwitchIsKeptAndTheLinksOpenTheirScreens() {
        MainActivity main = MePages.meTab();
        SystemSetActivity settings = MePages.fromMe(main, R.id.rl_me_system_set, SystemSetActivity.class);
        SlideSwitchButton wifi = settings.findViewById(R.id.bt_wifi);
        assertTrue(wifi.isOpen());
        long now = SystemClock.uptimeMillis();
        wifi.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wifi.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(CacheUtils.getBoolean2(settings, "wifi"));

        SystemSetActivity again = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        assertFalse(((SlideSwitchButton) again.findViewById(R.id.bt_wifi)).isOpen());

        TestApp.click(again.findViewById(R.id.rl_feedback));
        assertEquals("意见反馈", TestApp.text(MePages.opened(again, OpinionActivity.class), R.id.tv_title));
        TestApp.click(again.findViewById(R.id.rl_about));
        MePages.opened(again, AboutActivity.class);
    }
}

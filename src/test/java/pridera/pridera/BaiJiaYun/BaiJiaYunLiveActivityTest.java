/*
 * Tests the BaiJiaYun room screen, built from a server-style JSON reply parsed with Gson and
 * handed over as "BJYentity" with "videotype", with user 1 logged in. The first test waits until
 * the progress layout hides, then drives chat, the people dialog, hand raising and leaving. settle
 * advances the main looper between steps so posted UI work runs. The second test gives an empty
 * join code and expects a toast and the screen finishing.
 */
package pridera.pridera.BaiJiaYun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pridera.pridera.Entity.LiveBaiJiaDataEntity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The BaiJiaYun room as the directory opens it for a LIVE/baijiayun lesson. */
@RunWith(RobolectricTestRunner.class)
public class BaiJiaYunLiveActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void logIn() {
        TestApp.logIn(1);
    }

    /** The room data of /webapp/video/url, parsed and handed over as CourseDirectoryFragment does. */
    private static BaiJiaYunLiveActivity openRoom(String appCommand) {
        // appCommand is spliced into the JSON unescaped, so it must not hold a quote or backslash.
        String response = "{\"success\":true,\"message\":\"\",\"entity\":{\"type\":\"LIVE\",\"videotype\":\"baijiayun\","
                + "\"appCommand\":\"" + appCommand + "\",\"userName\":\"学员\"}}";
        // Only the entity part of the reply is passed on, as the directory screen does.
        LiveBaiJiaDataEntity.EntityBean entity = new Gson().fromJson(response, LiveBaiJiaDataEntity.class).getEntity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiJiaYunLiveActivity.class);
        intent.putExtra("BJYentity", entity);
        intent.putExtra("videotype", "baijiayun");
        return Robolectric.buildActivity(BaiJiaYunLiveActivity.class, intent).setup().get();
    }

    private static void settle() {
        // Runs main-looper tasks that fall due within the next 300 ms of the shadow clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void entersTheRoomChatsListsPeopleRaisesTheHandAndLeaves() {
        BaiJiaYunLiveActivity activity = openRoom("bjy1701");
        // The room counts as entered once rl_Progress is GONE.
        TestApp.waitFor("the room", () -> activity.findViewById(R.id.rl_Progress).getVisibility() == View.GONE);
        // One person online: the logged-in user alone.
        assertEquals("直播(1人在线)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.live_bjy_ppt) instanceof LPPPTFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_bjy_layout).getVisibility());

        TestApp.click(activity.findViewById(R.id.iv_chat));
        settle();
        // The chat button must first show the input panel before a comment can be typed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_live_comment).getVisibility());
        ((EditText) activity.findViewById(R.id.et_live_comments)).setText("老师好");
        TestApp.click(activity.findViewById(R.id.bt_live_comments));
        settle();
        ListView chat = activity.findViewById(R.id.bjy_live_comments);
        assertEquals(1, chat.getAdapter().getCount());
        View row = chat.getAdapter().getView(0, null, chat);
        // The name cell shows the reply's userName "学员" followed by " : ".
        assertEquals("学员 : ", ((TextView) row.findViewById(R.id.tv_name_bjy_name)).getText().toString());
        assertEquals("老师好", ((TextView) row.findViewById(R.id.tv_contest_bjy)).getText().toString());
        // Sending hides the input panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_live_comment).getVisibility());

        TestApp.click(activity.findViewById(R.id.iv_people));
        Dialog people = ShadowDialog.getLatestDialog();
        assertTrue(people.isShowing());
        // The people dialog repeats the count of one.
        assertEquals("在线人数(1)", ((TextView) people.findViewById(R.id.textview_people)).getText().toString());
        people.dismiss();

        TestApp.click(activity.findViewById(R.id.tv_button));
        // The first tap raises the hand: the label changes and rl_no_raise_ands shows.
        assertEquals("取消举手", ((TextView) activity.findViewById(R.id.tv_button)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_raise_ands).getVisibility());
        TestApp.click(activity.findViewById(R.id.tv_button));
        // A second tap lowers it and restores the label.
        assertEquals("举手", ((TextView) activity.findViewById(R.id.tv_button)).getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRoomWithoutAJoinCodeSaysSoAndCloses() {
        BaiJiaYunLiveActivity activity = openRoom("");
        // The screen finishes itself; the toast is read only after that.
        TestApp.waitFor("the answer", activity::isFinishing);
        assertEquals("参加码不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

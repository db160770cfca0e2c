/*
 * Tests the live room screen for its chat, the player's play and stop states, full screen mode and
 * leaving the room. Each test logs in as user 1 and binds an MqttService into Robolectric, so the
 * room's MQTT client has a service to connect through. A room is opened either from an intent
 * built here or through the lesson routing of a course directory. A second viewer joins through
 * the server's chat configuration and publishes with its own Paho client. The room controller and
 * that client are kept in fields so tearDown can destroy the room and disconnect the client after
 * network traffic has settled.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import pridera.pridera.Fragment.Course.LiveLessonRoutingTest;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The AoDian live room as the directory opens it: player states, chat over the broker, screen modes. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {
    /**
     * The second viewer's MQTT client; it is null in tests that never join as a second viewer.
     */
    private MqttClient other;
    /**
     * Kept so tearDown can run pause, stop and destroy on whichever room the test opened.
     */
    private ActivityController<LiveDetailsActivity> room;

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void setUp() {
        TestApp.logIn(1);
        // Android binds the manifest's MqttService for MqttAndroidClient; Robolectric is told which one.
        Application app = RuntimeEnvironment.getApplication();
        // A real MqttService is created and its binder is registered for the service's component
        // name, so bindService calls for that component get this binder.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
    }

    @After
    public void tearDown() throws Exception {
        // The room's chat settings arrive while this test's MqttService is still the one bound.
        TestApp.waitForNetwork("the network to settle");
        // Idling the main looper lets the last network callbacks be handled before the room is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // The room is left, as Android destroys it after the user goes back.
        room.pause().stop().destroy();
        if (other != null && other.isConnected()) {
            other.disconnect();
        }
    }

    /** The room as CourseDirectoryFragment starts it for a LIVE/INXEDUCLOUD lesson that is not a replay. */
    private LiveDetailsActivity openRoom(String roomId) {
        // The extras carry the stream URL ending in the room id, the room id itself and the video
        // type, the same values the directory route provides.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class);
        intent.putExtra("videoUrl", "rtmp://live.courses.example/live/" + roomId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("videotype", "inxedu_cloud");
        room = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup();
        return room.get();
    }

    /** Another viewer of the room: its chat configuration from the server, then its own MQTT client. */
    private JsonObject joinAsOther(String roomId) throws Exception {
        // A form-encoded POST as user 2 with nick 学员二号 returns the chat settings under Info: the
        // client id, the keys and the topic.
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().getUrl() + "/api/RoomAssist/getDmsConfig").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("room_id=" + roomId + "&uid=2&nick=" + URLEncoder.encode("学员二号", "UTF-8") + "&ava=")
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonObject info;
        try (InputStream in = http.getInputStream()) {
            // The \A delimiter makes Scanner return the whole response body as one token, which is
            // then parsed as JSON.
            info = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("Info");
        }
        // The broker address comes from the pridera.mqtt system property. The publish key is used
        // as the user name and the subscribe key as the password.
        other = new MqttClient(System.getProperty("pridera.mqtt"), info.get("client_id").getAsString(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(info.get("dms_pub_key").getAsString());
        options.setPassword(info.get("dms_sub_key").getAsString().toCharArray());
        other.connect(options);
        return info;
    }

    /**
     * A message of the other viewer. The first one is kept by the broker (at QoS 1) for whoever subscribes
     * later, so it reaches the room's chat however soon it subscribes (once for each time the
     * room subscribes).
     */
    private void say(JsonObject info, String content, boolean kept) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("nick", "学员二号");
        message.addProperty("ava", "");
        message.addProperty("content", content);
        // A kept message goes out at QoS 1 with the retained flag set; other messages go out at
        // QoS 0 and are not retained, so they reach only clients already subscribed.
        other.publish(info.get("topic").getAsString(), message.toString().getBytes(StandardCharsets.UTF_8), kept ? 1 : 0, kept);
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The nick view text ends with the separator, so joining nick and content yields rows such
        // as 学员二号 : 大家好.
        return ((TextView) row.findViewById(R.id.tv_message_nick)).getText() + ""
                + ((TextView) row.findViewById(R.id.tv_message_content)).getText();
    }

    @Test
    public void chatSendsThroughTheServerAndShowsTheRoomsMessages() throws Exception {
        // Lesson 1401 from course 14's directory; its seed names the room's type only as videoType.
        CourseDetailsActivity course = LiveLessonRoutingTest.openOwned("14");
        LiveLessonRoutingTest.tapLesson(course, 0);
        room = Robolectric.buildActivity(LiveDetailsActivity.class, LiveLessonRoutingTest.started(course, LiveDetailsActivity.class)).setup();
        LiveDetailsActivity activity = room.get();
        final ListView list = activity.findViewById(R.id.lv_live_comments);
        JsonObject info = joinAsOther("1401");
        say(info, "大家好", true);
        TestApp.waitFor("the other viewer's message", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("学员二号 : 大家好", row(list, 0));

        ((EditText) activity.findViewById(R.id.et_live_comments)).setText("老师好");
        TestApp.click(activity.findViewById(R.id.bt_live_comments));
        // New messages go to the top of the list: after sending, row 0 is the user's own message
        // and the earlier one moves to row 1; the input field is cleared.
        TestApp.waitFor("the sent message", () -> row(list, 0).startsWith("学员一号"));
        assertEquals("学员一号 : 老师好", row(list, 0));
        assertEquals("学员二号 : 大家好", row(list, 1));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_live_comments)).getText().toString());
    }

    @Test
    public void chatKeepsTheNewestFourteenMessages() throws Exception {
        LiveDetailsActivity activity = openRoom("2101");
        final ListView list = activity.findViewById(R.id.lv_live_comments);
        JsonObject info = joinAsOther("2101");
        say(info, "消息1", true);
        TestApp.waitFor("the first message", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Fifteen more messages, 消息2 to 消息16, make sixteen in total. Only the newest fourteen
        // stay, so 消息1 and 消息2 are dropped and row 13, the oldest kept, is 消息3.
        for (int i = 2; i <= 16; i++) {
            say(info, "消息" + i, false);
        }
        TestApp.waitFor("the last message", () -> row(list, 0).endsWith("消息16"));
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("学员二号 : 消息3", row(list, 13));
    }

    @Test
    public void playerStatesPlayStopFullScreenAndBack() {
        LiveDetailsActivity activity = openRoom("2001");
        final View loading = activity.findViewById(R.id.loadingprogress);
        // The loading indicator disappears once the stream connects, and the centre label then
        // shows the live state.
        TestApp.waitFor("the stream to connect", () -> loading.getVisibility() == View.GONE);
        assertEquals("直播", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());

        View play = activity.findViewById(R.id.btnPlay);
        // The first tap stops playback and shows the stop icon; the second shows the play icon
        // again and the stream reconnects.
        TestApp.click(play);
        assertEquals(R.drawable.playstop_btn, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());
        TestApp.click(play);
        assertEquals(R.drawable.player_btn, shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId());
        TestApp.waitFor("the stream to connect again", () -> loading.getVisibility() == View.GONE);

        // Full screen hides the title bar and asks for landscape; a second tap restores the title
        // and portrait.
        TestApp.click(activity.findViewById(R.id.playScreen));
        assertEquals(View.GONE, activity.findViewById(R.id.live_title).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        TestApp.click(activity.findViewById(R.id.playScreen));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_title).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        TestApp.click(activity.findViewById(R.id.iv_back));
        // The back button finishes the activity, and tearDown still runs the controller's
        // lifecycle steps.
        assertTrue(activity.isFinishing());
    }
}

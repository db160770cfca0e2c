/*
 * Drives the module's own screens under Robolectric. Each test taps a PilotActivity button, checks
 * the Intent it starts for LoginActivity, fills the login rows, and builds the next screen from
 * the Intent that the login starts. openLogin, type and logIn chain these steps. logIn waits until
 * either a toast or a started activity appears, so a refused login returns null and an accepted
 * one returns its Intent. The last test follows a live session with a replay of the same room, to
 * check that chat and a question sent live appear again in the replay at their times.
 */
package com.bokecc.dwlivedemo_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pridera.pridera.TestApp;

/** The CC module's own entry: the pilot screen, the typed login, and the live or replay screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class PilotActivityTest {

    /** The login screen the pilot's button opens. */
    private static LoginActivity openLogin(int button, int fragmentIndex) {
        // setup() runs create, start and resume, so the pilot's buttons exist and respond before
        // the click.
        PilotActivity pilot = Robolectric.buildActivity(PilotActivity.class).setup().get();
        TestApp.click(pilot.findViewById(button));
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen is returned once.
        Intent intent = shadowOf(pilot).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail both checks instead of passing as 0.
        assertEquals(fragmentIndex, intent.getIntExtra("fragmentIndex", -1));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Each form row is a layout with its own et_login_line_input inside, so the field is found
     * within the row whose id is given.
     */
    private static void type(Activity activity, int line, String text) {
        ((EditText) activity.findViewById(line).findViewById(R.id.et_login_line_input)).setText(text);
    }

    /** Taps the login button; the loading popup shows until the SDK answers. */
    private static Intent logIn(Activity activity, int button) {
        TestApp.click(activity.findViewById(button));
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity after
        // the wait can still take it; when the answer was a toast, that call returns null.
        TestApp.waitFor("the login answer", () -> ShadowToast.getLatestToast() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void liveLoginOpensTheLiveRoomOrSaysWhyNot() {
        LoginActivity login = openLogin(R.id.btn_start_live, 0);
        assertEquals("直播登录", ((TextView) login.findViewById(R.id.tv_nav_title)).getText().toString());
        type(login, R.id.lll_login_live_uid, "CCU17");
        type(login, R.id.lll_login_live_name, "学员");
        assertNull(logIn(login, R.id.btn_login_live));
        assertEquals("登录失败：登录参数不完整：缺少roomId", ShadowToast.getTextOfLatestToast());

        // Clearing the old toast makes the next logIn wait for a fresh answer instead of returning
        // at once.
        ShadowToast.reset();
        type(login, R.id.lll_login_live_roomid, "CC1701");
        Intent intent = logIn(login, R.id.btn_login_live);
        assertEquals(PcLivePlayActivity.class.getName(), intent.getComponent().getClassName());
        PcLivePlayActivity room = Robolectric.buildActivity(PcLivePlayActivity.class, intent).setup().get();
        assertEquals("CC1701", ((TextView) room.findViewById(R.id.tv_portrait_live_title)).getText().toString());
    }

    @Test
    public void replayLoginOpensTheReplayWithItsTabs() {
        LoginActivity login = openLogin(R.id.btn_start_replay, 1);
        assertEquals("回放登录", ((TextView) login.findViewById(R.id.tv_nav_title)).getText().toString());
        type(login, R.id.lll_login_replay_uid, "CCU17");
        type(login, R.id.lll_login_replay_roomid, "CC1702");
        type(login, R.id.lll_login_replay_liveid, "L1702");
        assertNull(logIn(login, R.id.btn_login_replay));
        assertEquals("登录失败：登录参数不完整：缺少recordId", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(login, R.id.lll_login_replay_recordid, "R1702");
        Intent intent = logIn(login, R.id.btn_login_replay);
        assertEquals(ReplayActivity.class.getName(), intent.getComponent().getClassName());
        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.rb_live_layout_chat_tag).getVisibility());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.rb_live_layout_doc_tag).getVisibility());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.rb_live_layout_qa_tag).getVisibility());
        // The three visible tab buttons match three pages in the pager, and chat is the tab
        // selected on entry.
        assertEquals(3, ((ViewPager) replay.findViewById(R.id.vp_tag_container)).getAdapter().getCount());
        assertTrue(((RadioButton) replay.findViewById(R.id.rb_live_layout_chat_tag)).isChecked());
    }

    /** The text of the list's first row, once it shows one. */
    private static String firstRow(Activity activity, int list, int text) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        // Waiting for exactly one item and then idling the main looper lets the RecyclerView lay
        // that row out, so findViewByPosition(0) finds it.
        TestApp.waitFor("a row", () -> view.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) view.getLayoutManager().findViewByPosition(0).findViewById(text)).getText().toString();
    }

    @Test
    public void replayShowsWhatWasSentInItsLiveRoom() {
        LoginActivity login = openLogin(R.id.btn_start_live, 0);
        type(login, R.id.lll_login_live_uid, "CCU18");
        type(login, R.id.lll_login_live_roomid, "CC1801");
        type(login, R.id.lll_login_live_name, "小周");
        PcLivePlayActivity room = Robolectric.buildActivity(PcLivePlayActivity.class, logIn(login, R.id.btn_login_live)).setup().get();
        TestApp.type(room, R.id.et_chat_input, "老师好");
        TestApp.click(room.findViewById(R.id.btn_chat_send));
        // Advancing the clock 5 s places the question 5 s after the chat message; the replay
        // checks below depend on that gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestApp.click(room.findViewById(R.id.live_portrait_info_qa));
        TestApp.type(room, R.id.et_qa_input, "等比数列怎么求和？");
        TestApp.click(room.findViewById(R.id.btn_qa_send));

        login = openLogin(R.id.btn_start_replay, 1);
        type(login, R.id.lll_login_replay_uid, "CCU19");
        // The replay logs in as a different user, CCU19, to room CC1801, so the rows it shows can
        // only come from the live session of that room.
        type(login, R.id.lll_login_replay_roomid, "CC1801");
        type(login, R.id.lll_login_replay_liveid, "L1801");
        type(login, R.id.lll_login_replay_recordid, "R1801");
        ActivityController<ReplayActivity> screen = Robolectric.buildActivity(ReplayActivity.class, logIn(login, R.id.btn_login_replay));
        ReplayActivity replay = screen.setup().get();
        // Robolectric draws no hardware layer: the video view gets its surface as the system hands it over
        TextureView video = (TextureView) replay.findViewById(R.id.activity_pc_replay_container);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 600, 400);
        assertEquals("老师好", firstRow(replay, R.id.chat_container, R.id.tv_chat_content));
        // The row shows the live sender's name, not the name of the replay's viewer.
        assertEquals("小周", firstRow(replay, R.id.chat_container, R.id.tv_chat_user));
        TestApp.click(replay.findViewById(R.id.rb_live_layout_qa_tag));
        // the question was asked 5 s into the class
        assertEquals(0, ((RecyclerView) replay.findViewById(R.id.rv_qa_container)).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("等比数列怎么求和？", firstRow(replay, R.id.rv_qa_container, R.id.tv_qa_question_content));
        screen.destroy();
    }
}

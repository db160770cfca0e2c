/*
 * Robolectric tests of the letters screen that the Me tab opens for user 1. Before each test the
 * stub server's "letters" list is copied into a snapshot. After each test the list is emptied and
 * refilled from that snapshot, so the deletion made here does not reach other tests. The test
 * loads a first page of ten rows and pulls up to reach twelve. It then deletes the second row
 * through its popup and checks both the screen and the server.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pridera.pridera.R;
import pridera.pridera.TestApp;
import stubs.server.Accounts;

/** The user's letters, from the Me tab: page by page, and one deleted. */
@RunWith(RobolectricTestRunner.class)
public class MeMessageActivityTest {
    /**
     * Copies of the server's letters taken before each test and appended back, in the same order,
     * after it.
     */
    private final List<JsonElement> seeded = new ArrayList<>();

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedIn() {
        TestApp.logIn(1);
        Accounts.list(TestApp.server(), "letters").forEach(seeded::add);
    }

    @After
    public void seedLetters() {
        // Empties the server's list in place, one element at a time from the front, reading it
        // through Accounts.list on each pass, before the snapshot is put back.
        while (Accounts.list(TestApp.server(), "letters").size() > 0) {
            Accounts.list(TestApp.server(), "letters").remove(0);
        }
        seeded.forEach(Accounts.list(TestApp.server(), "letters")::add);
    }

    @Test
    public void lettersPageAndOneIsDeleted() {
        MeMessageActivity messages = MePages.fromMe(MePages.meTab(), R.id.rl_me_message, MeMessageActivity.class);
        ListView list = messages.findViewById(R.id.lv_me_message);
        // A page holds ten rows, and pulling up adds the remaining two, so user 1 starts with
        // twelve letters.
        TestApp.waitForRows(list, 10);
        assertEquals("感谢您的反馈，我们会尽快处理。", MePages.rowText(list, 0, R.id.tv_message_content));
        assertEquals("2018-06-12 10:00:00", MePages.rowText(list, 0, R.id.tv_me_time));
        TestApp.pullUp(list);
        TestApp.waitForRows(list, 12);
        assertEquals("欢迎加入，祝您学习进步！", MePages.rowText(list, 11, R.id.tv_message_content));

        // The row's flag opens a popup window, and its determine button confirms the deletion of
        // the letter in row 1.
        TestApp.click(list.getAdapter().getView(1, null, list).findViewById(R.id.rl_flag));
        TestApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_login_determine));
        // With one letter gone the count drops from 12 to 11, and the former third row moves up to
        // index 1.
        TestApp.waitForRows(list, 11);
        assertEquals("模考大赛开始报名啦！", MePages.rowText(list, 1, R.id.tv_message_content));
        // The deleted letter had id 11, and no record with that id may remain on the server.
        for (JsonElement letter : Accounts.list(TestApp.server(), "letters")) {
            assertNotEquals(11, ((JsonObject) letter).get("id").getAsInt());
        }
    }
}

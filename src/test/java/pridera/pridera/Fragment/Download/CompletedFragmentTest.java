/*
 * Tests the finished-downloads tab of the download screen. Lessons are downloaded through
 * DownloadSteps, and their rows are read only after they have left the running tab. One test plays
 * a finished file offline twice, to show that the second run resumes where the first stopped. The
 * other test uses edit mode to delete one of two lessons that share a name, and checks that only
 * that row and its file go, even after the screen is reopened. Each test starts with a fresh
 * downloader, user 1 logged in, a Wi-Fi network and the Wi-Fi-only setting on.
 */
package pridera.pridera.Fragment.Download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pridera.pridera.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import pridera.pridera.BaiJiaYun.Download.DownloadActivity;
import pridera.pridera.BaiJiaYun.Download.DownloadSteps;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The finished downloads, on the download screen the Me tab opens, and playing them offline. */
@RunWith(RobolectricTestRunner.class)
public class CompletedFragmentTest {
    /**
     * The stored file name of course 1's first lesson in the download folder. The part after the
     * comma is what the row's time column shows.
     */
    private static final String LESSON1 = "第1讲,12:30_1010001.mp4";

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void start() {
        DownloadSteps.freshDownloader();
        TestApp.logIn(1);
        DownloadSteps.network(ConnectivityManager.TYPE_WIFI);
        DownloadSteps.wifiOnly(true);
    }

    @Test
    public void aFinishedDownloadPlaysOfflineFromWhereItStopped() {
        DownloadSteps.downloadLessons("1", "第1讲");
        DownloadSteps.assertDownloaded(LESSON1, "/video/1010001-high.mp4");
        ListView list = finishedList(DownloadSteps.openDownloads());
        View row = DownloadSteps.shownRows(list).get(0);
        // The size column shows the byte length of the server's file followed by " B".
        assertEquals(Arrays.asList("第1讲", TestApp.server().file("/video/1010001-high.mp4").length + " B"),
                DownloadSteps.texts(row, R.id.tv_dl_complete, R.id.tv_size_complete));

        // Clicking the row launches the local player with the file's absolute path in the intent.
        list.performItemClick(row, 0, 0);
        Intent play = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(BaiJiaYunLocalPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(DownloadSteps.folder(), LESSON1).getAbsolutePath(), play.getStringExtra("baijiayun_url"));

        ActivityController<BaiJiaYunLocalPlayActivity> first = Robolectric.buildActivity(BaiJiaYunLocalPlayActivity.class, play).setup();
        playUntil(first.get(), "00:05");
        // The first player is run to 00:05 and then fully torn down. The second player below
        // starts from the same intent.
        first.pause().stop().destroy();

        ActivityController<BaiJiaYunLocalPlayActivity> again = Robolectric.buildActivity(BaiJiaYunLocalPlayActivity.class, play).setup();
        // The second run first shows 00:05 instead of 00:00, so the position reached before
        // teardown was kept and restored.
        assertEquals("00:05", firstShown(again.get()));
        playUntil(again.get(), "00:06");
    }

    @Test
    public void deleteRemovesTheTickedRowAndItsFileOnly() {
        // two lessons of one name, from two courses
        DownloadSteps.downloadLessons("1", "第1讲");
        // The same lesson name in two courses gives two files. Their names differ only after the
        // comma.
        DownloadSteps.downloadLessons("2", "第1讲");
        String lesson2 = "第1讲,20:00_2010001.mp4";
        DownloadSteps.assertDownloaded(LESSON1, "/video/1010001-high.mp4");
        DownloadSteps.assertDownloaded(lesson2, "/video/2010001-high.mp4");
        DownloadActivity activity = DownloadSteps.openDownloads();
        ListView list = finishedList(activity);
        // Rows come in download order: course 1, then course 2.
        assertEquals(Arrays.asList("12:30_1010001.mp4", "20:00_2010001.mp4"), times(list));

        View page = DownloadSteps.page(activity, CompletedFragment.class);
        TextView selectAll = page.findViewById(R.id.tv_start);
        // The edit toggle belongs to the activity, while the bottom bar belongs to the page. The
        // bar's visibility marks edit mode.
        TestApp.click(activity.findViewById(R.id.tv_edit));
        TestApp.waitFor("edit mode", () -> page.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        TestApp.click(selectAll);
        DownloadSteps.shownRows(list);
        assertEquals("取消全选", selectAll.getText().toString());
        // The delete label carries the count of ticked rows, here both.
        assertEquals("(2)删除", ((TextView) page.findViewById(R.id.tv_pause)).getText().toString());
        // 完成 without deleting, then 编辑 again: nothing is ticked
        TestApp.click(activity.findViewById(R.id.tv_edit));
        TestApp.waitFor("edit mode left", () -> page.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        TestApp.click(activity.findViewById(R.id.tv_edit));
        TestApp.waitFor("edit mode", () -> page.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        // Row 1 is course 2's lesson. A count of 1 shows that the earlier select-all was dropped
        // when edit mode was left.
        TestApp.click(DownloadSteps.shownRows(list).get(1).findViewById(R.id.id_cb_select_all));
        assertEquals("(1)删除", ((TextView) page.findViewById(R.id.tv_pause)).getText().toString());
        TestApp.click(page.findViewById(R.id.tv_pause));

        assertEquals(Arrays.asList("12:30_1010001.mp4"), times(list));
        assertTrue(new File(DownloadSteps.folder(), LESSON1).isFile());
        assertFalse(new File(DownloadSteps.folder(), lesson2).exists());
        // Reopening the download screen gives the same single row, so the deletion was stored and
        // did not just change the list.
        assertEquals(Arrays.asList("12:30_1010001.mp4"), times(finishedList(DownloadSteps.openDownloads())));
    }

    /** The 已完成 tab's list, once the finished downloads have moved there. */
    private static ListView finishedList(DownloadActivity activity) {
        // Waits until the running tab has no rows, then switches tabs. Idling lets the tab switch
        // run before the finished list is polled for rows.
        ListView running = DownloadSteps.page(activity, DownloadingFragmen.class).findViewById(R.id.download_listview);
        TestApp.waitFor("the finished downloads to leave 下载中", () -> DownloadSteps.shownRows(running).isEmpty());
        TestApp.click(activity.findViewById(R.id.tv_tab_completed));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = DownloadSteps.page(activity, CompletedFragment.class).findViewById(R.id.download_listview);
        TestApp.waitFor("the finished downloads", () -> !DownloadSteps.shownRows(list).isEmpty());
        return list;
    }

    private static List<String> times(ListView list) {
        List<String> times = new ArrayList<>();
        for (View row : DownloadSteps.shownRows(list)) {
            times.add(DownloadSteps.texts(row, R.id.tv_time_complete).get(0));
        }
        return times;
    }

    /**
     * Lets the player's clock run (it ticks on the player's own thread) until the position shown
     * is the one given, failing if another shows first.
     */
    private static void playUntil(BaiJiaYunLocalPlayActivity activity, String shown) {
        // Runs up to 400 rounds. Each round moves the looper clock 100 ms and sleeps 5 ms of real
        // time so the player's thread can tick. Zero-padded mm:ss strings sort in time order, so
        // "00:04" compareTo "00:05" is negative. Showing a later time first fails the assert, and
        // so does running out of rounds.
        for (int i = 0; i < 400 && !position(activity).equals(shown); i++) {
            assertTrue("shows " + position(activity) + " before " + shown, position(activity).compareTo(shown) < 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals(shown, position(activity));
    }

    /** The first position the player shows once it plays. */
    private static String firstShown(BaiJiaYunLocalPlayActivity activity) {
        // Waits while the player still shows 00:00 and returns the first other position, or 00:00
        // after 400 rounds.
        for (int i = 0; i < 400 && position(activity).equals("00:00"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return position(activity);
    }

    private static String position(BaiJiaYunLocalPlayActivity activity) {
        // The position text view comes from the player library's own layout, so its id is that
        // library's R.
        return ((TextView) activity.findViewById(com.baijiahulian.player.R.id.bjplayer_bottom_position_tv)).getText().toString();
    }
}

/*
 * Tests the running-downloads tab of the download screen. The latch from
 * DownloadSteps.holdDownloads is counted down only after the checks on the waiting rows are done;
 * the rows leave the tab only after that. Rows are read as name, state and size text. The page's
 * two buttons change role in edit mode: tv_start reads start-all outside edit mode and select-all
 * inside it, and tv_pause acts as pause outside edit mode and as delete inside it. Each test
 * starts with a fresh downloader, user 1 logged in, a Wi-Fi network and the Wi-Fi-only setting on.
 */
package pridera.pridera.Fragment.Download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pridera.pridera.BaiJiaYun.Download.DownloadActivity;
import pridera.pridera.BaiJiaYun.Download.DownloadSteps;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** The running downloads, on the download screen the Me tab opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingFragmenTest {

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
    public void aDownloadPausesResumesAndMovesToTheFinishedTab() {
        CountDownLatch hold = DownloadSteps.holdDownloads();
        DownloadSteps.downloadLessons("1", "第1讲");
        DownloadActivity activity = DownloadSteps.openDownloads();
        View page = DownloadSteps.page(activity, DownloadingFragmen.class);
        // The held download shows as one waiting row of 0 B of 0 B.
        assertEquals(Arrays.asList(Arrays.asList("第1讲", "等待中", "0 B/0 B")), rows(page));

        // Outside edit mode, tv_pause puts the row into the paused state. Tapping the row's image
        // then puts it back to waiting.
        TestApp.click(page.findViewById(R.id.tv_pause));
        TestApp.waitFor("pause", () -> rows(page).get(0).get(1).equals("暂停中"));

        TestApp.click(DownloadSteps.shownRows((ListView) page.findViewById(R.id.download_listview)).get(0).findViewById(R.id.iv_dl_image));
        TestApp.waitFor("resume", () -> rows(page).get(0).get(1).equals("等待中"));

        hold.countDown();
        // The row leaves the running tab only once the file has finished. The file is then checked
        // against the server's copy.
        TestApp.waitFor("the download to finish", () -> rows(page).isEmpty());
        DownloadSteps.assertDownloaded("第1讲,12:30_1010001.mp4", "/video/1010001-high.mp4");
        TestApp.click(activity.findViewById(R.id.tv_tab_completed));
        View finished = DownloadSteps.page(activity, CompletedFragment.class);
        List<View> shown = DownloadSteps.shownRows((ListView) finished.findViewById(R.id.download_listview));
        assertEquals(Arrays.asList("第1讲", TestApp.server().file("/video/1010001-high.mp4").length + " B"), DownloadSteps.texts(shown.get(0), R.id.tv_dl_complete, R.id.tv_size_complete));
    }

    @Test
    public void editAllDeletesTheTickedDownloadsOnly() {
        CountDownLatch hold = DownloadSteps.holdDownloads();
        DownloadSteps.downloadLessons("1", "第1讲", "第2讲", "第3讲");
        DownloadActivity activity = DownloadSteps.openDownloads();
        View page = DownloadSteps.page(activity, DownloadingFragmen.class);
        assertEquals(3, rows(page).size());

        TextView edit = activity.findViewById(R.id.tv_edit);
        TestApp.click(edit);
        // Edit mode is detected by tv_start switching to the select-all label.
        TestApp.waitFor("edit mode", () -> text(page, R.id.tv_start).equals("全选"));
        tick(page, "第3讲");
        assertEquals("(1)删除", text(page, R.id.tv_pause));
        TestApp.click(page.findViewById(R.id.tv_start));
        assertEquals("取消全选", text(page, R.id.tv_start));
        // 完成 without deleting: the tick and 全选 are dropped
        TestApp.click(edit);
        // Leaving edit mode brings back the start-all label.
        TestApp.waitFor("edit mode left", () -> text(page, R.id.tv_start).equals("全部开始"));
        TestApp.click(edit);
        TestApp.waitFor("edit mode", () -> text(page, R.id.tv_start).equals("全选"));
        tick(page, "第2讲");
        // A count of 1 shows that the earlier tick and select-all were cleared when edit mode was
        // left.
        assertEquals("(1)删除", text(page, R.id.tv_pause));
        TestApp.click(page.findViewById(R.id.tv_pause));
        List<String> left = names(page);
        // Sorted by natural order, because the rows follow the order the downloader took the
        // tasks, not the order they were requested.
        left.sort(null);
        assertEquals(Arrays.asList("第1讲", "第3讲"), left);

        hold.countDown();
        // Leaves edit mode before waiting for the two remaining downloads to finish.
        TestApp.click(edit);
        TestApp.waitFor("the downloads to finish", () -> rows(page).isEmpty());
        assertTrue(new File(DownloadSteps.folder(), "第1讲,12:30_1010001.mp4").isFile());
        // The kept lesson's file is complete, and the deleted lesson's file never appears.
        assertFalse(new File(DownloadSteps.folder(), "第2讲,15:05_1020001.mp4").exists());
    }

    /** Ticks the row of the lesson (the tasks are listed in the order the downloader took them). */
    private static void tick(View page, String name) {
        // Every row with that name is ticked, so a repeated name would tick all its rows.
        for (View row : DownloadSteps.shownRows((ListView) page.findViewById(R.id.download_listview))) {
            if (DownloadSteps.texts(row, R.id.tv_downloading).get(0).equals(name)) {
                TestApp.click(row.findViewById(R.id.dl_cb_select_all));
            }
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<String> names(View page) {
        List<String> names = new ArrayList<>();
        for (List<String> row : rows(page)) {
            names.add(row.get(0));
        }
        return names;
    }

    /** Name, state and size of each row. */
    private static List<List<String>> rows(View page) {
        List<List<String>> rows = new ArrayList<>();
        for (View row : DownloadSteps.shownRows((ListView) page.findViewById(R.id.download_listview))) {
            // The texts come back in the order of the ids given: name, state, size.
            rows.add(DownloadSteps.texts(row, R.id.tv_downloading, R.id.tv_state, R.id.tv_size));
        }
        return rows;
    }
}

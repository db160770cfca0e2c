/*
 * Tests choosing lessons to download: DownloadSteps opens the chooser from course 1's details
 * screen, ticks lessons, taps download and returns the toast. The tests then wait for the files
 * the server serves to appear in the download folder with identical contents. Before each test the
 * downloader is reset, user 1 is logged in, the phone is on Wi-Fi and the Wi-Fi-only setting is
 * on, so each test changes network and setting from that start.
 */
package pridera.pridera.BaiJiaYun.Download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.ConnectivityManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import pridera.pridera.R;
import pridera.pridera.TestApp;

/** Choosing a course's videos to download, from the course screen's download button (logged in). */
@RunWith(RobolectricTestRunner.class)
public class DownloadCourseActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void start() {
        // Clears the downloader and database singletons so no task of an earlier test carries
        // over, and mounts external storage.
        DownloadSteps.freshDownloader();
        TestApp.logIn(1);
        DownloadSteps.network(ConnectivityManager.TYPE_WIFI);
        DownloadSteps.wifiOnly(true);
    }

    @Test
    public void listsTheLessonsAndDownloadsTheChosenOne() {
        DownloadCourseActivity activity = DownloadSteps.open("1");
        assertEquals(Arrays.asList("行测数量关系精讲", "第1讲", "第2讲", "第3讲"),
                DownloadSteps.rows((ExpandableListView) activity.findViewById(R.id.expandable)));

        DownloadSteps.tick(activity, "第1讲");
        // The counter shows how many lessons are ticked.
        assertEquals("(已选1)", ((TextView) activity.findViewById(R.id.tv_download)).getText().toString());
        assertEquals("任务已添加，请到下载管理查看", DownloadSteps.download(activity));
        // The file name joins the lesson title, a comma and the rest of the name; its bytes must
        // equal what the server serves at the path.
        DownloadSteps.assertDownloaded("第1讲,12:30_1010001.mp4", "/video/1010001-high.mp4");
    }

    @Test
    public void wifiOnlyDownloadsOnWifiAlone() {
        DownloadCourseActivity activity = DownloadSteps.open("1");
        DownloadSteps.tick(activity, "第2讲");

        DownloadSteps.network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data with Wi-Fi-only on, the download is refused.
        assertEquals("请在wifi下下载", DownloadSteps.download(activity));
        // -1 means no network at all; with the setting off the refusal names the missing
        // connection instead.
        DownloadSteps.network(-1);
        DownloadSteps.wifiOnly(false);
        assertEquals("请连接网络", DownloadSteps.download(activity));
        // Neither refusal wrote a file: the folder is absent or empty.
        assertFalse(DownloadSteps.folder().exists() && DownloadSteps.folder().list().length > 0);

        DownloadSteps.network(ConnectivityManager.TYPE_MOBILE);
        // Mobile data is accepted once Wi-Fi-only is off, and the already ticked lesson downloads.
        assertEquals("任务已添加，请到下载管理查看", DownloadSteps.download(activity));
        DownloadSteps.assertDownloaded("第2讲,15:05_1020001.mp4", "/video/1020001-low.mp4");
    }

    @Test
    public void eachLessonComesInTheDefinitionItNames() {
        DownloadCourseActivity activity = DownloadSteps.open("1");
        // Select all ticks every lesson, three for this course.
        TestApp.click(activity.findViewById(R.id.id_cb_select_all));
        assertEquals("(已选3)", ((TextView) activity.findViewById(R.id.tv_download)).getText().toString());
        assertEquals("任务已添加，请到下载管理查看", DownloadSteps.download(activity));

        // high, std and super: the downloader's high, low and superHD
        DownloadSteps.assertDownloaded("第1讲,12:30_1010001.mp4", "/video/1010001-high.mp4");
        DownloadSteps.assertDownloaded("第2讲,15:05_1020001.mp4", "/video/1020001-low.mp4");
        DownloadSteps.assertDownloaded("第3讲,09:48_1030001.mp4", "/video/1030001-superhd.mp4");
    }
}

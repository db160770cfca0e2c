package pridera.pridera.BaiJiaYun.Download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadThreadPool;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.db.DownloadDBManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.CourseDetailsActivityTest;
import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.CacheUtils;

/** What the download tests share: a fresh downloader, the network, and choosing lessons to download. */
public final class DownloadSteps {
    private DownloadSteps() {
    }

    /**
     * The downloader of an earlier test (its tasks and database) is gone; storage is mounted. (The
     * test class points the app at the server before the app starts: TestApp.server() in
     * BeforeClass.)
     */
    public static void freshDownloader() {
        VideoDownloadManager.mInstance = null;
        DownloadDBManager.INSTANCE = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The network the phone is on: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for none. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The "仅在wifi下载" setting. */
    public static void wifiOnly(boolean on) {
        CacheUtils.putBoolean2(RuntimeEnvironment.getApplication(), "wifi", on);
    }

    /** The course's download screen, as the course screen's download button starts it. */
    public static DownloadCourseActivity open(String courseId) {
        CourseDetailsActivity course = CourseDetailsActivityTest.open(courseId);
        TestApp.click(course.findViewById(R.id.iv_download));
        Intent intent = shadowOf(course).getNextStartedActivity();
        final DownloadCourseActivity activity = Robolectric.buildActivity(DownloadCourseActivity.class, intent).setup().get();
        final ExpandableListView list = activity.findViewById(R.id.expandable);
        TestApp.waitFor("the lessons to download", () -> list.getExpandableListAdapter() != null && rows(list).size() > 1);
        return activity;
    }

    /** The group and child titles the list shows, in order. */
    public static List<String> rows(ExpandableListView list) {
        List<String> titles = new ArrayList<>();
        for (View row : shownRows(list)) {
            titles.add(title(row).getText().toString());
        }
        return titles;
    }

    private static TextView title(View row) {
        TextView child = row.findViewById(R.id.tvChildView);
        return child != null ? child : (TextView) row.findViewById(R.id.tvGroupView);
    }

    /** Ticks the lesson's box. */
    public static void tick(DownloadCourseActivity activity, String lesson) {
        ExpandableListView list = activity.findViewById(R.id.expandable);
        for (View row : shownRows(list)) {
            if (row.findViewById(R.id.tvChildView) != null && lesson.equals(title(row).getText().toString())) {
                TestApp.click(row.findViewById(R.id.child_checkbox));
                return;
            }
        }
        throw new AssertionError("no lesson " + lesson + " in " + rows(list));
    }

    /** Taps 下载 and waits for the toast the downloader's answer brings. */
    public static String download(DownloadCourseActivity activity) {
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.ll_Choice_Download));
        TestApp.waitFor("the download's answer", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The folder the app downloads into. */
    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), ".aindexudownloade");
    }

    /** Waits until the file holds what the server hands out under the path. */
    public static void assertDownloaded(String fileName, String served) {
        final File file = new File(folder(), fileName);
        final byte[] expected = TestApp.server().file(served);
        TestApp.waitFor(fileName, () -> file.isFile() && file.length() == expected.length);
        try {
            assertEquals(new String(expected, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps the downloader's threads (three, as many as the lessons a test chooses) busy until the
     * latch is counted down, so that downloads added meanwhile wait in its queue.
     */
    public static CountDownLatch holdDownloads() {
        final CountDownLatch latch = new CountDownLatch(1);
        DownloadThreadPool pool = VideoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getThreadPool();
        pool.setCorePoolSize(3);
        for (int i = 0; i < 3; i++) {
            pool.execute(() -> {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        return latch;
    }

    /** Downloads the lessons of the course, one by one as the user ticks them, and waits for each task. */
    public static void downloadLessons(String courseId, String... lessons) {
        DownloadCourseActivity activity = open(courseId);
        for (String lesson : lessons) {
            tick(activity, lesson);
        }
        assertEquals("任务已添加，请到下载管理查看", download(activity));
        final int count = lessons.length;
        TestApp.waitFor("the tasks", () -> tasksAdded() >= count);
    }

    private static int tasksAdded() {
        return VideoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getAllTask().size();
    }

    /** The download screen, from the Me tab's 我的下载. */
    public static DownloadActivity openDownloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.rb_me));
        TestApp.click(main.findViewById(R.id.rl_me_downble));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view of the download screen's page of that class. */
    public static View page(DownloadActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The texts of a row's views, by id. */
    public static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row views a list shows, after the next frame. */
    public static List<View> shownRows(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}

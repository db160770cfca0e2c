/*
 * Checks a course's handouts tab: the list shows two handouts, and tapping a row's download label
 * starts DownloadNotesService. Robolectric only records the service start, so the test builds the
 * service from that intent and runs one start command itself. The outcome is checked in three
 * places: the row's label, the file under the external download folder, and the records in
 * tab_download_notes. The test then deletes the handout through the activity's menu-selection
 * entry, using a proxied MenuItem. Each test runs logged in as user 1.
 */
package pridera.pridera.Fragment.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.CourseDetailsActivityTest;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Server.DownloadNotesService;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.Utils;

/** The handouts tab: a download through DownloadNotesService, and deleting it again. */
@RunWith(RobolectricTestRunner.class)
public class CourseNotesDownloadFragmentTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedIn() {
        TestApp.logIn(1);
    }

    private static String state(ListView list, int row) {
        return CourseDetailsActivityTest.text(list.getAdapter().getView(row, null, list), R.id.tv_notes_download);
    }

    /**
     * Counts the tab_download_notes records for one handout key and closes the cursor. It gives 1
     * after the download and 0 after the delete.
     */
    private static int rows(String key) {
        Cursor cursor = Model.getInstance().getDbManager().query(
                "select * from tab_download_notes where notes_key=?", new String[]{key});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** The "delete" choice of the row's long-press menu, as the list hands it on. */
    private static MenuItem deleteChoice(final View row, final int position) {
        // The menu info holds the row view, and the position is passed as both position and id.
        // The delete handler reads them back through getMenuInfo.
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, position);
        // A dynamic proxy implements MenuItem without a concrete class. Only these methods answer:
        // group 100, item id and order 0, and the delete title.
        return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[]{MenuItem.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getMenuInfo":
                            return info;
                        case "getGroupId":
                            return 100;
                        case "getItemId":
                        case "getOrder":
                            return 0;
                        case "getTitle":
                            return "删除下载文件";
                        default:
                            // A proxy handler that returns null for a primitive boolean result
                            // throws NullPointerException, so boolean methods get false. Every
                            // other method gets null.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    @Test
    public void aHandoutDownloadsAndIsDeleted() throws Exception {
        CourseDetailsActivity activity = CourseDetailsActivityTest.open("1");
        ((ViewPager) activity.findViewById(R.id.viewpage_fragment)).setCurrentItem(3);
        // Page index 3 is the fourth tab. Idling lets the page switch attach that tab's fragment
        // before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = CourseDetailsActivityTest.tab(activity, CourseNotesDownloadFragment.class)
                .getView().findViewById(R.id.lv_notes_dowload);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("数量关系讲义.pdf", CourseDetailsActivityTest.text(row, R.id.tv_notes_name));
        assertEquals("下载", state(list, 0));

        TestApp.click(row.findViewById(R.id.tv_notes_download));
        // The tap only records the service intent. getNextStartedService takes that intent so it
        // can start the real service with flags 0 and start id 1.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadNotesService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadNotesService.class, started).create().startCommand(0, 1);
        // The download finishes asynchronously, so the row's label is polled until it reads
        // downloaded, instead of being checked once.
        TestApp.waitFor("downloaded", () -> "已下载".equals(state(list, 0)));
        File file = new File(Utils.getExternalDirPath("ShengRuXiaZai"), "数量关系讲义.pdf");
        assertEquals("数量关系讲义：比例、工程、行程问题的解法。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, rows("1"));
        // Row 1 still shows the download label, so only the tapped handout changed.
        assertEquals("下载", state(list, 1));

        // Feeds the choice in through the activity's menu-selection entry with the context-menu
        // feature id, the way the platform delivers a long-press menu choice.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, deleteChoice(row, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, rows("1"));
        assertEquals("下载", state(list, 0));
        // Deleting removes the file and its record but keeps the handout in the list, back at the
        // download label.
        assertTrue(list.getAdapter().getCount() == 2);
    }
}

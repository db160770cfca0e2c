/*
 * Robolectric test that the Application built from the manifest is MyAppliction and that its
 * onCreate has run. It checks that the static context points at that Application, that the
 * database holds each of the listed tables, and that the shared OkHttp client has 120 000 ms
 * (two-minute) connect and read timeouts.
 */
package pridera.pridera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** The app's start as Android runs it: the manifest's Application and its onCreate. */
@RunWith(RobolectricTestRunner.class)
public class MyApplictionTest {

    @Test
    public void onCreateOpensTheDatabaseAndHandsTheClientOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppliction);
        assertSame(RuntimeEnvironment.getApplication(), MyAppliction.getAppContext());

        Set<String> tables = new HashSet<>();
        // Reads the table names from sqlite_master, SQLite's own catalogue, so the check depends
        // on no table's columns or rows.
        Cursor cursor = Model.getInstance().getDbManager()
                .rawQuery("select name from sqlite_master where type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : new String[]{"tab_search", "tab_live_search", "tab_book_search", "tab_modify_search",
                "tab_play_record", "tab_download_vid", "tab_download_complete", "tab_download_notes"}) {
            assertTrue(table, tables.contains(table));
        }

        assertEquals(120_000, OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis());
        assertEquals(120_000, OkHttpUtils.getInstance().getOkHttpClient().readTimeoutMillis());
    }
}

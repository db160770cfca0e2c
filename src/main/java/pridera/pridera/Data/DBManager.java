/*
 * Keeps the app's local SQLite records behind one helper. The tables are created the first time
 * the database file is opened, each add or insert method writes one new row, and query or rawQuery
 * return a raw cursor. No table has a key or unique constraint, so repeated calls with the same
 * value add repeated rows. Saving a play position again for the same id adds a second row rather
 * than replacing the first.
 */
package pridera.pridera.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：搜索历史、播放记录、下载记录、讲义下载记录。
 * 所有列都按文本存取（调用者用 getString 读）。
 */
public class DBManager {

    private static final String DB_NAME = "pridera.db";
    private static final int DB_VERSION = 1;

    /** 课程搜索历史 */
    public static final String TAB_SEARCH = "tab_search";
    /** 直播搜索历史 */
    public static final String TAB_LIVE_SEARCH = "tab_live_search";
    /** 图书搜索历史 */
    public static final String TAB_BOOK_SEARCH = "tab_book_search";
    /** 申论批改搜索历史 */
    public static final String TAB_MODIFY_SEARCH = "tab_modify_search";
    /** 播放记录：id 视频id，record 播放位置 */
    public static final String TAB_PLAY_RECORD = "tab_play_record";
    /** 下载中的视频 vid */
    public static final String TAB_DOWNLOAD_VID = "tab_download_vid";
    /** 已下载完成的视频 */
    public static final String TAB_DOWNLOAD_COMPLETE = "tab_download_complete";
    /** 已下载的讲义 */
    public static final String TAB_DOWNLOAD_NOTES = "tab_download_notes";

    private final DBHelper helper;

    public DBManager(Context context) {
        // Passing the application context keeps the helper from holding on to an Activity.
        helper = new DBHelper(context.getApplicationContext());
    }

    /*******************************查询和删除**************************************/

    public Cursor query(String sql, String[] selectionArgs) {
        // Both query methods do the same thing; the caller owns the returned cursor and must close
        // it.
        return helper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return helper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * @return 删除的行数
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row of the table, and the count returned is then the
        // number of rows the table held.
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /*******************************搜索历史**************************************/

    public void addCourseSearch(String name) {
        insert(TAB_SEARCH, "name", name);
    }

    public void addLiveSearch(String name) {
        insert(TAB_LIVE_SEARCH, "live_name", name);
    }

    public void addBookSearch(String name) {
        insert(TAB_BOOK_SEARCH, "book_name", name);
    }

    public void addModifySearch(String name) {
        insert(TAB_MODIFY_SEARCH, "modify_name", name);
    }

    /*******************************播放和下载记录**************************************/

    /**
     * @param record 播放位置
     * @param id     视频id
     */
    public void savePlayRecord(String record, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("record", record);
        helper.getWritableDatabase().insert(TAB_PLAY_RECORD, null, values);
    }

    public void addDownloadVid(String vid) {
        insert(TAB_DOWNLOAD_VID, "vid", vid);
    }

    public void insertDownloadComplete(String name, String size, String time, String taskkey) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("size", size);
        values.put("time", time);
        values.put("taskkey", taskkey);
        helper.getWritableDatabase().insert(TAB_DOWNLOAD_COMPLETE, null, values);
    }

    /**
     * @param name 讲义名称
     * @param key  讲义的id
     */
    public void insertNotes(String name, String key) {
        ContentValues values = new ContentValues();
        values.put("notes_name", name);
        values.put("notes_key", key);
        helper.getWritableDatabase().insert(TAB_DOWNLOAD_NOTES, null, values);
    }

    /**
     * Shared by the single-column tables. SQLiteDatabase.insert returns the new row id, or -1 on
     * error instead of throwing; that value is dropped here, as in the other insert methods.
     */
    private void insert(String table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        helper.getWritableDatabase().insert(table, null, values);
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * onCreate runs only when the database file does not yet exist. With DB_VERSION at 1 and
         * onUpgrade empty, editing these statements alone leaves the tables of an installed
         * database unchanged.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TAB_SEARCH + " (name text)");
            db.execSQL("create table " + TAB_LIVE_SEARCH + " (live_name text)");
            db.execSQL("create table " + TAB_BOOK_SEARCH + " (book_name text)");
            db.execSQL("create table " + TAB_MODIFY_SEARCH + " (modify_name text)");
            db.execSQL("create table " + TAB_PLAY_RECORD + " (id text, record text)");
            db.execSQL("create table " + TAB_DOWNLOAD_VID + " (vid text)");
            db.execSQL("create table " + TAB_DOWNLOAD_COMPLETE + " (name text, size text, time text, taskkey text)");
            // The column order here differs from insertNotes, which does no harm because
            // ContentValues are matched by column name.
            db.execSQL("create table " + TAB_DOWNLOAD_NOTES + " (notes_key text, notes_name text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Stand-in for the Baijiayun downloader (com.baijiahulian.downloader, not served by any registry).
 * Downloads go through OkHttp 3; tasks are kept in SQLite.
 * DataBaseDao is the SQLite access of one table.
 */
package com.baijiahulian.downloader.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBaseDao<T> {
    private final SQLiteOpenHelper helper;

    public DataBaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected abstract String getTableName();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    public List<T> getAll() {
        return get(null, null);
    }

    public List<T> get(String selection, String[] selectionArgs) {
        return get(null, selection, selectionArgs, null, null, null, null);
    }

    public List<T> get(String[] columns, String selection, String[] selectionArgs, String groupBy,
                       String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(parseCursorToBean(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Returns the new row id, or -1. */
    public long create(T t) {
        return helper.getWritableDatabase().insert(getTableName(), null, getContentValues(t));
    }

    /** Inserts, or replaces the row with the same unique key; returns the row id, or -1. */
    public long replace(T t) {
        return helper.getWritableDatabase().replace(getTableName(), null, getContentValues(t));
    }

    public int update(T t, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(getTableName(), getContentValues(t), whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(getTableName(), whereClause, whereArgs);
    }

    public int deleteAll() {
        return delete(null, null);
    }
}

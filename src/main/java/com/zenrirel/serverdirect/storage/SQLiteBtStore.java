/*
 * Opens the "ZenriRel.db" SQLite database and, when the database is first created, defines the
 * events table that SQLiteEventDAO reads and writes.
 */
package com.zenrirel.serverdirect.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteBtStore extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ZenriRel.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which here leaves the existing
     * schema and rows as they are.
     */
    private static final int VERSION = 2;

    public SQLiteBtStore(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must match the constants in SQLiteEventDAO, which builds its inserts and
        // queries from them.
        db.execSQL(
                "create table events (" +
                        "occurred_on integer, " + // milliseconds since the epoch, taken from the Clock
                        "event_name text, " +
                        "parameters text, " +
                        "site_id text"  +
                        ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}

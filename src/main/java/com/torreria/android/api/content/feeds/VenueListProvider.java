/*
 * Gives content-provider-style access to the venue_summary table of a SQLite file at a
 * caller-chosen path. Queries, inserts, updates and deletes are all aimed at that single table,
 * whatever URI is passed.
 */
package com.torreria.android.api.content.feeds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;

public class VenueListProvider extends SQLiteContentProvider implements MimicContentProvider {

    static final String TABLE_NAME = "venue_summary";
    private final boolean mIsSyncInstance;
    private final File mDatabasePath;

    public VenueListProvider(File databasePath, boolean isSyncInstance) {
        mDatabasePath = databasePath;
        mIsSyncInstance = isSyncInstance;
        // onCreate is invoked directly here, and a false result aborts construction with a
        // RuntimeException.
        if (!onCreate()) {
            throw new RuntimeException("onCreate failed!");
        }
    }

    @Override
    public void close() {
        getDatabaseHelper().close();
    }
    
    @Override
    protected SQLiteOpenHelper createDatabaseHelper(Context context) {
        // The context argument is ignored; the helper opens the file at mDatabasePath.
        return new VenueListSQLiteOpenHelper(mDatabasePath);
    }
    
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);
        // No grouping or having clauses are applied, and the URI does not narrow the query.
        return qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    protected Uri insertInTransaction(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields null; otherwise
        // the row id becomes an item URI, so id 7 gives the item URI for 7.
        long id = getDatabaseHelper().getWritableDatabase().insert(TABLE_NAME, "entry_id", values);
        return id > 0 ? DatabaseInterface.FeedVenueListInterface.createItemUri(id) : null;
    }

    @Override
    protected int updateInTransaction(Uri uri, ContentValues values,
            String selection, String[] selectionArgs) {
        return getDatabaseHelper().getWritableDatabase().update(TABLE_NAME, values, selection, selectionArgs);
    }

    @Override
    protected int deleteInTransaction(Uri uri, String selection,
            String[] selectionArgs) {
        return getDatabaseHelper().getWritableDatabase().delete(TABLE_NAME, selection, selectionArgs);
    }

    @Override
    protected void notifyChange() {
        // do nothing
    }


}

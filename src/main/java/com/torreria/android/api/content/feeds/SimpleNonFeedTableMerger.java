/*
 * Copies every row of one table in the diff database into the same table of the main database,
 * inside a single transaction on the main database. Each diff row becomes ContentValues, its row
 * id column is dropped, and DbUtils.dbReplaceOrThrow writes it keyed by the merge-by columns. Rows
 * for which that returns a non-positive id are counted as failures and logged rather than aborting
 * the merge.
 */
package com.torreria.android.api.content.feeds;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torreria.android.api.utils.DbUtils;

/**
 * Merges a non-feed table of the "diff" database into the main database by
 * replacing records matched by the given merge-by columns.
 */
public class SimpleNonFeedTableMerger {
    
    private static final String TAG = SimpleNonFeedTableMerger.class.getSimpleName();
    private final SQLiteContentProvider mMain;
    private final SQLiteContentProvider mDiffs;
    private final String mTable;
    private final String mRowidColumn;
    private final String[] mMergeByColumns;

    public SimpleNonFeedTableMerger(SQLiteContentProvider main, SQLiteContentProvider diffs, 
            String table, String rowidColumnName, String[] mergeByColumns) {
        mMain = main;
        mDiffs = diffs;
        mTable = table;
        mRowidColumn = rowidColumnName;
        mMergeByColumns = mergeByColumns;
    }
    
    /**
     * Merges the table in the context of a transaction. Any thrown exceptions will
     * roll back the changes.
     * @throws SQLiteException
     */
    public void merge() throws SQLiteException {
        Log.i(TAG, "Starting non-feed merge of " + mTable + "...");
        final SQLiteDatabase mainDb = mMain.getDatabaseHelper().getWritableDatabase();
        // If doMerge throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls back every row written so far.
        mainDb.beginTransaction();
        try {
            doMerge();
            mainDb.setTransactionSuccessful();
        } finally {
            mainDb.endTransaction();
        }
    }

    private void doMerge() throws SQLiteException {
        final SQLiteDatabase mainDb = mMain.getDatabaseHelper().getWritableDatabase();
        final SQLiteDatabase diffsDb = mDiffs.getDatabaseHelper().getReadableDatabase();
        
        Cursor diffsCursor = diffsDb.query(mTable, null, null, null, null, null, null);
        int numMerges = 0;
        int numErrors = 0;
        try {
            final ContentValues values = new ContentValues();
            while (diffsCursor.moveToNext()) {
                // The ContentValues object is reused across rows, so it is cleared first to hold
                // only the current row's columns.
                values.clear();
                DbUtils.mapToValues(diffsCursor, values);
                // The diff database's row id is not carried over; matching against main rows
                // relies on the merge-by columns instead.
                values.remove(mRowidColumn);
                if (DbUtils.dbReplaceOrThrow(mainDb, mTable, mRowidColumn, mMergeByColumns, values) > 0L) {
                    numMerges++;
                } else {
                    numErrors++;
                }
            }
            Log.i(TAG, "Successfully merged " + numMerges + " records" + " (" + numErrors + " failed)");
        } finally {
            diffsCursor.close();
        }
    }
}

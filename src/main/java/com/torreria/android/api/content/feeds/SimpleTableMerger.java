package com.torreria.android.api.content.feeds;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.torreria.android.api.utils.DbUtils;
import com.torreria.feedapi.client.base.model.FeedEntry;

/**
 * This class merges a feed table of the "diff" database with the main database,
 * replaying each diff record's server action (created, modified or deleted)
 * onto the main table.
 */
public class SimpleTableMerger {

    private static final String TAG = SimpleTableMerger.class.getSimpleName();

    private static final boolean DEBUG_EACH_ENTRY = false;
    private static final boolean DEBUG_IGNORE_MODIFIED_CONFLICT = true;
    private static final boolean DEBUG_MERGE = true;

    private final SQLiteContentProvider mMain;
    private final SQLiteContentProvider mDiffs;
    private final String mTableName;
    private final Uri mTableUri;
    private boolean mPermitYields;

    public SimpleTableMerger(SQLiteContentProvider main, SQLiteContentProvider diffs, String tableName, Uri tableUri) {
        mMain = main;
        mDiffs = diffs;
        mTableName = tableName;
        mTableUri = tableUri;
    }
    
    public void setPermitYields(boolean enabled) {
        mPermitYields = enabled;
    }

    /**
     * Merges the table.
     * The caller must make sure there is an active transaction on the main provider's database.
     * @throws IllegalStateException if the main database is not locked by the current thread
     */
    public void merge() {
        SQLiteDatabase mainDb = mMain.getDatabaseHelper().getWritableDatabase();
        // This check only shows that the thread holds the lock; the caller owns the transaction
        // and decides whether it commits.
        if (!mainDb.isDbLockedByCurrentThread()) {
            throw new IllegalStateException("this must be called from within a DB transaction on the main provider");
        }
        Log.i(TAG, mTableName + ": starting table merge...");
        doMerge(mainDb);
    }

    private void doMerge(SQLiteDatabase mainDb) {
        Log.i(TAG, mTableName + ": fetching records...");
        final String[] minProjection = new String [] {
                "entry_id",
                "modified_date",
        };
        
        // both cursors are ordered by id so they can be walked in tandem
        Cursor mainAllRecords = mMain.query(mTableUri, minProjection, null, null, "entry_id");
        try {
            Cursor diffRecords = mDiffs.query(mTableUri, null, null, null, "entry_id");
            try {
                doMergeImpl(mainDb, mainAllRecords, diffRecords);
            } finally {
                diffRecords.close();
            }
        } finally {
            mainAllRecords.close();
        }
    }

    private void doMergeImpl(SQLiteDatabase mainDb, Cursor mainAllRecords, Cursor diffRecords) {
        final String id = "entry_id";
        final String modified_time = "modified_date";
        final String server_action = "server_action";

        final int mainIdColumn = mainAllRecords.getColumnIndexOrThrow(id);
        mainAllRecords.getColumnIndexOrThrow(modified_time);

        final int diffIdColumn = diffRecords.getColumnIndexOrThrow(id);
        final int diffModifiedTimeColumn = diffRecords.getColumnIndexOrThrow(modified_time);
        final int diffServerActionColumn = diffRecords.getColumnIndexOrThrow(server_action);
        
        int merges = 0;
        int warnings = 0;
        Log.i(TAG, mTableName + ": replaying diffs...");
        // Since both cursors are sorted by entry_id, the main cursor only moves forward, and the
        // walk is a single linear pass over both tables.
        mainAllRecords.moveToFirst();
        while (diffRecords.moveToNext()) {
            if (mPermitYields) {
                // Yielding lets other threads use the database partway through the transaction, so
                // a merge running in parallel may see the changes made so far.
                mainDb.yieldIfContendedSafely();
            }
            
            final String diffId = diffRecords.getString(diffIdColumn);
            final long diffModTime = diffRecords.getLong(diffModifiedTimeColumn);
            // valueOf throws IllegalArgumentException for any action name it does not know, which
            // ends the merge.
            final FeedEntry.ServerAction diffAction = FeedEntry.ServerAction.valueOf(
                    diffRecords.getString(diffServerActionColumn));

            final boolean foundMatch = advanceToMatchingRecord(mainAllRecords, mainIdColumn, diffId);

            switch (diffAction) {
                case CREATED:
                case MODIFIED:
                    if (foundMatch) {
                        // a CREATED record that already exists is only warned about;
                        // the existing record is updated either way
                        boolean isConflict = (diffAction == FeedEntry.ServerAction.CREATED);
                        if (isConflict) {
                            Log.w(TAG, "CREATED conflict: diff record with id=" + diffId + ", diffModTime=" + diffModTime 
                                    + " already exists");
                            warnings++;
                        }
                        merges++;
                        mergeUpdate(diffRecords, diffId);
                    } else {
                        // no main record exists, so insert it
                        merges++;
                        mergeInsert(diffRecords);
                    }
                    break;
                    
                case DELETED:
                    if (!foundMatch) {
                        // DELETED action on a record that doesn't exist
                        Log.w(TAG, "DELETED conflict: diff record with id=" + diffId + ", diffModTime=" + diffModTime 
                                + " does not exist");
                                
                        // continue skips the advance at the bottom of the loop; this is harmless
                        // here because no main record matched.
                        continue;
                    }

                    merges++;
                    mergeDelete(diffId);
                    break;
                    
                default:
                    break;
            }
            
            // The main cursor moves past a matched id so the next diff id is compared with the
            // following row; this relies on the diff ids being unique and in ascending order.
            if (foundMatch) {
                mainAllRecords.moveToNext();
            }
        }
        Log.i(TAG, mTableName + ": merged " + merges + " records with " + warnings + " warnings...");
    }

    private void mergeInsert(Cursor diffRecords) {
        // Every diff column, server_action included, is copied, so the main table must have the
        // same columns.
        ContentValues values = DbUtils.mapToValues(diffRecords, new ContentValues());
        mMain.insertInTransaction(mTableUri, values);
    }

    private void mergeUpdate(Cursor diffRecords, String id) {
        ContentValues values = DbUtils.mapToValues(diffRecords, new ContentValues());
        mMain.updateInTransaction(mTableUri, 
                values,
                "entry_id = ?", 
                new String[]{id});
    }

    private void mergeDelete(String id) {
        // the record is deleted outright rather than tombstoned
        mMain.deleteInTransaction(
                mTableUri,
                "entry_id = ?", 
                new String[]{id});
    }

    /**
     * Advances the cursor position until it points to a record with an id
     * that matches (equals) the given id or is the first record that
     * succeeds the given id, if any. The cursor must already be positioned
     * on a record (or after the last one).
     * 
     * @param cursor -- must be sorted by id ascending
     * @param needleId the id to look for
     * @return true if the record was found, false otherwise
     */
    private boolean advanceToMatchingRecord(Cursor cursor, int idColumn, String needleId) {
        boolean found = false;
        while (!cursor.isAfterLast()) {
            String hay = cursor.getString(idColumn);
            // The comparison is String.compareTo, so the SQL ORDER BY on entry_id must produce the
            // same ordering, or matches will be missed.
            int cmp = hay.compareTo(needleId);
            if (cmp > 0) {
                // all items are ordered by id, no need to keep processing
                break;
            } else if (cmp == 0) {
                found = true;
                break;
            }
            cursor.moveToNext();
        }
        return found;
    }
}

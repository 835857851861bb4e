/*
 * Runs each insert, update, delete and batch of a SQLite-backed content provider inside a
 * transaction on the helper's writable database, and calls notifyChange afterwards. The subclass
 * supplies the helper and the hooks that do the actual writes. onCreate must run first, because it
 * creates the helper that every write uses.
 */
package com.torreria.android.api.content.feeds;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A content provider over one SQLite database whose writes (single ones and batches) each run in
 * a transaction; used directly, as a plain object, by the sync managers.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // If the subclass returns no helper, onCreate reports failure.
        mOpenHelper = createDatabaseHelper(getContext());
        return mOpenHelper != null;
    }

    protected abstract SQLiteOpenHelper createDatabaseHelper(Context context);

    /**
     * The *InTransaction hooks run inside a transaction that is already open, which the caller
     * begins and ends; a hook must not end it itself.
     */
    protected abstract Uri insertInTransaction(Uri uri, ContentValues values);

    protected abstract int updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    protected abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs);

    protected abstract void notifyChange();

    public SQLiteOpenHelper getDatabaseHelper() {
        return mOpenHelper;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final Uri result;
        // setTransactionSuccessful is reached only when the hook returns normally. Otherwise
        // endTransaction rolls the write back, and the exception propagates without calling
        // notifyChange.
        db.beginTransaction();
        try {
            result = insertInTransaction(uri, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // This is called after endTransaction, so observers are told only once the write has been
        // committed.
        notifyChange();
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int count;
        // Follows the same commit-or-roll-back pattern as insert.
        db.beginTransaction();
        try {
            count = updateInTransaction(uri, values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int count;
        db.beginTransaction();
        try {
            count = deleteInTransaction(uri, selection, selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
        return count;
    }

    /** Applies the whole batch in one transaction; an operation that fails rolls all back. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // There is one result slot per operation, filled in order. op.apply receives the array so
        // that an operation can refer back to the results of earlier ones.
        final ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        db.beginTransaction();
        try {
            for (int i = 0; i < operations.size(); i++) {
                final ContentProviderOperation op = operations.get(i);
                // There is never a yield before the first operation. Later operations marked as
                // yield-allowed let another thread that is waiting on the database run between
                // steps.
                if (i > 0 && op.isYieldAllowed()) {
                    db.yieldIfContendedSafely();
                }
                results[i] = op.apply(this, results, i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // This runs once for the whole batch, not once per operation.
        notifyChange();
        return results;
    }
}

/*
 * Opens one read-only SQLiteDatabase for a file path on first use and shares it among callers
 * until close.
 */
package com.torreria.android.api.dao;

import android.database.sqlite.SQLiteDatabase;

/** Opens a downloaded dataset (venue or reference database file) for reading. */
public class PISQLiteHelper {
    private final String mPath;
    private SQLiteDatabase mDb;

    public PISQLiteHelper(String path) {
        mPath = path;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        // Also reopens after close() or an outside close, so the helper stays usable. Synchronized
        // so that concurrent callers cannot open two handles.
        if (mDb == null || !mDb.isOpen()) {
            mDb = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
        }
        return mDb;
    }

    public synchronized void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }
}

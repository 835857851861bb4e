/*
 * Room-backed storage for Ewt rows: insert upserts one row, deleteAll clears the table, and getOne
 * returns a single row or null. Each method passes a Callable to CoroutinesRoom.execute and
 * returns its result, so callers use them as suspend functions. The insertion adapter and delete
 * statement are created once in the constructor and reused, while the select query is acquired per
 * call and released once its cursor closes. getOne reads with LIMIT 1 and no ORDER BY, so when
 * several rows exist the query does not fix which one comes back.
 */
package com.dradalin.chatsdk.persistence;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EwtEwtDao_Impl implements Ewt.EwtDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfEwt;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EwtEwtDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfEwt = new EntityInsertionAdapter<Ewt>(database) {
            @Override
            public String createQuery() {
                // The nine placeholders match the nine listed columns in order. INSERT OR REPLACE
                // replaces a row that clashes on a unique key. nullif stores an id of 0 as NULL
                // and any other id as given: 0 becomes NULL, and 5 stays 5.
                return "INSERT OR REPLACE INTO `Ewt` (`displayType`,`minimumInMinutes`,`maximumInMinutes`,`queuePositionDisplayType`,`queuePosition`,`nextPollInSeconds`,`queueSize`,`queueOrdinal`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Ewt ewt) {
                // Only the two text columns can be null, and they go through bindNull. The numeric
                // getters are bound directly with bindLong, with ints widened to long.
                if (ewt.get_displayType() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ewt.get_displayType());
                }
                supportSQLiteStatement.bindLong(2, ewt.getMinimumInMinutes());
                supportSQLiteStatement.bindLong(3, ewt.getMaximumInMinutes());
                if (ewt.get_queuePositionDisplayType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ewt.get_queuePositionDisplayType());
                }
                supportSQLiteStatement.bindLong(5, ewt.get_queuePosition());
                supportSQLiteStatement.bindLong(6, ewt.getNextPollInSeconds());
                supportSQLiteStatement.bindLong(7, ewt.getQueueSize());
                supportSQLiteStatement.bindLong(8, ewt.getQueueOrdinal());
                // Index 9 feeds the nullif(?, 0) placeholder, so an id of 0 lands as NULL.
                supportSQLiteStatement.bindLong(9, ewt.getId());
            }
        };
        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM Ewt";
            }
        };
    }

    /**
     * Empty because each Ewt column is a String, int or long that needs no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.dradalin.chatsdk.persistence.Ewt.EwtDao
    public Object insert(Ewt ewt, Continuation<? super Unit> continuation) {
        // The true flag runs the callable in Room's transaction context. The returned Object is
        // either Unit or the suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // endTransaction in finally without setTransactionSuccessful rolls back the insert
                // if it throws.
                EwtEwtDao_Impl.this.__db.beginTransaction();
                try {
                    EwtEwtDao_Impl.this.__insertionAdapterOfEwt.insert(ewt);
                    EwtEwtDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EwtEwtDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.dradalin.chatsdk.persistence.Ewt.EwtDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and released after
                // endTransaction in finally, whether or not the delete succeeds.
                SupportSQLiteStatement acquire = EwtEwtDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                EwtEwtDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    EwtEwtDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EwtEwtDao_Impl.this.__db.endTransaction();
                    EwtEwtDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // com.dradalin.chatsdk.persistence.Ewt.EwtDao
    public Object getOne(Continuation<? super Ewt> continuation) {
        // LIMIT 1 with no ORDER BY gives at most one row, but not a chosen one. There are no bind
        // arguments, hence 0.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Ewt LIMIT 1", 0);
        // false means the read runs outside a transaction. The cancellation signal lets a
        // cancelled coroutine abort the query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Ewt>() {
            @Override // java.util.concurrent.Callable
            public Ewt call() throws Exception {
                Ewt ewt;
                Cursor query = DBUtil.query(EwtEwtDao_Impl.this.__db, acquire, false, null);
                try {
                    // All nine column positions are resolved by name up front, and a missing
                    // column throws before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "displayType");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "minimumInMinutes");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "maximumInMinutes");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "queuePositionDisplayType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "queuePosition");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "nextPollInSeconds");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "queueSize");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "queueOrdinal");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // moveToFirst is false on an empty table, so getOne returns null rather than
                    // throwing, and callers must handle null.
                    if (query.moveToFirst()) {
                        // Text columns map NULL to null, numeric columns are read with getInt and
                        // id with getLong, mirroring the insert bindings. Constructor arguments
                        // follow the column order.
                        ewt = new Ewt(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9));
                    } else {
                        ewt = null;
                    }
                    return ewt;
                } finally {
                    // The cursor is closed first and then the query released, on both success and
                    // failure.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }
}

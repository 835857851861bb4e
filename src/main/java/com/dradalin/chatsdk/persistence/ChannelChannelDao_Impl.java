/*
 * Room-backed storage for Channel rows: insert upserts one channel, deleteAll empties the table,
 * and all reads every row back into Channel objects. Each method hands a Callable to
 * CoroutinesRoom.execute and returns what that returns, so callers use them as suspend functions
 * with the Continuation as the last argument. The insertion adapter and the delete statement are
 * built once in the constructor against the same RoomDatabase and reused by every call. The select
 * query is acquired fresh on each call and released after its cursor is closed.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChannelChannelDao_Impl implements Channel.ChannelDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfChannel;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChannelChannelDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that clashes on a unique key before
                // writing, so inserting the same key twice leaves one row. nullif turns a bound id
                // of 0 into NULL: id 0 is stored as NULL, while id 12 is stored as 12.
                return "INSERT OR REPLACE INTO `Channel` (`name`,`title`,`label`,`subtitle`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Channel channel) {
                // Placeholders are 1-based and follow the column list above: name, title, label,
                // subtitle, id. A null string goes through bindNull, so bindString only ever gets
                // a value.
                if (channel.getName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, channel.getName());
                }
                if (channel.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, channel.getTitle());
                }
                if (channel.getLabel() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, channel.getLabel());
                }
                if (channel.getSubtitle() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, channel.getSubtitle());
                }
                supportSQLiteStatement.bindLong(5, channel.getId());
            }
        };
        // One compiled DELETE is shared across calls, so each use must pair acquire with release.
        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM Channel";
            }
        };
    }

    /**
     * Empty because every Channel column maps straight to a String or a long with no type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.dradalin.chatsdk.persistence.Channel.ChannelDao
    public Object insert(Channel channel, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable in its transaction context. The returned
        // Object is either Unit or the coroutine suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // endTransaction sits in finally, so if the insert throws it runs without the
                // success mark and the write rolls back.
                ChannelChannelDao_Impl.this.__db.beginTransaction();
                try {
                    ChannelChannelDao_Impl.this.__insertionAdapterOfChannel.insert(channel);
                    ChannelChannelDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelChannelDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.dradalin.chatsdk.persistence.Channel.ChannelDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released only after
                // endTransaction in finally, so it is returned for reuse even when the delete
                // throws.
                SupportSQLiteStatement acquire = ChannelChannelDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                ChannelChannelDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ChannelChannelDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelChannelDao_Impl.this.__db.endTransaction();
                    ChannelChannelDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // com.dradalin.chatsdk.persistence.Channel.ChannelDao
    public Object all(Continuation<? super List<Channel>> continuation) {
        // There are no bind arguments, hence 0. The query is released in the callable's finally,
        // after the cursor is closed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Channel", 0);
        // false means the read runs outside a transaction. The cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Channel>>() {
            @Override // java.util.concurrent.Callable
            public List<Channel> call() throws Exception {
                Cursor query = DBUtil.query(ChannelChannelDao_Impl.this.__db, acquire, false, null);
                try {
                    // Column positions are looked up by name once, before the loop;
                    // getColumnIndexOrThrow fails at once if any column is missing.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "label");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "subtitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // The list is sized to the row count, so an empty table yields an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Each NULL text column becomes a null field, and id is read with getLong,
                        // matching how insert binds it.
                        arrayList.add(new Channel(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }
}

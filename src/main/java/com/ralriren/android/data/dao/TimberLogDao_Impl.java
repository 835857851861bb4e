/*
 * Stores request and response records (timestamp, method, URL, status code, headers, bodies and a
 * response hash) in the TimberLog table and exposes them as a Flow. Each insert runs in its own
 * transaction. The Flow re-runs its query whenever Room reports that the TimberLog table changed,
 * so every new insert leads to a fresh emission of the whole list, newest first.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ralriren.android.data.local.model.TimberLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimberLogDao_Impl implements TimberLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimberLog> __insertionAdapterOfTimberLog;

  public TimberLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order must follow the column list, which is not alphabetical: timestamp goes to a,
    // method to b, url to c, code to d, request headers to g, request body to h, response headers
    // to i, response body to e and response hash to f. The read loop below uses the same mapping,
    // so changing one side alone stores or reads fields in the wrong columns.
    this.__insertionAdapterOfTimberLog = new EntityInsertionAdapter<TimberLog>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, TimberLog value) {
        statement.bindLong(1, value.getTimestamp());
        statement.bindString(2, value.getMethod());
        statement.bindString(3, value.getUrl());
        statement.bindLong(4, value.getCode());
        statement.bindString(5, value.getRequestHeaders());
        statement.bindString(6, value.getRequestBody());
        statement.bindString(7, value.getResponseHeaders());
        statement.bindString(8, value.getResponseBody());
        statement.bindString(9, value.getResponseHash());
      }

      @Override
      protected String createQuery() {
        // OR REPLACE overwrites an existing row that collides on a key rather than throwing.
        return "INSERT OR REPLACE INTO `TimberLog` (`a`,`b`,`c`,`d`,`g`,`h`,`i`,`e`,`f`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertTimberLog(final TimberLog timberLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimberLog.insert(timberLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TimberLog>> getTimberLogsFlow() {
    // Column a holds the timestamp, so DESC returns the newest entries first. For example, stored
    // timestamps 100, 300 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM TimberLog ORDER BY a DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the TimberLog table and calls the callable again after each change. The
    // true flag asks Room to run the query in a transaction, and the callable also opens one
    // itself, so the count and the row reads see the same data.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"TimberLog"}, new Callable<List<TimberLog>>() {
      @Override
      public List<TimberLog> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indices are looked up by name on every run, and a missing column throws
            // before any row is read.
            final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "a");
            final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
            final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
            final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
            final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "g");
            final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
            final int _cursorIndexOfI = CursorUtil.getColumnIndexOrThrow(_cursor, "i");
            final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "e");
            final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "f");
            // The list is presized from the cursor count. An empty table yields an empty list,
            // which is still emitted.
            final List<TimberLog> _result = new ArrayList<TimberLog>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfA);
              final String _tmpMethod;
              _tmpMethod = _cursor.getString(_cursorIndexOfB);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfC);
              final int _tmpCode;
              _tmpCode = _cursor.getInt(_cursorIndexOfD);
              final String _tmpRequestHeaders;
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfG);
              final String _tmpRequestBody;
              _tmpRequestBody = _cursor.getString(_cursorIndexOfH);
              final String _tmpResponseHeaders;
              _tmpResponseHeaders = _cursor.getString(_cursorIndexOfI);
              final String _tmpResponseBody;
              _tmpResponseBody = _cursor.getString(_cursorIndexOfE);
              final String _tmpResponseHash;
              _tmpResponseHash = _cursor.getString(_cursorIndexOfF);
              _result.add(new TimberLog(_tmpTimestamp,_tmpMethod,_tmpUrl,_tmpCode,_tmpRequestHeaders,_tmpRequestBody,_tmpResponseHeaders,_tmpResponseBody,_tmpResponseHash));
            }
            // The transaction is marked successful only after every row has been read, so a
            // failure partway through the loop ends it without the success mark.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

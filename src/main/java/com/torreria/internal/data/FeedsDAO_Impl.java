/*
 * Saves and loads FeedRequestEntity rows in the last_feed_request table through Room. Writes go
 * through an EntityInsertionAdapter that binds the key, the date as epoch milliseconds via
 * DateConverter, and the status as its ordinal via FeedStatusConverter. Reads reverse the same
 * conversions column by column, so both directions must change together.
 */
package com.torreria.internal.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedsDAO_Impl implements FeedsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedRequestEntity> __insertionAdapterOfFeedRequestEntity;

  public FeedsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedRequestEntity = new EntityInsertionAdapter<FeedRequestEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a unique constraint replace the existing row instead
        // of failing; bind fills the three placeholders in column order.
        return "INSERT OR REPLACE INTO `last_feed_request` (`request_key`,`last_request_date`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedRequestEntity value) {
        if (value.getRequestKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRequestKey());
        }
        final Long _tmp;
        // A null date is stored as SQL NULL, otherwise as epoch milliseconds, e.g. new Date(1000)
        // binds 1000.
        _tmp = DateConverter.toTimestamp(value.getLastRequestDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // There is no null branch, so a null status throws here; EMPTY, the constructor default,
        // is stored as 2.
        stmt.bindLong(3, FeedStatusConverter.toOrdinal(value.getStatus()));
      }
    };
  }

  @Override
  public void insertFeedRequestEntity(FeedRequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedRequestEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FeedRequestEntity getFeedRequestEntity(String key) {
    final String _sql = "SELECT * from last_feed_request WHERE request_key = ? LIMIT 1";
    // The acquired query must be released after use, which the finally block does after closing
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and "= NULL" matches no row in SQL, so the method then returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfLastRequestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_request_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final FeedRequestEntity _result;
      // With LIMIT 1, at most one row is read; no matching row yields null, not an entity with
      // EMPTY status.
      if(_cursor.moveToFirst()) {
        final String _tmpRequestKey;
        _tmpRequestKey = _cursor.getString(_cursorIndexOfRequestKey);
        _result = new FeedRequestEntity(_tmpRequestKey);
        final Date _tmpLastRequestDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastRequestDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastRequestDate);
        }
        _tmpLastRequestDate = DateConverter.toDate(_tmp);
        _result.setLastRequestDate(_tmpLastRequestDate);
        final FeedRequestEntity.Status _tmpStatus;
        // A stored number outside 0 to 2 makes fromOrdinal throw ArrayIndexOutOfBoundsException.
        _tmpStatus = FeedStatusConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfStatus));
        _result.setStatus(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores and reads AdditionalPhoneNumber rows through Room, using a RoomDatabase handed in by the
 * caller. The constructor builds one insert adapter and one shared delete statement, and the
 * public methods reuse them. Each public method runs its work in its own transaction. If a step
 * throws before setTransactionSuccessful, endTransaction rolls the change back. Reads turn every
 * row of the table into a new list in cursor order. Inserts replace any existing row they conflict
 * with on a key.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.android.data.local.model.AdditionalPhoneNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r3.CursorUtil;
import r3.DBUtil;

import u3.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdditionalNumbersDao_Impl implements AdditionalNumbersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdditionalPhoneNumber> __insertionAdapterOfAdditionalPhoneNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdditionalPhoneNumbers;

  public AdditionalNumbersDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The column list order (id, content_key, content_value) must match the bind positions 1 to 3
    // used below.
    this.__insertionAdapterOfAdditionalPhoneNumber = new EntityInsertionAdapter<AdditionalPhoneNumber>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `AdditionalPhoneNumber` (`id`,`content_key`,`content_value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AdditionalPhoneNumber entity) {
        // A null Integer id is bound as SQL NULL rather than passed to bindLong, because unboxing
        // null into the primitive parameter would throw a NullPointerException.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // Key and value are bound with no null check, so both getters must return non-null strings
        // here.
        statement.bindString(2, entity.getContentKey());
        statement.bindString(3, entity.getContentValue());
      }
    };
    // The delete statement is built once and shared; callers must acquire it and release it again
    // after each use.
    this.__preparedStmtOfDeleteAllAdditionalPhoneNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdditionalPhoneNumber";
        return _query;
      }
    };
  }

  @Override
  public void createAdditionalPhoneNumbers(final AdditionalPhoneNumber model) {
    // Fails fast when called inside a suspending Room transaction, which this blocking method
    // could not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdditionalPhoneNumber.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAdditionalPhoneNumbers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back to the shared pool even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdditionalPhoneNumbers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.E();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllAdditionalPhoneNumbers.release(_stmt);
    }
  }

  @Override
  public List<AdditionalPhoneNumber> getAllAdditionalPhoneNumbers() {
    final String _sql = "SELECT * FROM AdditionalPhoneNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.d(_cursor, "id");
        final int _cursorIndexOfContentKey = CursorUtil.d(_cursor, "content_key");
        final int _cursorIndexOfContentValue = CursorUtil.d(_cursor, "content_value");
        // The list is sized from the row count, so an empty table gives an empty list, never null.
        final List<AdditionalPhoneNumber> _result = new ArrayList<AdditionalPhoneNumber>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AdditionalPhoneNumber _item;
          final Integer _tmpId;
          // Checks for NULL first, so a missing id stays null instead of being read through getInt
          // as a number.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpContentKey;
          _tmpContentKey = _cursor.getString(_cursorIndexOfContentKey);
          final String _tmpContentValue;
          _tmpContentValue = _cursor.getString(_cursorIndexOfContentValue);
          _item = new AdditionalPhoneNumber(_tmpId,_tmpContentKey,_tmpContentValue);
          _result.add(_item);
        }
        // Success is marked only after every row has been mapped, so all rows come from one
        // transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.f();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // An empty list means this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and reads AdditionalPhoneNumber rows in a Room database through the AdditionalNumbersDao
 * interface. The constructor prepares two reusable objects tied to the database, an
 * insert-or-replace adapter and a delete-all statement, which the two write methods then use. Each
 * method first asserts that no suspending transaction is running, then does its work inside its
 * own transaction. It marks the transaction successful only after the statement or the whole read
 * finishes, so an exception reaches endTransaction in a finally block without a commit.
 */
package com.ralriren.RalriRenAndroid.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdditionalNumbersDao_Impl implements AdditionalNumbersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdditionalPhoneNumber> __insertionAdapterOfAdditionalPhoneNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdditionalPhoneNumbers;

  public AdditionalNumbersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing one on a primary or unique key
    // overwrites it instead of raising a constraint error.
    this.__insertionAdapterOfAdditionalPhoneNumber = new EntityInsertionAdapter<AdditionalPhoneNumber>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdditionalPhoneNumber` (`id`,`content_key`,`content_value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdditionalPhoneNumber value) {
        // Each nullable field is bound as SQL NULL when absent. Passing a null boxed id straight
        // to bindLong would throw while unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContentKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentKey());
        }
        if (value.getContentValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAllAdditionalPhoneNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdditionalPhoneNumber";
        return _query;
      }
    };
  }

  @Override
  public void createAdditionalPhoneNumbers(AdditionalPhoneNumber additionalPhoneNumber) {
    // Throws if a coroutine (suspending) transaction is active, because this blocking call cannot
    // join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdditionalPhoneNumber.insert(additionalPhoneNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAdditionalPhoneNumbers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused. Releasing it in the finally block returns
    // it for the next caller even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdditionalPhoneNumbers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfContentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "content_key");
        final int _cursorIndexOfContentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "content_value");
        // The list is sized to the row count, so an empty table returns an empty list, never null.
        final List<AdditionalPhoneNumber> _result = new ArrayList<AdditionalPhoneNumber>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final AdditionalPhoneNumber _item;
          final Integer _tmpId;
          // Checking isNull first keeps a NULL id as null, where getInt alone would turn it into
          // 0.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpContentKey;
          if (_cursor.isNull(_cursorIndexOfContentKey)) {
            _tmpContentKey = null;
          } else {
            _tmpContentKey = _cursor.getString(_cursorIndexOfContentKey);
          }
          final String _tmpContentValue;
          if (_cursor.isNull(_cursorIndexOfContentValue)) {
            _tmpContentValue = null;
          } else {
            _tmpContentValue = _cursor.getString(_cursorIndexOfContentValue);
          }
          _item = new AdditionalPhoneNumber(_tmpId,_tmpContentKey,_tmpContentValue);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // This inner finally closes the cursor and releases the pooled query before the outer
        // finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because none of this DAO's queries needs a type converter.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

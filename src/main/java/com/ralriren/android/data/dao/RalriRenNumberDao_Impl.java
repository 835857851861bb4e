/*
 * Saves, clears and lists RalriRenNumber rows in a RoomDatabase passed in by the caller. The
 * constructor prepares one insert-or-replace adapter and one shared delete-all statement, and each
 * public method runs inside its own transaction. The boolean landline flag becomes 1 or 0 on the
 * way in and is read back by testing for non-zero. All methods block and refuse to run inside a
 * suspending transaction.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for RalriRenNumber rows, which store a boolean column as an integer.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RalriRenNumberDao_Impl implements RalriRenNumberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RalriRenNumber> __insertionAdapterOfRalriRenNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRalriRenPhoneNumbers;

  public RalriRenNumberDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The five bind positions follow the column order id, country, number, landline_only,
    // number_display; changing one means changing the other.
    this.__insertionAdapterOfRalriRenNumber = new EntityInsertionAdapter<RalriRenNumber>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RalriRenNumber` (`id`,`country`,`number`,`landline_only`,`number_display`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final RalriRenNumber entity) {
        // A null id is bound as NULL, because passing it to bindLong would unbox null and throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // Country, number and number display are bound without null checks and must all be
        // non-null.
        statement.bindString(2, entity.getCountry());
        statement.bindString(3, entity.getNumber());
        final int _tmp;
        // Example: getLandlineOnly() true is stored as 1 and false as 0.
        _tmp = entity.getLandlineOnly() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindString(5, entity.getNumberDisplay());
      }
    };
    this.__preparedStmtOfDeleteAllRalriRenPhoneNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RalriRenNumber";
        return _query;
      }
    };
  }

  @Override
  public void createRalriRenNumber(final RalriRenNumber model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRalriRenNumber.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRalriRenPhoneNumbers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally so it returns to the pool even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRalriRenPhoneNumbers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRalriRenPhoneNumbers.release(_stmt);
    }
  }

  @Override
  public List<RalriRenNumber> getAllRalriRenNumbers() {
    final String _sql = "SELECT * FROM RalriRenNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfLandlineOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "landline_only");
        final int _cursorIndexOfNumberDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_display");
        // Sized from the row count; an empty table yields an empty list, never null.
        final List<RalriRenNumber> _result = new ArrayList<RalriRenNumber>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RalriRenNumber _item;
          final Integer _tmpId;
          // Checking for NULL first keeps a missing id as null instead of reading it as a number.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
          final boolean _tmpLandlineOnly;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfLandlineOnly);
          // Any non-zero stored value counts as true. For example, 1 or 5 both map to true and 0
          // to false.
          _tmpLandlineOnly = _tmp != 0;
          final String _tmpNumberDisplay;
          _tmpNumberDisplay = _cursor.getString(_cursorIndexOfNumberDisplay);
          _item = new RalriRenNumber(_tmpId,_tmpCountry,_tmpNumber,_tmpLandlineOnly,_tmpNumberDisplay);
          _result.add(_item);
        }
        // Success is set only after every row is mapped, so a failure mid-read ends without a
        // commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are listed; the boolean conversion is written inline above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

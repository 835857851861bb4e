/*
 * Implements ModelDao on the `objects` table, which holds a nullable blob and a nullable text key
 * under an auto-increment id. The insert and both deletes check that the caller is not inside a
 * suspending transaction, then run in their own transaction. The single-key delete reuses one
 * shared prepared statement, and the multi-key delete compiles new SQL sized to its array. The
 * lookup turns the first matching row into a ModelRow.
 */
package com.ixrerex.persistence.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ModelDao_Impl implements ModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModelRow> __insertionAdapterOfModelRow;

  private final SharedSQLiteStatement __preparedStmtOfRemoveModel;

  public ModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelRow = new EntityInsertionAdapter<ModelRow>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
        // nonzero id is inserted as given, and OR ABORT makes a clash with an existing id fail the
        // statement.
        return "INSERT OR ABORT INTO `objects` (`id`,`binaryData`,`key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelRow value) {
        // The id is bound even when it is 0, because the nullif in the SQL decides whether it is
        // kept.
        stmt.bindLong(1, value.getId());
        if (value.getBinaryData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getBinaryData());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
      }
    };
    // One statement object is shared across removeModel calls, so each acquire must be matched by
    // a release.
    this.__preparedStmtOfRemoveModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM objects WHERE `key` = ?";
      }
    };
  }

  @Override
  public void insertModel(ModelRow modelRow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelRow.insert(modelRow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeModel(String key) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the finally block after endTransaction, so it goes back even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveModel.acquire();
    // In SQL, `key` = NULL is never true, so a null key deletes no rows.
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveModel.release(_stmt);
    }
  }

  @Override
  public void removeModels(String[] key) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM objects WHERE `key` IN (");
    // Adds one placeholder per array element, so three keys give "IN (?,?,?)"; binding below
    // starts at index 1 to match.
    StringUtil.appendPlaceholders(_stringBuilder, key.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : key) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ModelRow getModel(String key) {
    final String _sql = "SELECT * FROM objects WHERE `key` = ?";
    // The pooled query is sized for one argument and is released in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read, and a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBinaryData = CursorUtil.getColumnIndexOrThrow(_cursor, "binaryData");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final ModelRow _result;
      // Only the first row is read, so when several rows share a key the rest are ignored; with no
      // match the result is null.
      if (_cursor.moveToFirst()) {
        _result = new ModelRow();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setBinaryData(_cursor.getBlob(_cursorIndexOfBinaryData));
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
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

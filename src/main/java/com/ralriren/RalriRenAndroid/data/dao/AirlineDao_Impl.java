/*
 * Stores and reads Airline rows (code, name, logo_url) in a Room database through the AirlineDao
 * interface. The constructor builds one insert-or-replace adapter and two reusable delete
 * statements, one filtered by code and one for the whole table. Every method runs in its own
 * transaction and commits only after its statement or read completes. deleteAndInsertAirline wraps
 * the interface's default body in one outer transaction, so whatever that body writes commits or
 * rolls back as one unit. Lookups by code return null when nothing matches, and the list and count
 * queries return an empty list and 0 on an empty table.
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

import com.ralriren.RalriRenAndroid.data.local.model.Airline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AirlineDao_Impl implements AirlineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Airline> __insertionAdapterOfAirline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAirlineWithCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAirlines;

  public AirlineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row whose key clashes with an existing one is replaced, so inserting with the same key
    // again overwrites the stored name and logo URL instead of failing.
    this.__insertionAdapterOfAirline = new EntityInsertionAdapter<Airline>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Airline` (`code`,`name`,`logo_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Airline value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogoUrl());
        }
      }
    };
    // These queries name the table in lowercase while the insert uses `Airline`. SQLite matches
    // identifiers regardless of case, so both address the same table.
    this.__preparedStmtOfDeleteAirlineWithCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM airline WHERE code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAirlines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM airline";
        return _query;
      }
    };
  }

  @Override
  public void insertAirline(Airline airline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAirline.insert(airline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAirlineWithCode(String airlineCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAirlineWithCode.acquire();
    // A null code is bound as SQL NULL, and `code = NULL` is never true in SQL, so the delete then
    // removes no rows.
    if (airlineCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, airlineCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAirlineWithCode.release(_stmt);
    }
  }

  @Override
  public void deleteAllAirlines() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAirlines.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAirlines.release(_stmt);
    }
  }

  @Override
  public void deleteAndInsertAirline(String code, String name, String logoUrl) {
    // If the default body calls other methods of this DAO, their own transactions nest inside this
    // one. Nothing commits until this outer transaction ends after setTransactionSuccessful.
    __db.beginTransaction();
    try {
      // Runs the interface's default implementation inside one transaction.
      AirlineDao.DefaultImpls.deleteAndInsertAirline(this, code, name, logoUrl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int airlineCount() {
    final String _sql = "SELECT COUNT(*) FROM airline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // COUNT(*) always returns one row, so the 0 fallback applies only if the cursor has none.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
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

  @Override
  public Airline airlineForCode(String code) {
    final String _sql = "SELECT * FROM airline WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // With a null code the query compares `code = NULL`, which matches nothing, so the method
    // returns null.
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
        final Airline _result;
        // Only the first matching row is read. With no match the result is null, and any further
        // rows are ignored.
        if (_cursor.moveToFirst()) {
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpLogoUrl;
          if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
          }
          _result = new Airline(_tmpCode,_tmpName,_tmpLogoUrl);
        } else {
          _result = null;
        }
        // Success is marked only after mapping, so a failure such as a missing column in
        // getColumnIndexOrThrow leaves the transaction uncommitted.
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

  @Override
  public List<Airline> airlines() {
    final String _sql = "SELECT * from airline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
        // The list is sized to the row count, so an empty table yields an empty list rather than
        // null. Each column is null-checked so that SQL NULLs stay null in the Airline fields.
        final List<Airline> _result = new ArrayList<Airline>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Airline _item;
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpLogoUrl;
          if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
          }
          _item = new Airline(_tmpCode,_tmpName,_tmpLogoUrl);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Releases the cursor and the pooled query before the outer finally ends the transaction,
        // whether or not the read threw.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every Airline column is a string, so no type converter is
  // needed.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

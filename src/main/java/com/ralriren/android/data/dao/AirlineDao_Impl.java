/*
 * Keeps the Airline table (code, name, optional logo URL) in a RoomDatabase supplied by the
 * caller. The constructor prepares one insert adapter and two shared delete statements: one by
 * code and one for all rows. Each method reuses these and runs inside a transaction on the shared
 * database. deleteAndInsertAirline wraps the interface's default body in an outer transaction.
 * Calls it makes on this DAO then nest inside that transaction and commit or roll back as one
 * unit. The read methods return either a full list or a single Airline, which is null when no row
 * matches.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.android.data.local.model.Airline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r3.CursorUtil;
import r3.DBUtil;

import u3.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AirlineDao_Impl implements AirlineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Airline> __insertionAdapterOfAirline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAirlineWithCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAirlines;

  public AirlineDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Code and name are bound without checks and must be non-null; only logo_url may be NULL.
    this.__insertionAdapterOfAirline = new EntityInsertionAdapter<Airline>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Airline` (`code`,`name`,`logo_url`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Airline entity) {
        statement.bindString(1, entity.getCode());
        statement.bindString(2, entity.getName());
        if (entity.getLogoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogoUrl());
        }
      }
    };
    // The airline code is bound fresh on each acquire, so this one statement can serve any code.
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
  public void insertAirline(final Airline airline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAirline.insert(airline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The body comes from the interface's DefaultImpls. Wrapping it here means the DAO calls it
  // makes join one transaction. For example, if the insert fails after the delete, endTransaction
  // rolls the delete back too. Unlike the other methods, this one makes no
  // assertNotSuspendingTransaction check.
  @Override
  public void deleteAndInsertAirline(final String code, final String name, final String logoUrl) {
    __db.beginTransaction();
    try {
      AirlineDao.DefaultImpls.deleteAndInsertAirline(this, code, name, logoUrl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAirlineWithCode(final String airlineCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAirlineWithCode.acquire();
    int _argIndex = 1;
    // airlineCode goes to bindString with no null check, so a null code is not accepted here.
    _stmt.bindString(_argIndex, airlineCode);
    try {
      __db.beginTransaction();
      try {
        _stmt.E();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release always runs, even when the delete throws, so the shared statement is not left
      // checked out.
      __preparedStmtOfDeleteAirlineWithCode.release(_stmt);
    }
  }

  @Override
  public void deleteAllAirlines() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAirlines.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.E();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllAirlines.release(_stmt);
    }
  }

  @Override
  public List<Airline> airlines() {
    // The lower-case airline refers to the same Airline table, since SQLite table names are not
    // case-sensitive.
    final String _sql = "SELECT * from airline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // DBUtil.query runs the query against __db and returns a cursor that the inner finally
      // closes.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCode = CursorUtil.d(_cursor, "code");
        final int _cursorIndexOfName = CursorUtil.d(_cursor, "name");
        final int _cursorIndexOfLogoUrl = CursorUtil.d(_cursor, "logo_url");
        // An empty table yields an empty list, never null.
        final List<Airline> _result = new ArrayList<Airline>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Airline _item;
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLogoUrl;
          // Only logo_url is checked for NULL, matching the insert binding where it is the one
          // optional column.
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
        _cursor.close();
        _statement.f();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Airline airlineForCode(final String airlineCode) {
    final String _sql = "SELECT * FROM airline WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as NULL. In SQL, code = NULL is never true, so a null lookup matches no
    // row and the method returns null.
    if (airlineCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, airlineCode);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCode = CursorUtil.d(_cursor, "code");
        final int _cursorIndexOfName = CursorUtil.d(_cursor, "name");
        final int _cursorIndexOfLogoUrl = CursorUtil.d(_cursor, "logo_url");
        final Airline _result;
        // Only the first matching row is read. When no row matches, moveToFirst returns false and
        // the result is null.
        if (_cursor.moveToFirst()) {
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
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
        // Success is set after the read so the query's transaction ends with a commit rather than
        // a rollback.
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

  // No type converters are needed, since every column maps to a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements DestinationDao over a Room database, keeping Destination rows whose update and lookup
 * both match on airport_code. Construction prepares an insert adapter, an update adapter and a
 * shared DELETE statement bound to the given RoomDatabase. The four DAO methods each use one of
 * them, or a one-off single-row SELECT, within one transaction per call. A transaction commits
 * only once setTransactionSuccessful runs, and every beginTransaction has its endTransaction in a
 * finally block, so any exception rolls the call's work back. Each method asserts up front that it
 * is not inside a suspending transaction.
 */
package com.ralriren.core.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.core.data.local.model.origindestination.Destination;

import java.util.Collections;
import java.util.List;

import roomutil.CursorUtil;
import roomutil.DBUtil;

import sqlitedb.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DestinationDao_DebugDatabase_Impl implements DestinationDao {
  // All adapters, the shared statement and every transaction below go through this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Destination> __insertionAdapterOfDestination;

  // Used by updateDestination, which locates the row through the airport_code bound last.
  private final EntityDeletionOrUpdateAdapter<Destination> __updateAdapterOfDestination;

  // Prepared once and lent out by acquire and release, so repeated clears reuse the same compiled
  // DELETE.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDestinations;

  // Each reusable piece is created here once per instance, all on the database passed in.
  public DestinationDao_DebugDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDestination = new EntityInsertionAdapter<Destination>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE, as the DAO declares: a row with the same airport_code is replaced.
        return "INSERT OR REPLACE INTO `Destination` (`airport_code`,`airport_name`,`airport_url`,`counter_hours`,`curbside_checkin`,`image_url`,`suggested_arrival_domestic`,`suggested_arrival_international`,`terminal`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Destination value) {
        // airport_code is the one value bound without a null check; every other getter that
        // returns null binds SQL NULL at its own placeholder, so positions 1 to 9 always line up
        // with the column list.
        statement.bindString(1, value.getAirportCode());
        if (value.getAirportName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAirportName());
        }
        if (value.getAirportUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAirportUrl());
        }
        if (value.getCounterHours() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCounterHours());
        }
        if (value.getCurbsideCheckin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCurbsideCheckin());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getImageUrl());
        }
        if (value.getSuggestedArrivalDomestic() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSuggestedArrivalDomestic());
        }
        if (value.getSuggestedArrivalInternational() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSuggestedArrivalInternational());
        }
        if (value.getTerminal() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getTerminal());
        }
      }
    };
    this.__updateAdapterOfDestination = new EntityDeletionOrUpdateAdapter<Destination>(__db) {
      @Override
      protected String createQuery() {
        // Parameters 1 to 9 fill the SET list and parameter 10 the WHERE key; under OR ABORT a
        // constraint conflict aborts the statement.
        return "UPDATE OR ABORT `Destination` SET `airport_code` = ?,`airport_name` = ?,`airport_url` = ?,`counter_hours` = ?,`curbside_checkin` = ?,`image_url` = ?,`suggested_arrival_domestic` = ?,`suggested_arrival_international` = ?,`terminal` = ? WHERE `airport_code` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Destination value) {
        statement.bindString(1, value.getAirportCode());
        if (value.getAirportName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAirportName());
        }
        if (value.getAirportUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAirportUrl());
        }
        if (value.getCounterHours() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCounterHours());
        }
        if (value.getCurbsideCheckin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCurbsideCheckin());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getImageUrl());
        }
        if (value.getSuggestedArrivalDomestic() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSuggestedArrivalDomestic());
        }
        if (value.getSuggestedArrivalInternational() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSuggestedArrivalInternational());
        }
        if (value.getTerminal() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getTerminal());
        }
        // Because SET and WHERE both take getAirportCode, the key column is rewritten with its
        // existing value, and an entity with an unstored code updates nothing.
        statement.bindString(10, value.getAirportCode());
      }
    };
    this.__preparedStmtOfDeleteAllDestinations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional: with no WHERE clause this empties the table.
        final String _query = "DELETE FROM destination";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are reported for this DAO.
    return Collections.emptyList();
  }

  @Override
  public void createDestination(final Destination destination) {
    // Made at the top of every method here, before any transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDestination.insert(destination);
      // Not reached when insert throws, which leaves the transaction unmarked so endTransaction
      // rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDestination(final Destination destination) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is dropped, so callers cannot tell whether any row matched.
      __updateAdapterOfDestination.handle(destination);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDestinations() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction begins and handed back in the outer finally, even if the
    // delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDestinations.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows that this returns is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllDestinations.release(_stmt);
    }
  }

  @Override
  public Destination getDestination(final String airportCode) {
    // airportCode reaches SQLite as a bound value, not as part of the query text.
    final String _sql = "SELECT * FROM destination WHERE airport_code = ?";
    // One argument slot; the query object is released together with the cursor in the inner
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, airportCode);
    __db.assertNotSuspendingTransaction();
    // Reads also run in a transaction, which is marked successful whether or not a row is found.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Looking columns up by name makes the mapping independent of column order, and it throws
        // if a column is absent.
        final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_code");
        final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_name");
        final int _cursorIndexOfAirportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_url");
        final int _cursorIndexOfCounterHours = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_hours");
        final int _cursorIndexOfCurbsideCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "curbside_checkin");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
        final int _cursorIndexOfSuggestedArrivalDomestic = CursorUtil.getColumnIndexOrThrow(_cursor, "suggested_arrival_domestic");
        final int _cursorIndexOfSuggestedArrivalInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "suggested_arrival_international");
        final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
        final Destination _result;
        // Only the first row becomes a Destination and extra rows are skipped; no row, as for an
        // airport code that is not stored, yields null.
        if (_cursor.moveToFirst()) {
          final String _tmpAirportCode;
          // Taken directly, with no isNull branch; the eight columns after it turn SQL NULL into a
          // Java null.
          _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
          final String _tmpAirportName;
          if (_cursor.isNull(_cursorIndexOfAirportName)) {
            _tmpAirportName = null;
          } else {
            _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
          }
          final String _tmpAirportUrl;
          if (_cursor.isNull(_cursorIndexOfAirportUrl)) {
            _tmpAirportUrl = null;
          } else {
            _tmpAirportUrl = _cursor.getString(_cursorIndexOfAirportUrl);
          }
          final String _tmpCounterHours;
          if (_cursor.isNull(_cursorIndexOfCounterHours)) {
            _tmpCounterHours = null;
          } else {
            _tmpCounterHours = _cursor.getString(_cursorIndexOfCounterHours);
          }
          final String _tmpCurbsideCheckin;
          if (_cursor.isNull(_cursorIndexOfCurbsideCheckin)) {
            _tmpCurbsideCheckin = null;
          } else {
            _tmpCurbsideCheckin = _cursor.getString(_cursorIndexOfCurbsideCheckin);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpSuggestedArrivalDomestic;
          if (_cursor.isNull(_cursorIndexOfSuggestedArrivalDomestic)) {
            _tmpSuggestedArrivalDomestic = null;
          } else {
            _tmpSuggestedArrivalDomestic = _cursor.getString(_cursorIndexOfSuggestedArrivalDomestic);
          }
          final String _tmpSuggestedArrivalInternational;
          if (_cursor.isNull(_cursorIndexOfSuggestedArrivalInternational)) {
            _tmpSuggestedArrivalInternational = null;
          } else {
            _tmpSuggestedArrivalInternational = _cursor.getString(_cursorIndexOfSuggestedArrivalInternational);
          }
          final String _tmpTerminal;
          if (_cursor.isNull(_cursorIndexOfTerminal)) {
            _tmpTerminal = null;
          } else {
            _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
          }
          // Argument order matches the nine columns of the insert statement.
          _result = new Destination(_tmpAirportCode,_tmpAirportName,_tmpAirportUrl,_tmpCounterHours,_tmpCurbsideCheckin,_tmpImageUrl,_tmpSuggestedArrivalDomestic,_tmpSuggestedArrivalInternational,_tmpTerminal);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cleanup happens before endTransaction in the outer finally closes the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}

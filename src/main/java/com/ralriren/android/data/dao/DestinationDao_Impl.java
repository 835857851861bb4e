/*
 * Saves, updates, looks up and clears Destination rows, keyed by airport code and holding eight
 * optional text fields about an airport. The constructor builds three shared pieces: an
 * insert-or-replace adapter, an update adapter and a delete-all statement. Each public method runs
 * its single step inside a transaction on the same RoomDatabase, and a failure before
 * setTransactionSuccessful rolls it back. createDestination overwrites any row with the same code.
 * updateDestination changes only a row that already exists. getDestination reads back at most one
 * row, turning NULL columns into null fields.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.DestinationDao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DestinationDao_Impl implements DestinationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Destination> __insertionAdapterOfDestination;

  private final EntityDeletionOrUpdateAdapter<Destination> __updateAdapterOfDestination;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDestinations;

  public DestinationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Nine columns are bound in this fixed order. Only airport_code is required; each of the other
    // eight is checked and bound as NULL when absent.
    this.__insertionAdapterOfDestination = new EntityInsertionAdapter<Destination>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE, like the other DAOs here: a row with the same airport_code is replaced.
        return "INSERT OR REPLACE INTO `Destination` (`airport_code`,`airport_name`,`airport_url`,`counter_hours`,`curbside_checkin`,`image_url`,`suggested_arrival_domestic`,`suggested_arrival_international`,`terminal`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Destination entity) {
        // The airport code is bound without a null check, so it must be non-null.
        statement.bindString(1, entity.getAirportCode());
        if (entity.getAirportName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAirportName());
        }
        if (entity.getAirportUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAirportUrl());
        }
        if (entity.getCounterHours() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCounterHours());
        }
        if (entity.getCurbsideCheckin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurbsideCheckin());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageUrl());
        }
        if (entity.getSuggestedArrivalDomestic() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSuggestedArrivalDomestic());
        }
        if (entity.getSuggestedArrivalInternational() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSuggestedArrivalInternational());
        }
        if (entity.getTerminal() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTerminal());
        }
      }
    };
    // Sets all nine columns on the row whose airport_code equals the entity's code. UPDATE OR
    // ABORT stops the statement on a constraint violation. If no row has that code, nothing is
    // written and no row is added.
    this.__updateAdapterOfDestination = new EntityDeletionOrUpdateAdapter<Destination>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Destination` SET `airport_code` = ?,`airport_name` = ?,`airport_url` = ?,`counter_hours` = ?,`curbside_checkin` = ?,`image_url` = ?,`suggested_arrival_domestic` = ?,`suggested_arrival_international` = ?,`terminal` = ? WHERE `airport_code` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Destination entity) {
        // The bind positions mirror the insert adapter for 1 to 9, so a column added to one binder
        // must be added to the other.
        statement.bindString(1, entity.getAirportCode());
        if (entity.getAirportName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAirportName());
        }
        if (entity.getAirportUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAirportUrl());
        }
        if (entity.getCounterHours() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCounterHours());
        }
        if (entity.getCurbsideCheckin() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurbsideCheckin());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageUrl());
        }
        if (entity.getSuggestedArrivalDomestic() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSuggestedArrivalDomestic());
        }
        if (entity.getSuggestedArrivalInternational() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSuggestedArrivalInternational());
        }
        if (entity.getTerminal() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTerminal());
        }
        // Position 10 fills the WHERE clause with the same code as position 1. An update therefore
        // cannot move a row to a new airport code; changing the key takes a delete and an insert.
        statement.bindString(10, entity.getAirportCode());
      }
    };
    this.__preparedStmtOfDeleteAllDestinations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM destination";
        return _query;
      }
    };
  }

  @Override
  public void createDestination(final Destination destination) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert replaces any row with a matching airport_code.
      __insertionAdapterOfDestination.insert(destination);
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
      // handle returns how many rows changed, but that count is dropped here. A caller cannot tell
      // an update that found no row from one that succeeded.
      __updateAdapterOfDestination.handle(destination);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDestinations() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the shared statement
    // is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDestinations.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every Destination row in one statement; running it on an empty table simply
        // changes nothing.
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
    final String _sql = "SELECT * FROM destination WHERE airport_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString receives airportCode with no null check, so lookups must pass a real code.
    _statement.bindString(_argIndex, airportCode);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // getColumnIndexOrThrow throws if the query result lacks the column. A schema that drops
        // or renames a column fails here, not later with a wrong index.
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
        // At most one row is read. When moveToFirst finds no row, the method returns null instead
        // of an empty Destination.
        if (_cursor.moveToFirst()) {
          final String _tmpAirportCode;
          _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
          final String _tmpAirportName;
          // Each optional column is checked for NULL before getString, so a missing value reaches
          // the Destination as null.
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
          // The constructor arguments follow the same column order as the insert binding, from
          // airport_code through terminal.
          _result = new Destination(_tmpAirportCode,_tmpAirportName,_tmpAirportUrl,_tmpCounterHours,_tmpCurbsideCheckin,_tmpImageUrl,_tmpSuggestedArrivalDomestic,_tmpSuggestedArrivalInternational,_tmpTerminal);
        } else {
          _result = null;
        }
        // Success is marked only after the object is built, so a mapping exception ends the
        // transaction without a commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The pooled query is released in finally on both the found and not-found paths.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, since every column is a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

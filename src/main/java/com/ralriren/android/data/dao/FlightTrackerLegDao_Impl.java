/*
 * Stores and loads flight-tracker legs in one SQLite table through Room, with no change to the
 * data beyond type conversion. On a write, a FlightTrackerLeg becomes 24 bound columns: Date
 * fields pass through the shared converter to Long, and booleans become 1 or 0. On a read, a
 * cursor is walked back through the same columns into a new FlightTrackerLeg. Every overridden
 * method opens and ends its own transaction, and each statement it takes is handed back in a
 * finally block. The full-leg read adds a second pass that collects airport codes, loads the
 * matching airport rows, and attaches them to the leg.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.Converters;
import com.ralriren.RalriRenAndroid.data.dao.model.FullAirport;
import com.ralriren.RalriRenAndroid.data.dao.model.FullFlightTrackerLeg;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

/**
 * Room data-access object for the FlightTrackerLeg table, holding one database handle and a set of
 * reusable statements built once in the constructor. Instances keep no per-call state apart from
 * pooled statements, which are acquired and released inside each call. Two threads can therefore
 * share one instance as long as the database itself allows it.
 */
public final class FlightTrackerLegDao_Impl implements FlightTrackerLegDao {
  /**
   * One converter instance serves every bind and read in this class. dateToLong runs on each Date
   * field before binding, and longToDate runs on each Long column after reading. A change to
   * either conversion changes what is stored and how stored values are read back.
   */
  private final Converters __converters = new Converters();

  /**
   * Database that owns every transaction and query issued here. Each method opens and ends a
   * transaction on it, and every cursor is created against it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a whole leg to an INSERT OR REPLACE statement. A new row is added, or, if the row's key
   * clashes with an existing one, SQLite removes the old row and writes this one in its place.
   */
  private final EntityInsertionAdapter<FlightTrackerLeg> __insertionAdapterOfFlightTrackerLeg;

  /**
   * Binds a whole leg to an UPDATE OR REPLACE keyed on id. It binds 25 parameters: the 24 column
   * values, then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<FlightTrackerLeg> __updateAdapterOfFlightTrackerLeg;

  /**
   * Shared delete statement for watched legs whose effective arrival time falls before a cutoff.
   * It takes two parameters, bound by deleteOldWatchedFlightTrackerLegs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldWatchedFlightTrackerLegs;

  /**
   * Shared statement that sets receiving_notifications to 0 on every row with no WHERE clause.
   * Rows that held NULL therefore also become 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearReceivingNotifications;

  /**
   * Shared statement that empties the table. It has no parameters, so acquiring it needs no
   * binding step.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFlightTrackerLegs;

  /**
   * Only builds the adapters and shared statements; no SQL runs here. Each object compiles its
   * statement lazily when it is first used, and all of them keep a reference to the same database.
   */
  public FlightTrackerLegDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlightTrackerLeg = new EntityInsertionAdapter<FlightTrackerLeg>(__db) {
      @Override
      protected String createQuery() {
        // Column order here sets the parameter index used in bind below. Adding, removing or
        // reordering a column means shifting every bind index after it. The 24 question marks must
        // also stay equal in number to the 24 listed columns.
        return "INSERT OR REPLACE INTO `FlightTrackerLeg` (`id`,`actual_arrival`,`actual_arrival_time`,`actual_departure`,`actual_departure_time`,`destination_airport`,`destination_gate`,`destination_terminal`,`destination_time_offset_seconds`,`flight_no`,`flight_status`,`origin_airport`,`origin_gate`,`origin_terminal`,`origin_time_offset_seconds`,`scheduled_origin_airport`,`scheduled_arrival`,`scheduled_arrival_time`,`scheduled_departure`,`scheduled_departure_time`,`scheduled_destination_airport`,`in_watch_list`,`has_reminder`,`receiving_notifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes the leg's fields in the order the column list names them, from 1 to 24. For each
      // nullable field it binds NULL when the field is null, and otherwise the string or long
      // value.
      @Override
      protected void bind(SupportSQLiteStatement stmt, FlightTrackerLeg value) {
        // The id is bound even when null, because the column list always includes it. Whatever the
        // table does with a NULL id is left to its own definition.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getActualArrival() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActualArrival());
        }
        final Long _tmp;
        // Actual arrival time is stored as whatever Long the converter returns for the Date. A
        // null result from the converter is stored as NULL instead of a number.
        _tmp = __converters.dateToLong(value.getActualArrivalTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getActualDeparture() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActualDeparture());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getActualDepartureTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getDestinationAirport() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDestinationAirport());
        }
        if (value.getDestinationGate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDestinationGate());
        }
        if (value.getDestinationTerminal() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDestinationTerminal());
        }
        // Destination offset is a primitive int, so it has no null branch and is always bound as a
        // number. A leg with no offset known stores the int's value as is, usually 0 for an unset
        // field.
        stmt.bindLong(9, value.getDestinationTimeOffsetSeconds());
        if (value.getFlightNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlightNo());
        }
        if (value.getFlightStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFlightStatus());
        }
        if (value.getOriginAirport() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginAirport());
        }
        if (value.getOriginGate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginGate());
        }
        if (value.getOriginTerminal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOriginTerminal());
        }
        // Origin offset follows the same rule as the destination offset. It is always bound as a
        // number.
        stmt.bindLong(15, value.getOriginTimeOffsetSeconds());
        if (value.getScheduledOriginAirport() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getScheduledOriginAirport());
        }
        if (value.getScheduledArrival() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getScheduledArrival());
        }
        final Long _tmp_2;
        // Scheduled arrival time goes through the same Date-to-Long conversion as the actual
        // times. The query methods later read it back with longToDate.
        _tmp_2 = __converters.dateToLong(value.getScheduledArrivalTime());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.getScheduledDeparture() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getScheduledDeparture());
        }
        final Long _tmp_3;
        // Scheduled departure time is the stored value that flightTrackerLegsByAirportAndFlight
        // compares by exact equality. Whatever Long the converter makes here must therefore match
        // the millis value that callers pass to that lookup.
        _tmp_3 = __converters.dateToLong(value.getScheduledDepartureTime());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        if (value.getScheduledDestinationAirport() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getScheduledDestinationAirport());
        }
        final int _tmp_4;
        // Non-null booleans are stored as integers: true becomes 1 and false becomes 0. The
        // watched-list queries then match in_watch_list = 1 exactly.
        _tmp_4 = value.getInWatchList() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHasReminder() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        // receiving_notifications has three states: null becomes NULL, true becomes 1 and false
        // becomes 0. Keeping NULL apart from 0 lets a read return null rather than false, but the
        // query that filters on = 1 skips both.
        final Integer _tmp_6;
        if (value.getReceivingNotifications() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getReceivingNotifications() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_6);
        }
      }
    };
    this.__updateAdapterOfFlightTrackerLeg = new EntityDeletionOrUpdateAdapter<FlightTrackerLeg>(__db) {
      @Override
      protected String createQuery() {
        // Every column, id included, is assigned from the bound leg, and the row is picked by
        // WHERE id = ?. If the update breaks a uniqueness rule, the OR REPLACE clause has SQLite
        // delete the conflicting row and complete the update.
        return "UPDATE OR REPLACE `FlightTrackerLeg` SET `id` = ?,`actual_arrival` = ?,`actual_arrival_time` = ?,`actual_departure` = ?,`actual_departure_time` = ?,`destination_airport` = ?,`destination_gate` = ?,`destination_terminal` = ?,`destination_time_offset_seconds` = ?,`flight_no` = ?,`flight_status` = ?,`origin_airport` = ?,`origin_gate` = ?,`origin_terminal` = ?,`origin_time_offset_seconds` = ?,`scheduled_origin_airport` = ?,`scheduled_arrival` = ?,`scheduled_arrival_time` = ?,`scheduled_departure` = ?,`scheduled_departure_time` = ?,`scheduled_destination_airport` = ?,`in_watch_list` = ?,`has_reminder` = ?,`receiving_notifications` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FlightTrackerLeg value) {
        // Parameters 1 to 24 are bound exactly as in the insert adapter, so both adapters write
        // each column the same way. Any change to one bind method has to be made in the other as
        // well.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getActualArrival() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActualArrival());
        }
        final Long _tmp;
        _tmp = __converters.dateToLong(value.getActualArrivalTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getActualDeparture() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActualDeparture());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getActualDepartureTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getDestinationAirport() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDestinationAirport());
        }
        if (value.getDestinationGate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDestinationGate());
        }
        if (value.getDestinationTerminal() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDestinationTerminal());
        }
        stmt.bindLong(9, value.getDestinationTimeOffsetSeconds());
        if (value.getFlightNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlightNo());
        }
        if (value.getFlightStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFlightStatus());
        }
        if (value.getOriginAirport() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginAirport());
        }
        if (value.getOriginGate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginGate());
        }
        if (value.getOriginTerminal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOriginTerminal());
        }
        stmt.bindLong(15, value.getOriginTimeOffsetSeconds());
        if (value.getScheduledOriginAirport() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getScheduledOriginAirport());
        }
        if (value.getScheduledArrival() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getScheduledArrival());
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToLong(value.getScheduledArrivalTime());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.getScheduledDeparture() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getScheduledDeparture());
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToLong(value.getScheduledDepartureTime());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        if (value.getScheduledDestinationAirport() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getScheduledDestinationAirport());
        }
        final int _tmp_4;
        // Watched and reminder flags are stored as 1 or 0, the same as on insert. Reads turn any
        // non-zero value back into true.
        _tmp_4 = value.getInWatchList() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHasReminder() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final Integer _tmp_6;
        if (value.getReceivingNotifications() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getReceivingNotifications() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_6);
        }
        // Parameter 25 fills the WHERE clause with the leg's own id. When the id is null, the
        // clause becomes id = NULL, which matches no row in SQL, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteOldWatchedFlightTrackerLegs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FlightTrackerLeg WHERE in_watch_list = 1 AND (CASE WHEN actual_arrival_time IS NULL THEN (?) ELSE actual_arrival_time END) < ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearReceivingNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure cancel this statement and undo its changes. The
        // transaction around it then ends without being marked successful, so nothing is kept.
        final String _query = "UPDATE OR ABORT FlightTrackerLeg SET receiving_notifications = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFlightTrackerLegs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, watched or not. The shared statement is reused on each call.
        final String _query = "DELETE FROM FlightTrackerLeg";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one leg inside its own transaction. If the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the change back.
   */
  @Override
  public void insertFlightTrackerLeg(final FlightTrackerLeg flightTrackerLeg) {
    // Room's check that this blocking call is not made from inside a suspending transaction. The
    // same check opens every method below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the leg through the bind method above, executes
      // the insert and releases the statement. The new row id it returns is discarded here.
      __insertionAdapterOfFlightTrackerLeg.insert(flightTrackerLeg);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. It commits only when setTransactionSuccessful was
      // reached, and rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose id equals the leg's id. The number of changed rows is not returned, so a
   * caller cannot tell from this method whether any row matched.
   */
  @Override
  public void updateFlightTrackerLeg(final FlightTrackerLeg flightTrackerLeg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 25 parameters and executes the update. A leg with no matching id changes
      // zero rows and raises no error.
      __updateAdapterOfFlightTrackerLeg.handle(flightTrackerLeg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes watched legs whose arrival time is before oldLegThresholdTime. A leg with no arrival
   * time counts as arriving at currentTimeMillis, so it is removed only once the cutoff is later
   * than that value.
   */
  @Override
  public void deleteOldWatchedFlightTrackerLegs(final long currentTimeMillis,
      final long oldLegThresholdTime) {
    __db.assertNotSuspendingTransaction();
    // Acquire gives this call the shared statement for its own use. The finally block below hands
    // it back whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldWatchedFlightTrackerLegs.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTimeMillis);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldLegThresholdTime);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the DELETE and returns how many rows it removed. This method
        // discards that count.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release only after the transaction has ended. Otherwise another caller could reuse the
      // statement while this call still holds it.
      __preparedStmtOfDeleteOldWatchedFlightTrackerLegs.release(_stmt);
    }
  }

  /**
   * Turns off notifications for every leg in one statement, inside its own transaction. This
   * includes rows that held NULL.
   */
  @Override
  public void clearReceivingNotifications() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearReceivingNotifications.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearReceivingNotifications.release(_stmt);
    }
  }

  /**
   * Empties the whole table in one transaction, taking and releasing the shared statement the same
   * way as the other writes.
   */
  @Override
  public void deleteAllFlightTrackerLegs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFlightTrackerLegs.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFlightTrackerLegs.release(_stmt);
    }
  }

  /**
   * Returns every leg, watched or not, whose arrival time (or currentTimeMillis when arrival is
   * NULL) is before oldLegThresholdTime. The list is empty when no row qualifies and is never
   * null.
   */
  @Override
  public List<FlightTrackerLeg> oldFlightTrackerLegs(final long currentTimeMillis,
      final long oldLegThresholdTime) {
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE (CASE WHEN actual_arrival_time IS NULL THEN (?) ELSE actual_arrival_time END) < ?";
    // Takes a pooled query object sized for two parameters. It goes back to the pool in the inner
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, oldLegThresholdTime);
    __db.assertNotSuspendingTransaction();
    // Even this read-only query runs inside a transaction. Any exception while mapping rows ends
    // the transaction without marking it successful.
    __db.beginTransaction();
    try {
      // The false argument tells Room not to copy the cursor into memory, since the rows are read
      // in a single forward pass.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are looked up by name, so SELECT * order does not matter. A missing column
        // throws here, before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfDestinationTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_time_offset_seconds");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfOriginTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_time_offset_seconds");
        final int _cursorIndexOfScheduledOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_origin_airport");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        // Sized to the cursor's row count, so the list does not need to grow while rows are added.
        final List<FlightTrackerLeg> _result = new ArrayList<FlightTrackerLeg>(_cursor.getCount());
        // Each row is turned into one leg, keeping cursor order. The SQL has no ORDER BY, so that
        // order is whatever SQLite returns.
        while(_cursor.moveToNext()) {
          final FlightTrackerLeg _item;
          final Integer _tmpId;
          // A NULL id is carried through as a null Integer rather than 0.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpActualArrival;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmpActualArrival = null;
          } else {
            _tmpActualArrival = _cursor.getString(_cursorIndexOfActualArrival);
          }
          // Stored times are read as a Long, with NULL kept as null, and then passed to
          // longToDate. The leg gets whatever Date the converter makes from that value.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime;
          _tmpActualArrivalTime = __converters.longToDate(_tmp);
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime;
          _tmpActualDepartureTime = __converters.longToDate(_tmp_1);
          final String _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpDestinationAirport = null;
          } else {
            _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          final String _tmpDestinationGate;
          if (_cursor.isNull(_cursorIndexOfDestinationGate)) {
            _tmpDestinationGate = null;
          } else {
            _tmpDestinationGate = _cursor.getString(_cursorIndexOfDestinationGate);
          }
          final String _tmpDestinationTerminal;
          if (_cursor.isNull(_cursorIndexOfDestinationTerminal)) {
            _tmpDestinationTerminal = null;
          } else {
            _tmpDestinationTerminal = _cursor.getString(_cursorIndexOfDestinationTerminal);
          }
          final int _tmpDestinationTimeOffsetSeconds;
          // A primitive field is read with no null check. Whatever getInt returns for a NULL cell
          // is used directly.
          _tmpDestinationTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDestinationTimeOffsetSeconds);
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpFlightStatus;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmpFlightStatus = null;
          } else {
            _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final String _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpOriginAirport = null;
          } else {
            _tmpOriginAirport = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          final String _tmpOriginGate;
          if (_cursor.isNull(_cursorIndexOfOriginGate)) {
            _tmpOriginGate = null;
          } else {
            _tmpOriginGate = _cursor.getString(_cursorIndexOfOriginGate);
          }
          final String _tmpOriginTerminal;
          if (_cursor.isNull(_cursorIndexOfOriginTerminal)) {
            _tmpOriginTerminal = null;
          } else {
            _tmpOriginTerminal = _cursor.getString(_cursorIndexOfOriginTerminal);
          }
          final int _tmpOriginTimeOffsetSeconds;
          _tmpOriginTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfOriginTimeOffsetSeconds);
          final String _tmpScheduledOriginAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledOriginAirport)) {
            _tmpScheduledOriginAirport = null;
          } else {
            _tmpScheduledOriginAirport = _cursor.getString(_cursorIndexOfScheduledOriginAirport);
          }
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime;
          _tmpScheduledArrivalTime = __converters.longToDate(_tmp_2);
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime;
          _tmpScheduledDepartureTime = __converters.longToDate(_tmp_3);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfInWatchList);
          // Any non-zero value becomes true, so a stored 2 reads as true, the same as 1.
          _tmpInWatchList = _tmp_4 != 0;
          final boolean _tmpHasReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_5 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          // The nullable flag keeps all three states: NULL reads as null, 0 as false, and any
          // other value as true.
          if (_tmp_6 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_6 != 0;
          }
          // The constructor takes the 24 values in the table's column order. Any change to the
          // column list means updating this call, the adapters' bind methods and each copy of it
          // in the other queries.
          _item = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime,_tmpActualDeparture,_tmpActualDepartureTime,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpDestinationTimeOffsetSeconds,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpOriginTimeOffsetSeconds,_tmpScheduledOriginAirport,_tmpScheduledArrival,_tmpScheduledArrivalTime,_tmpScheduledDeparture,_tmpScheduledDepartureTime,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped. A mapping failure skips this
        // line and the transaction is rolled back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the query object goes back to the pool, and both happen
        // before the transaction ends in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Finds at most one leg by destination, origin, flight number and scheduled departure time, and
   * returns null when none matches. The parameters arrive as origin then destination, but they
   * bind the other way round to follow the WHERE clause.
   */
  @Override
  public FlightTrackerLeg flightTrackerLegsByAirportAndFlight(final String originAirportCode,
      final String destinationAirportCode, final String flightNo,
      final long scheduledDepartureTimeMillis) {
    // The scheduled departure time must equal the stored Long exactly. A value differing by one
    // millisecond finds nothing. LIMIT 1 means only the first of several matches is returned.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE destination_airport = ? AND origin_airport = ? AND flight_no = ? AND scheduled_departure_time = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Index 1 belongs to destination_airport because that column comes first in the WHERE clause.
    // Parameter names and binding order differ here on purpose and must stay in step with the SQL.
    _statement.bindString(_argIndex, destinationAirportCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, originAirportCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, flightNo);
    _argIndex = 4;
    // The time is bound as a plain long, so it must use the same scale that dateToLong produced
    // when the row was written.
    _statement.bindLong(_argIndex, scheduledDepartureTimeMillis);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfDestinationTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_time_offset_seconds");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfOriginTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_time_offset_seconds");
        final int _cursorIndexOfScheduledOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_origin_airport");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final FlightTrackerLeg _result;
        // moveToFirst is false on an empty result, which leads to the null return below. Otherwise
        // the single row is mapped.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpActualArrival;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmpActualArrival = null;
          } else {
            _tmpActualArrival = _cursor.getString(_cursorIndexOfActualArrival);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime;
          _tmpActualArrivalTime = __converters.longToDate(_tmp);
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime;
          _tmpActualDepartureTime = __converters.longToDate(_tmp_1);
          final String _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpDestinationAirport = null;
          } else {
            _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          final String _tmpDestinationGate;
          if (_cursor.isNull(_cursorIndexOfDestinationGate)) {
            _tmpDestinationGate = null;
          } else {
            _tmpDestinationGate = _cursor.getString(_cursorIndexOfDestinationGate);
          }
          final String _tmpDestinationTerminal;
          if (_cursor.isNull(_cursorIndexOfDestinationTerminal)) {
            _tmpDestinationTerminal = null;
          } else {
            _tmpDestinationTerminal = _cursor.getString(_cursorIndexOfDestinationTerminal);
          }
          final int _tmpDestinationTimeOffsetSeconds;
          _tmpDestinationTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDestinationTimeOffsetSeconds);
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpFlightStatus;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmpFlightStatus = null;
          } else {
            _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final String _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpOriginAirport = null;
          } else {
            _tmpOriginAirport = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          final String _tmpOriginGate;
          if (_cursor.isNull(_cursorIndexOfOriginGate)) {
            _tmpOriginGate = null;
          } else {
            _tmpOriginGate = _cursor.getString(_cursorIndexOfOriginGate);
          }
          final String _tmpOriginTerminal;
          if (_cursor.isNull(_cursorIndexOfOriginTerminal)) {
            _tmpOriginTerminal = null;
          } else {
            _tmpOriginTerminal = _cursor.getString(_cursorIndexOfOriginTerminal);
          }
          final int _tmpOriginTimeOffsetSeconds;
          _tmpOriginTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfOriginTimeOffsetSeconds);
          final String _tmpScheduledOriginAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledOriginAirport)) {
            _tmpScheduledOriginAirport = null;
          } else {
            _tmpScheduledOriginAirport = _cursor.getString(_cursorIndexOfScheduledOriginAirport);
          }
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime;
          _tmpScheduledArrivalTime = __converters.longToDate(_tmp_2);
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime;
          _tmpScheduledDepartureTime = __converters.longToDate(_tmp_3);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp_4 != 0;
          final boolean _tmpHasReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_5 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_6 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_6 != 0;
          }
          _result = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime,_tmpActualDeparture,_tmpActualDepartureTime,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpDestinationTimeOffsetSeconds,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpOriginTimeOffsetSeconds,_tmpScheduledOriginAirport,_tmpScheduledArrival,_tmpScheduledArrivalTime,_tmpScheduledDeparture,_tmpScheduledDepartureTime,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications);
        } else {
          // No matching row gives null rather than an exception, and callers must check for it.
          _result = null;
        }
        // The transaction is marked successful on both the found and the not-found paths, since
        // neither path changed any data.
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

  /**
   * Loads one leg by id, or returns null. With a null legId the query becomes id = NULL, which
   * matches nothing, so the result is null.
   */
  @Override
  public FlightTrackerLeg flightTrackerLegById(final Integer legId) {
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound as SQL NULL instead of being turned into a number.
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfDestinationTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_time_offset_seconds");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfOriginTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_time_offset_seconds");
        final int _cursorIndexOfScheduledOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_origin_airport");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final FlightTrackerLeg _result;
        // At most one row can come back because of LIMIT 1. The row is mapped with the same field
        // rules as the list queries.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpActualArrival;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmpActualArrival = null;
          } else {
            _tmpActualArrival = _cursor.getString(_cursorIndexOfActualArrival);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime;
          _tmpActualArrivalTime = __converters.longToDate(_tmp);
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime;
          _tmpActualDepartureTime = __converters.longToDate(_tmp_1);
          final String _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpDestinationAirport = null;
          } else {
            _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          final String _tmpDestinationGate;
          if (_cursor.isNull(_cursorIndexOfDestinationGate)) {
            _tmpDestinationGate = null;
          } else {
            _tmpDestinationGate = _cursor.getString(_cursorIndexOfDestinationGate);
          }
          final String _tmpDestinationTerminal;
          if (_cursor.isNull(_cursorIndexOfDestinationTerminal)) {
            _tmpDestinationTerminal = null;
          } else {
            _tmpDestinationTerminal = _cursor.getString(_cursorIndexOfDestinationTerminal);
          }
          final int _tmpDestinationTimeOffsetSeconds;
          _tmpDestinationTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDestinationTimeOffsetSeconds);
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpFlightStatus;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmpFlightStatus = null;
          } else {
            _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final String _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpOriginAirport = null;
          } else {
            _tmpOriginAirport = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          final String _tmpOriginGate;
          if (_cursor.isNull(_cursorIndexOfOriginGate)) {
            _tmpOriginGate = null;
          } else {
            _tmpOriginGate = _cursor.getString(_cursorIndexOfOriginGate);
          }
          final String _tmpOriginTerminal;
          if (_cursor.isNull(_cursorIndexOfOriginTerminal)) {
            _tmpOriginTerminal = null;
          } else {
            _tmpOriginTerminal = _cursor.getString(_cursorIndexOfOriginTerminal);
          }
          final int _tmpOriginTimeOffsetSeconds;
          _tmpOriginTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfOriginTimeOffsetSeconds);
          final String _tmpScheduledOriginAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledOriginAirport)) {
            _tmpScheduledOriginAirport = null;
          } else {
            _tmpScheduledOriginAirport = _cursor.getString(_cursorIndexOfScheduledOriginAirport);
          }
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime;
          _tmpScheduledArrivalTime = __converters.longToDate(_tmp_2);
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime;
          _tmpScheduledDepartureTime = __converters.longToDate(_tmp_3);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp_4 != 0;
          final boolean _tmpHasReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_5 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_6 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_6 != 0;
          }
          _result = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime,_tmpActualDeparture,_tmpActualDepartureTime,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpDestinationTimeOffsetSeconds,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpOriginTimeOffsetSeconds,_tmpScheduledOriginAirport,_tmpScheduledArrival,_tmpScheduledArrivalTime,_tmpScheduledDeparture,_tmpScheduledDepartureTime,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications);
        } else {
          // No row has this id, so null is returned, and the transaction still commits.
          _result = null;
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

  /**
   * Returns the legs whose notification flag is stored as exactly 1. Rows with 0 or NULL are left
   * out, and the result is an empty list when none qualify.
   */
  @Override
  public List<FlightTrackerLeg> flightTrackerLegsByReceivingNotifications() {
    // The match is on = 1, not on being non-zero. A row storing another non-zero value would read
    // as true yet not appear here.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE receiving_notifications = 1";
    // With no parameters, the pooled query object needs no binding before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfDestinationTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_time_offset_seconds");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfOriginTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_time_offset_seconds");
        final int _cursorIndexOfScheduledOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_origin_airport");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        // The list starts at the cursor's row count and is returned even when empty.
        final List<FlightTrackerLeg> _result = new ArrayList<FlightTrackerLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FlightTrackerLeg _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpActualArrival;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmpActualArrival = null;
          } else {
            _tmpActualArrival = _cursor.getString(_cursorIndexOfActualArrival);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime;
          _tmpActualArrivalTime = __converters.longToDate(_tmp);
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime;
          _tmpActualDepartureTime = __converters.longToDate(_tmp_1);
          final String _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpDestinationAirport = null;
          } else {
            _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          final String _tmpDestinationGate;
          if (_cursor.isNull(_cursorIndexOfDestinationGate)) {
            _tmpDestinationGate = null;
          } else {
            _tmpDestinationGate = _cursor.getString(_cursorIndexOfDestinationGate);
          }
          final String _tmpDestinationTerminal;
          if (_cursor.isNull(_cursorIndexOfDestinationTerminal)) {
            _tmpDestinationTerminal = null;
          } else {
            _tmpDestinationTerminal = _cursor.getString(_cursorIndexOfDestinationTerminal);
          }
          final int _tmpDestinationTimeOffsetSeconds;
          _tmpDestinationTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDestinationTimeOffsetSeconds);
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpFlightStatus;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmpFlightStatus = null;
          } else {
            _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final String _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpOriginAirport = null;
          } else {
            _tmpOriginAirport = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          final String _tmpOriginGate;
          if (_cursor.isNull(_cursorIndexOfOriginGate)) {
            _tmpOriginGate = null;
          } else {
            _tmpOriginGate = _cursor.getString(_cursorIndexOfOriginGate);
          }
          final String _tmpOriginTerminal;
          if (_cursor.isNull(_cursorIndexOfOriginTerminal)) {
            _tmpOriginTerminal = null;
          } else {
            _tmpOriginTerminal = _cursor.getString(_cursorIndexOfOriginTerminal);
          }
          final int _tmpOriginTimeOffsetSeconds;
          _tmpOriginTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfOriginTimeOffsetSeconds);
          final String _tmpScheduledOriginAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledOriginAirport)) {
            _tmpScheduledOriginAirport = null;
          } else {
            _tmpScheduledOriginAirport = _cursor.getString(_cursorIndexOfScheduledOriginAirport);
          }
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime;
          _tmpScheduledArrivalTime = __converters.longToDate(_tmp_2);
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime;
          _tmpScheduledDepartureTime = __converters.longToDate(_tmp_3);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp_4 != 0;
          final boolean _tmpHasReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_5 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_6;
          // The flag is read as NULL, 0 or non-zero. Every row here stored 1, so it always comes
          // back true.
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_6 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_6 != 0;
          }
          _item = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime,_tmpActualDeparture,_tmpActualDepartureTime,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpDestinationTimeOffsetSeconds,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpOriginTimeOffsetSeconds,_tmpScheduledOriginAirport,_tmpScheduledArrival,_tmpScheduledArrivalTime,_tmpScheduledDeparture,_tmpScheduledDepartureTime,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications);
          _result.add(_item);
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

  /**
   * Returns every leg with in_watch_list stored as 1, in no set order. An empty table gives an
   * empty list.
   */
  @Override
  public List<FlightTrackerLeg> flightTrackerLegsByWatched() {
    // Only the value 1 matches. This agrees with the insert and update adapters, which store true
    // as 1.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE in_watch_list = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfDestinationTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_time_offset_seconds");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfOriginTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_time_offset_seconds");
        final int _cursorIndexOfScheduledOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_origin_airport");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        // Capacity comes from the cursor's row count, the same as in the other list queries.
        final List<FlightTrackerLeg> _result = new ArrayList<FlightTrackerLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FlightTrackerLeg _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpActualArrival;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmpActualArrival = null;
          } else {
            _tmpActualArrival = _cursor.getString(_cursorIndexOfActualArrival);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime;
          _tmpActualArrivalTime = __converters.longToDate(_tmp);
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime;
          _tmpActualDepartureTime = __converters.longToDate(_tmp_1);
          final String _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpDestinationAirport = null;
          } else {
            _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          final String _tmpDestinationGate;
          if (_cursor.isNull(_cursorIndexOfDestinationGate)) {
            _tmpDestinationGate = null;
          } else {
            _tmpDestinationGate = _cursor.getString(_cursorIndexOfDestinationGate);
          }
          final String _tmpDestinationTerminal;
          if (_cursor.isNull(_cursorIndexOfDestinationTerminal)) {
            _tmpDestinationTerminal = null;
          } else {
            _tmpDestinationTerminal = _cursor.getString(_cursorIndexOfDestinationTerminal);
          }
          final int _tmpDestinationTimeOffsetSeconds;
          _tmpDestinationTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDestinationTimeOffsetSeconds);
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpFlightStatus;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmpFlightStatus = null;
          } else {
            _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final String _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpOriginAirport = null;
          } else {
            _tmpOriginAirport = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          final String _tmpOriginGate;
          if (_cursor.isNull(_cursorIndexOfOriginGate)) {
            _tmpOriginGate = null;
          } else {
            _tmpOriginGate = _cursor.getString(_cursorIndexOfOriginGate);
          }
          final String _tmpOriginTerminal;
          if (_cursor.isNull(_cursorIndexOfOriginTerminal)) {
            _tmpOriginTerminal = null;
          } else {
            _tmpOriginTerminal = _cursor.getString(_cursorIndexOfOriginTerminal);
          }
          final int _tmpOriginTimeOffsetSeconds;
          _tmpOriginTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfOriginTimeOffsetSeconds);
          final String _tmpScheduledOriginAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledOriginAirport)) {
            _tmpScheduledOriginAirport = null;
          } else {
            _tmpScheduledOriginAirport = _cursor.getString(_cursorIndexOfScheduledOriginAirport);
          }
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime;
          _tmpScheduledArrivalTime = __converters.longToDate(_tmp_2);
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime;
          _tmpScheduledDepartureTime = __converters.longToDate(_tmp_3);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp_4;
          // Every returned row has in_watch_list = 1, so this field always reads as true in this
          // method.
          _tmp_4 = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp_4 != 0;
          final boolean _tmpHasReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_5 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_6 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_6 != 0;
          }
          _item = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime,_tmpActualDeparture,_tmpActualDepartureTime,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpDestinationTimeOffsetSeconds,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpOriginTimeOffsetSeconds,_tmpScheduledOriginAirport,_tmpScheduledArrival,_tmpScheduledArrivalTime,_tmpScheduledDeparture,_tmpScheduledDepartureTime,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications);
          _result.add(_item);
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

  /**
   * Loads one leg by id together with its origin and destination airports, or returns null when no
   * row matches. Airports come from a second query per side, matched on airport code. A code with
   * no airport row gives a null airport, not an error.
   */
  @Override
  public FullFlightTrackerLeg fullFlightTrackerLegById(final Integer legId) {
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legId);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the leg query and the airport queries on one consistent view of the
    // database, so an airport cannot change between the two reads.
    __db.beginTransaction();
    try {
      // The true argument lets Room copy the result into memory when needed. That matters because
      // the rows are walked twice: once to gather codes and once to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfDestinationTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_time_offset_seconds");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfOriginTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_time_offset_seconds");
        final int _cursorIndexOfScheduledOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_origin_airport");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        // Maps from airport code to airport are filled in two steps. The codes go in first with
        // null values, and the fetch then replaces each value with the loaded airport.
        final androidx.collection.ArrayMap<String, FullAirport> _collectionOriginAirport = new androidx.collection.ArrayMap<String, FullAirport>();
        final androidx.collection.ArrayMap<String, FullAirport> _collectionDestinationAirport = new androidx.collection.ArrayMap<String, FullAirport>();
        // First pass gathers codes only. Using an ArrayMap means a code seen on several rows is
        // queried once.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          // NULL airport codes are skipped, so no lookup is made for them and the matching
          // relation below stays null.
          if (_tmpKey != null) {
            _collectionOriginAirport.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          if (_tmpKey_1 != null) {
            _collectionDestinationAirport.put(_tmpKey_1, null);
          }
        }
        // Puts the cursor back before the first row, so the second pass can read from the
        // beginning again.
        _cursor.moveToPosition(-1);
        // Origin and destination maps are fetched separately, running one IN query each, even when
        // both hold the same code.
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionOriginAirport);
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionDestinationAirport);
        final FullFlightTrackerLeg _result;
        // Second pass: only the first row becomes the result, matching the LIMIT 1 in the SQL.
        if(_cursor.moveToFirst()) {
          final FlightTrackerLeg _tmpFlightTrackerleg;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpActualArrival;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmpActualArrival = null;
          } else {
            _tmpActualArrival = _cursor.getString(_cursorIndexOfActualArrival);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime;
          _tmpActualArrivalTime = __converters.longToDate(_tmp);
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime;
          _tmpActualDepartureTime = __converters.longToDate(_tmp_1);
          final String _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpDestinationAirport = null;
          } else {
            _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          final String _tmpDestinationGate;
          if (_cursor.isNull(_cursorIndexOfDestinationGate)) {
            _tmpDestinationGate = null;
          } else {
            _tmpDestinationGate = _cursor.getString(_cursorIndexOfDestinationGate);
          }
          final String _tmpDestinationTerminal;
          if (_cursor.isNull(_cursorIndexOfDestinationTerminal)) {
            _tmpDestinationTerminal = null;
          } else {
            _tmpDestinationTerminal = _cursor.getString(_cursorIndexOfDestinationTerminal);
          }
          final int _tmpDestinationTimeOffsetSeconds;
          _tmpDestinationTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDestinationTimeOffsetSeconds);
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpFlightStatus;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmpFlightStatus = null;
          } else {
            _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final String _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpOriginAirport = null;
          } else {
            _tmpOriginAirport = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          final String _tmpOriginGate;
          if (_cursor.isNull(_cursorIndexOfOriginGate)) {
            _tmpOriginGate = null;
          } else {
            _tmpOriginGate = _cursor.getString(_cursorIndexOfOriginGate);
          }
          final String _tmpOriginTerminal;
          if (_cursor.isNull(_cursorIndexOfOriginTerminal)) {
            _tmpOriginTerminal = null;
          } else {
            _tmpOriginTerminal = _cursor.getString(_cursorIndexOfOriginTerminal);
          }
          final int _tmpOriginTimeOffsetSeconds;
          _tmpOriginTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfOriginTimeOffsetSeconds);
          final String _tmpScheduledOriginAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledOriginAirport)) {
            _tmpScheduledOriginAirport = null;
          } else {
            _tmpScheduledOriginAirport = _cursor.getString(_cursorIndexOfScheduledOriginAirport);
          }
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime;
          _tmpScheduledArrivalTime = __converters.longToDate(_tmp_2);
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime;
          _tmpScheduledDepartureTime = __converters.longToDate(_tmp_3);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp_4 != 0;
          final boolean _tmpHasReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_5 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_6 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_6 != 0;
          }
          // The plain leg is built with the same field rules as flightTrackerLegById. Its airports
          // are then attached from the maps.
          _tmpFlightTrackerleg = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime,_tmpActualDeparture,_tmpActualDepartureTime,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpDestinationTimeOffsetSeconds,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpOriginTimeOffsetSeconds,_tmpScheduledOriginAirport,_tmpScheduledArrival,_tmpScheduledArrivalTime,_tmpScheduledDeparture,_tmpScheduledDepartureTime,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications);
          final FullAirport _tmpOriginAirportRelation;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfOriginAirport)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfOriginAirport);
          }
          // Lookup uses the code read from this row. If the fetch found no airport for that code,
          // the map value is still null.
          if (_tmpKey_2 != null) {
            _tmpOriginAirportRelation = _collectionOriginAirport.get(_tmpKey_2);
          } else {
            _tmpOriginAirportRelation = null;
          }
          final FullAirport _tmpDestinationAirportRelation;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfDestinationAirport);
          }
          if (_tmpKey_3 != null) {
            _tmpDestinationAirportRelation = _collectionDestinationAirport.get(_tmpKey_3);
          } else {
            _tmpDestinationAirportRelation = null;
          }
          // Wraps the leg with both airports. Either airport can be null when its code is NULL or
          // has no airport row.
          _result = new FullFlightTrackerLeg(_tmpFlightTrackerleg,_tmpOriginAirportRelation,_tmpDestinationAirportRelation);
        } else {
          // An empty result gives null, but the airport fetches have already run on empty maps and
          // returned at once.
          _result = null;
        }
        // Marked successful only after both fetches and the row mapping have finished without
        // throwing.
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

  /**
   * Fills the values of the given map in place. Each key present as a code in the airport table is
   * replaced with a FullAirport, and keys with no match keep their null value. It runs inside the
   * caller's transaction, does not open one of its own, and is called only from
   * fullFlightTrackerLegById.
   */
  private void __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(
      final androidx.collection.ArrayMap<String, FullAirport> _map) {
    final java.util.Set<String> __mapKeySet = _map.keySet();
    // An empty map needs no query, so it returns at once and leaves the map unchanged.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the map into smaller maps that each fit under Room's bind-parameter limit. The
      // method runs on each piece, and every filled piece is copied back into the original map.
      // The false flag treats each value as a single object rather than a collection. In this
      // class the map holds at most one key, so this branch is not reached from here.
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly in a fixed order. The hard-coded cursor indices 0 to 16 below
    // depend on that order, so changing it means renumbering them.
    _stringBuilder.append("SELECT `code`,`city`,`country`,`current_variance_minutes`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`state`,`is_precleared_station`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`city_display_name` FROM `airport` WHERE `code` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one question mark per key, separated by commas. Example: keys A and B give IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and none apart from them, so the query object is sized to the key
    // count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's iteration order starting at 1. The order does not matter for IN,
    // since results are matched back by code.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs outside any cursor copy. Rows are read once from start to finish, and only the cursor
    // is closed afterwards.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the code column by name so each row can be matched to its map key. If the column is
      // missing, the method returns early and every value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the explicit SELECT list above rather than name lookups. They stay
      // correct only while that list keeps its order.
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfCity = 1;
      final int _cursorIndexOfCountry = 2;
      final int _cursorIndexOfCurrentVarianceMinutes = 3;
      final int _cursorIndexOfIsBlueCity = 4;
      final int _cursorIndexOfIsInterlineCity = 5;
      final int _cursorIndexOfLatitude = 6;
      final int _cursorIndexOfLongitude = 7;
      final int _cursorIndexOfName = 8;
      final int _cursorIndexOfState = 9;
      final int _cursorIndexOfIsPreclearedStation = 10;
      final int _cursorIndexOfIsMacCode = 11;
      final int _cursorIndexOfMacCode = 12;
      final int _cursorIndexOfNeedle = 13;
      final int _cursorIndexOfTimezone = 14;
      final int _cursorIndexOfShortName = 15;
      final int _cursorIndexOfCityDisplayName = 16;
      // Each airport row that comes back is mapped once. Codes with no row never appear here and
      // keep their null value.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row counts only if its code is one of the requested keys. Keys are compared as exact
        // strings.
        if (_map.containsKey(_tmpKey)) {
          final FullAirport _item_1;
          final Airport _tmpAirport;
          final String _tmpCode;
          // Code is read with no null check, because a row can reach this point only by matching a
          // non-null key above.
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          // Variance minutes stays an Integer, so NULL remains null rather than becoming 0.
          final Integer _tmpCurrentVarianceMinutes;
          if (_cursor.isNull(_cursorIndexOfCurrentVarianceMinutes)) {
            _tmpCurrentVarianceMinutes = null;
          } else {
            _tmpCurrentVarianceMinutes = _cursor.getInt(_cursorIndexOfCurrentVarianceMinutes);
          }
          // Nullable airport flags use the same three states as the leg's notification flag: NULL,
          // 0 and non-zero map to null, false and true.
          final Boolean _tmpIsBlueCity;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsBlueCity)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsBlueCity);
          }
          if (_tmp == null) {
            _tmpIsBlueCity = null;
          } else {
            _tmpIsBlueCity = _tmp != 0;
          }
          final Boolean _tmpIsInterlineCity;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsInterlineCity)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInterlineCity);
          }
          if (_tmp_1 == null) {
            _tmpIsInterlineCity = null;
          } else {
            _tmpIsInterlineCity = _tmp_1 != 0;
          }
          // Coordinates are read as Double when present. NULL stays null instead of becoming 0.0,
          // which would read as a real coordinate.
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          final Boolean _tmpIsPreclearedStation;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsPreclearedStation)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPreclearedStation);
          }
          if (_tmp_2 == null) {
            _tmpIsPreclearedStation = null;
          } else {
            _tmpIsPreclearedStation = _tmp_2 != 0;
          }
          final Boolean _tmpIsMacCode;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsMacCode)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMacCode);
          }
          if (_tmp_3 == null) {
            _tmpIsMacCode = null;
          } else {
            _tmpIsMacCode = _tmp_3 != 0;
          }
          final String _tmpMacCode;
          if (_cursor.isNull(_cursorIndexOfMacCode)) {
            _tmpMacCode = null;
          } else {
            _tmpMacCode = _cursor.getString(_cursorIndexOfMacCode);
          }
          final String _tmpNeedle;
          if (_cursor.isNull(_cursorIndexOfNeedle)) {
            _tmpNeedle = null;
          } else {
            _tmpNeedle = _cursor.getString(_cursorIndexOfNeedle);
          }
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          final String _tmpShortName;
          if (_cursor.isNull(_cursorIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
          }
          final String _tmpCityDisplayName;
          if (_cursor.isNull(_cursorIndexOfCityDisplayName)) {
            _tmpCityDisplayName = null;
          } else {
            _tmpCityDisplayName = _cursor.getString(_cursorIndexOfCityDisplayName);
          }
          // The constructor takes the 17 values in the same order as the SELECT list.
          _tmpAirport = new Airport(_tmpCode,_tmpCity,_tmpCountry,_tmpCurrentVarianceMinutes,_tmpIsBlueCity,_tmpIsInterlineCity,_tmpLatitude,_tmpLongitude,_tmpName,_tmpState,_tmpIsPreclearedStation,_tmpIsMacCode,_tmpMacCode,_tmpNeedle,_tmpTimezone,_tmpShortName,_tmpCityDisplayName);
          // Each airport row is wrapped in a FullAirport, which is the value type the relation
          // maps hold.
          _item_1 = new FullAirport(_tmpAirport);
          // Replaces the null placeholder for this code. If the query returns a code twice, the
          // later row overwrites the earlier one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even after the early return for a missing code column.
      _cursor.close();
    }
  }

  /**
   * Reports that no outside type converters are needed. The Date conversions here go through this
   * class's own Converters field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

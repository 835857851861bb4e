/*
 * Stores, updates, deletes and reads FlightTrackerLeg rows through Room, and for one lookup also
 * loads the leg's origin and destination airports with their weather, daily and hourly weather
 * rows and country. Writes use two entity adapters and three shared statements made in the
 * constructor; reads bind a pooled query, find columns by name and rebuild FlightTrackerLeg
 * objects, turning stored longs back into Date values through one shared Converters instance. Each
 * DAO method blocks, refuses to run inside a suspending transaction and wraps its work in its own
 * begin, mark-successful, end sequence. Related airport data is loaded key-first, in batches of at
 * most 999 keys, then assembled.
 */
package com.ralriren.RalriRenAndroid.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.Converters;
import com.ralriren.RalriRenAndroid.data.dao.model.FullAirport;
import com.ralriren.RalriRenAndroid.data.dao.model.FullFlightTrackerLeg;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.data.local.model.Country;
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg;
import com.ralriren.RalriRenAndroid.data.local.model.Weather;
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily;
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements FlightTrackerLegDao against a single RoomDatabase and keeps no mutable per-call
 * fields; the reusable statements it owns are acquired and released around each use, and all
 * database work runs synchronously on the calling thread.
 */
public final class FlightTrackerLegDao_Impl implements FlightTrackerLegDao {
  /**
   * Database handle used by every method for transactions and queries; the adapters and shared
   * statements below are tied to this same instance through the constructor.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance shared by both adapters' bind methods and every read method: Date
   * becomes a long on write and a long becomes a Date on read, so the two directions must stay
   * consistent or stored times will not round-trip.
   */
  private final Converters __converters = new Converters();

  /**
   * Writes a whole FlightTrackerLeg with INSERT OR REPLACE, so a leg that conflicts with an
   * existing row's key replaces that row instead of making the insert fail.
   */
  private final EntityInsertionAdapter<FlightTrackerLeg> __insertionAdapterOfFlightTrackerLeg;

  /**
   * Rewrites every column of the row whose id equals the leg's id; it has no insert fallback, so a
   * leg with no stored row is simply left unwritten.
   */
  private final EntityDeletionOrUpdateAdapter<FlightTrackerLeg> __updateAdapterOfFlightTrackerLeg;

  /**
   * Reusable DELETE for watched legs older than a cut-off; deleteOldWatchedFlightTrackerLegs binds
   * its two time arguments on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldWatchedFlightTrackerLegs;

  /**
   * Reusable UPDATE that switches receiving_notifications off for the whole table; it takes no
   * arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearReceivingNotifications;

  /**
   * Reusable DELETE with no WHERE clause, which empties the FlightTrackerLeg table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFlightTrackerLegs;

  /**
   * Only creates the adapter and statement objects; each compiles its SQL from createQuery when
   * first acquired, so an error in a query string surfaces on first use rather than here.
   */
  public FlightTrackerLegDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfFlightTrackerLeg = new EntityInsertionAdapter<FlightTrackerLeg>(database) {
      @Override
      public String createQuery() {
        // Column list and placeholders line up one to one, 29 each, and bind fills them by
        // position, so adding, removing or reordering a column here means renumbering every bind
        // index after it in both adapters.
        return "INSERT OR REPLACE INTO `FlightTrackerLeg` (`id`,`actual_arrival`,`actual_arrival_time`,`actual_arrival_offset`,`actual_departure`,`actual_departure_time`,`actual_in_date_time`,`actual_off_date_time`,`actual_on_date_time`,`actual_out_date_time`,`destination_airport`,`destination_gate`,`destination_terminal`,`flight_no`,`flight_status`,`origin_airport`,`origin_gate`,`origin_terminal`,`scheduled_arrival`,`scheduled_arrival_time`,`scheduled_arrival_offset`,`scheduled_departure`,`scheduled_departure_time`,`scheduled_destination_airport`,`in_watch_list`,`has_reminder`,`receiving_notifications`,`origin_variance`,`destination_variance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 29 from the leg's getters in column order; each nullable object is
      // checked and bound as an explicit NULL when absent, so every placeholder receives a value.
      @Override
      public void bind(SupportSQLiteStatement stmt, FlightTrackerLeg value) {
        // A null id is bound as NULL rather than skipped, keeping placeholder 1 filled like the
        // others.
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
        // Dates go through the shared converter first; a null result is written as NULL, any other
        // long is bound as an integer.
        _tmp = __converters.dateToLong(value.getActualArrivalTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getActualArrivalOffset() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActualArrivalOffset());
        }
        if (value.getActualDeparture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActualDeparture());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getActualDepartureTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToLong(value.getActualInDateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToLong(value.getActualOffDateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __converters.dateToLong(value.getActualOnDateTime());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __converters.dateToLong(value.getActualOutDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        if (value.getDestinationAirport() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDestinationAirport());
        }
        if (value.getDestinationGate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDestinationGate());
        }
        if (value.getDestinationTerminal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDestinationTerminal());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFlightNo());
        }
        if (value.getFlightStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFlightStatus());
        }
        if (value.getOriginAirport() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginAirport());
        }
        if (value.getOriginGate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOriginGate());
        }
        if (value.getOriginTerminal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOriginTerminal());
        }
        if (value.getScheduledArrival() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getScheduledArrival());
        }
        final Long _tmp_6;
        _tmp_6 = __converters.dateToLong(value.getScheduledArrivalTime());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        if (value.getScheduledArrivalOffset() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getScheduledArrivalOffset());
        }
        if (value.getScheduledDeparture() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getScheduledDeparture());
        }
        final Long _tmp_7;
        _tmp_7 = __converters.dateToLong(value.getScheduledDepartureTime());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_7);
        }
        if (value.getScheduledDestinationAirport() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getScheduledDestinationAirport());
        }
        final int _tmp_8;
        // in_watch_list and has_reminder come from primitive booleans, so they are always written
        // as 1 or 0 and never as NULL; the watched-leg queries and the old-leg delete match on
        // in_watch_list = 1.
        _tmp_8 = value.getInWatchList() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHasReminder() ? 1 : 0;
        stmt.bindLong(26, _tmp_9);
        // receiving_notifications is a nullable Boolean kept three-valued: null stays NULL, true
        // becomes 1, false becomes 0. flightTrackerLegsByReceivingNotifications selects only the 1
        // rows, so a NULL here behaves like false there.
        final Integer _tmp_10;
        if (value.getReceivingNotifications() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getReceivingNotifications() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_10);
        }
        // The two variance values are primitive ints widened to long, so they are always written
        // and can never be NULL.
        stmt.bindLong(28, value.getOriginVariance());
        stmt.bindLong(29, value.getDestinationVariance());
      }
    };
    // Same 29 column bindings as the insert adapter plus the key for the WHERE clause; both bind
    // methods must change together whenever the entity's columns change.
    this.__updateAdapterOfFlightTrackerLeg = new EntityDeletionOrUpdateAdapter<FlightTrackerLeg>(database) {
      @Override
      public String createQuery() {
        // Sets all 29 columns, id included, on the row matched by the 30th placeholder; with OR
        // REPLACE, if a new value collides with a unique key held by another row, SQLite deletes
        // that other row so this update can go through.
        return "UPDATE OR REPLACE `FlightTrackerLeg` SET `id` = ?,`actual_arrival` = ?,`actual_arrival_time` = ?,`actual_arrival_offset` = ?,`actual_departure` = ?,`actual_departure_time` = ?,`actual_in_date_time` = ?,`actual_off_date_time` = ?,`actual_on_date_time` = ?,`actual_out_date_time` = ?,`destination_airport` = ?,`destination_gate` = ?,`destination_terminal` = ?,`flight_no` = ?,`flight_status` = ?,`origin_airport` = ?,`origin_gate` = ?,`origin_terminal` = ?,`scheduled_arrival` = ?,`scheduled_arrival_time` = ?,`scheduled_arrival_offset` = ?,`scheduled_departure` = ?,`scheduled_departure_time` = ?,`scheduled_destination_airport` = ?,`in_watch_list` = ?,`has_reminder` = ?,`receiving_notifications` = ?,`origin_variance` = ?,`destination_variance` = ? WHERE `id` = ?";
      }

      // Binds indexes 1 to 29 exactly like the insert adapter, then repeats the id at index 30 for
      // the WHERE clause, so the row is located by the same id that is written back.
      @Override
      public void bind(SupportSQLiteStatement stmt, FlightTrackerLeg value) {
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
        if (value.getActualArrivalOffset() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActualArrivalOffset());
        }
        if (value.getActualDeparture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActualDeparture());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getActualDepartureTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToLong(value.getActualInDateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToLong(value.getActualOffDateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __converters.dateToLong(value.getActualOnDateTime());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __converters.dateToLong(value.getActualOutDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        if (value.getDestinationAirport() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDestinationAirport());
        }
        if (value.getDestinationGate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDestinationGate());
        }
        if (value.getDestinationTerminal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDestinationTerminal());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFlightNo());
        }
        if (value.getFlightStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFlightStatus());
        }
        if (value.getOriginAirport() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginAirport());
        }
        if (value.getOriginGate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOriginGate());
        }
        if (value.getOriginTerminal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOriginTerminal());
        }
        if (value.getScheduledArrival() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getScheduledArrival());
        }
        final Long _tmp_6;
        _tmp_6 = __converters.dateToLong(value.getScheduledArrivalTime());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        if (value.getScheduledArrivalOffset() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getScheduledArrivalOffset());
        }
        if (value.getScheduledDeparture() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getScheduledDeparture());
        }
        final Long _tmp_7;
        _tmp_7 = __converters.dateToLong(value.getScheduledDepartureTime());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_7);
        }
        if (value.getScheduledDestinationAirport() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getScheduledDestinationAirport());
        }
        final int _tmp_8;
        _tmp_8 = value.getInWatchList() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHasReminder() ? 1 : 0;
        stmt.bindLong(26, _tmp_9);
        final Integer _tmp_10;
        if (value.getReceivingNotifications() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getReceivingNotifications() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_10);
        }
        stmt.bindLong(28, value.getOriginVariance());
        stmt.bindLong(29, value.getDestinationVariance());
        // A null id is bound as NULL here, and id = NULL is never true in SQL, so such a leg
        // updates no row and handle reports zero changed rows.
        if (value.getId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteOldWatchedFlightTrackerLegs = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes watched legs whose arrival time is below the second argument; a leg with no
        // actual_arrival_time is judged by the first argument instead. Example with threshold
        // 1,000 and current time 5,000: arrival 900 gives 900 < 1,000, deleted; arrival 2,000 is
        // kept; a NULL arrival compares 5,000 < 1,000, false, so it is kept. Legs without a
        // recorded arrival therefore survive whenever the first argument is not below the second.
        final String _query = "DELETE FROM FlightTrackerLeg WHERE in_watch_list = 1 AND (CASE WHEN actual_arrival_time IS NULL THEN (?) ELSE actual_arrival_time END) < ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearReceivingNotifications = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Sets receiving_notifications to 0 on every row, including rows where it was NULL, so
        // afterwards none are picked by flightTrackerLegsByReceivingNotifications; OR ABORT makes
        // a constraint failure cancel this statement with an exception.
        final String _query = "UPDATE OR ABORT FlightTrackerLeg SET receiving_notifications = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFlightTrackerLegs = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row unconditionally, watched or not, with no arguments to bind.
        final String _query = "DELETE FROM FlightTrackerLeg";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: this DAO needs no converter instances supplied from outside, since
   * Converters is created directly in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes one leg inside its own transaction; if the insert throws, setTransactionSuccessful is
   * skipped, endTransaction rolls the write back and the exception reaches the caller.
   */
  @Override
  public void insertFlightTrackerLeg(final FlightTrackerLeg flightTrackerLeg) {
    // Blocking DAO calls are rejected when the thread is inside a suspending transaction, so the
    // check comes before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its compiled statement, calls bind, runs the insert and releases the
      // statement; this overload returns nothing, so the caller gets no new row id.
      __insertionAdapterOfFlightTrackerLeg.insert(flightTrackerLeg);
      // Marking success must come after the write and before endTransaction; without it
      // endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing only when the transaction was marked
      // successful.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites an existing leg by id inside a transaction, with the same rollback-on-exception
   * pattern as insertFlightTrackerLeg.
   */
  @Override
  public void updateFlightTrackerLeg(final FlightTrackerLeg flightTrackerLeg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 30 placeholders and runs the UPDATE; the changed-row count it returns is
      // discarded, so an unknown or null id silently changes nothing.
      __updateAdapterOfFlightTrackerLeg.handle(flightTrackerLeg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes watched legs whose arrival time is older than threeDaysAgoInMillis; legs with no
   * arrival time are compared using currentTimeInMillis instead. Nothing checks the relation
   * between the two arguments, so the caller decides both values.
   */
  @Override
  public void deleteOldWatchedFlightTrackerLegs(final long currentTimeInMillis,
      final long threeDaysAgoInMillis) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the compiled statement held by this field, or a new one if that is already
    // in use; it must be released after use, which the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldWatchedFlightTrackerLegs.acquire();
    int _argIndex = 1;
    // Placeholder 1 sits inside the CASE and only takes effect for rows whose actual_arrival_time
    // is NULL.
    _stmt.bindLong(_argIndex, currentTimeInMillis);
    _argIndex = 2;
    // Placeholder 2 is the cut-off every effective arrival time is compared against with a strict
    // less-than, so a row exactly at the cut-off is kept.
    _stmt.bindLong(_argIndex, threeDaysAgoInMillis);
    __db.beginTransaction();
    try {
      // execute runs the DELETE without reporting how many rows were removed.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends and even after a failure, so the
      // shared statement can be handed out again.
      __preparedStmtOfDeleteOldWatchedFlightTrackerLegs.release(_stmt);
    }
  }

  /**
   * Turns receiving_notifications off on every leg in one transaction, with the same acquire,
   * execute, release pattern as the delete methods.
   */
  @Override
  public void clearReceivingNotifications() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearReceivingNotifications.acquire();
    __db.beginTransaction();
    try {
      // The statement has no placeholders, so it runs as acquired; a constraint failure throws,
      // success is never marked, and the transaction rolls back.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearReceivingNotifications.release(_stmt);
    }
  }

  /**
   * Empties the FlightTrackerLeg table in one transaction.
   */
  @Override
  public void deleteAllFlightTrackerLegs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFlightTrackerLegs.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens in finally, so a failed DELETE still returns the statement for reuse.
      __preparedStmtOfDeleteAllFlightTrackerLegs.release(_stmt);
    }
  }

  /**
   * Finds one leg by route, flight number and scheduled departure, or returns null when none
   * matches. A null string argument is bound as NULL, which never equals a column value under
   * SQL's equality, so it always produces null; if several rows match, LIMIT 1 without ORDER BY
   * leaves the choice of row to SQLite.
   */
  @Override
  public FlightTrackerLeg flightTrackerLegsByAirportAndFlight(final String originAirportCode,
      final String destinationAirportCode, final String flightNo,
      final long scheduledDepartureTime) {
    // Placeholders run destination, origin, flight, time, which is not the order of the method's
    // parameters, so the binds below send destinationAirportCode to 1 and originAirportCode to 2.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE destination_airport = ? AND origin_airport = ? AND flight_no = ? AND scheduled_departure_time = ? LIMIT 1";
    final int _argCount = 4;
    // The query object comes from a shared pool sized for 4 arguments and must be given back; the
    // inner finally releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (destinationAirportCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, destinationAirportCode);
    }
    _argIndex = 2;
    if (originAirportCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originAirportCode);
    }
    _argIndex = 3;
    if (flightNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flightNo);
    }
    _argIndex = 4;
    // scheduledDepartureTime is compared as a raw long with scheduled_departure_time, which bind
    // stores through dateToLong; callers must pass the value in the same form that converter
    // produces or the row will not match.
    _statement.bindLong(_argIndex, scheduledDepartureTime);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction that is opened after binding; nothing is written, so
    // committing or rolling back leaves the table as it was.
    __db.beginTransaction();
    try {
      // The false copy flag means the cursor is used as returned; this method reads at most its
      // first row, once.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are located by name rather than position, so SELECT * column order does not
        // matter, but a renamed or missing column throws here before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_offset");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfActualInDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_in_date_time");
        final int _cursorIndexOfActualOffDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_off_date_time");
        final int _cursorIndexOfActualOnDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_on_date_time");
        final int _cursorIndexOfActualOutDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_out_date_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_offset");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final int _cursorIndexOfOriginVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_variance");
        final int _cursorIndexOfDestinationVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_variance");
        final FlightTrackerLeg _result;
        // moveToFirst is false on an empty result, which yields null rather than an exception.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          // Each nullable column is checked with isNull before reading, so SQL NULL becomes Java
          // null instead of whatever the getter would return for it.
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
          final Long _tmpActualArrivalTime;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmpActualArrivalTime = null;
          } else {
            _tmpActualArrivalTime = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime_1;
          // The stored long, or null for a NULL column, is handed to longToDate, and the converter
          // decides the resulting Date.
          _tmpActualArrivalTime_1 = __converters.longToDate(_tmpActualArrivalTime);
          final String _tmpActualArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfActualArrivalOffset)) {
            _tmpActualArrivalOffset = null;
          } else {
            _tmpActualArrivalOffset = _cursor.getString(_cursorIndexOfActualArrivalOffset);
          }
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmpActualDepartureTime;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmpActualDepartureTime = null;
          } else {
            _tmpActualDepartureTime = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime_1;
          _tmpActualDepartureTime_1 = __converters.longToDate(_tmpActualDepartureTime);
          final Long _tmpActualInDateTime;
          if (_cursor.isNull(_cursorIndexOfActualInDateTime)) {
            _tmpActualInDateTime = null;
          } else {
            _tmpActualInDateTime = _cursor.getLong(_cursorIndexOfActualInDateTime);
          }
          final Date _tmpActualInDateTime_1;
          _tmpActualInDateTime_1 = __converters.longToDate(_tmpActualInDateTime);
          final Long _tmpActualOffDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOffDateTime)) {
            _tmpActualOffDateTime = null;
          } else {
            _tmpActualOffDateTime = _cursor.getLong(_cursorIndexOfActualOffDateTime);
          }
          final Date _tmpActualOffDateTime_1;
          _tmpActualOffDateTime_1 = __converters.longToDate(_tmpActualOffDateTime);
          final Long _tmpActualOnDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOnDateTime)) {
            _tmpActualOnDateTime = null;
          } else {
            _tmpActualOnDateTime = _cursor.getLong(_cursorIndexOfActualOnDateTime);
          }
          final Date _tmpActualOnDateTime_1;
          _tmpActualOnDateTime_1 = __converters.longToDate(_tmpActualOnDateTime);
          final Long _tmpActualOutDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOutDateTime)) {
            _tmpActualOutDateTime = null;
          } else {
            _tmpActualOutDateTime = _cursor.getLong(_cursorIndexOfActualOutDateTime);
          }
          final Date _tmpActualOutDateTime_1;
          _tmpActualOutDateTime_1 = __converters.longToDate(_tmpActualOutDateTime);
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
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmpScheduledArrivalTime;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmpScheduledArrivalTime = null;
          } else {
            _tmpScheduledArrivalTime = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime_1;
          _tmpScheduledArrivalTime_1 = __converters.longToDate(_tmpScheduledArrivalTime);
          final String _tmpScheduledArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalOffset)) {
            _tmpScheduledArrivalOffset = null;
          } else {
            _tmpScheduledArrivalOffset = _cursor.getString(_cursorIndexOfScheduledArrivalOffset);
          }
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmpScheduledDepartureTime;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmpScheduledDepartureTime = null;
          } else {
            _tmpScheduledDepartureTime = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime_1;
          _tmpScheduledDepartureTime_1 = __converters.longToDate(_tmpScheduledDepartureTime);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp;
          // in_watch_list is read without a null check into a primitive boolean; any non-zero
          // integer counts as true, so 2 becomes true and 0 becomes false.
          _tmp = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp != 0;
          final boolean _tmpHasReminder;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_1 != 0;
          // receiving_notifications keeps three states on the way back: NULL gives null, 0 gives
          // false, any other value gives true.
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_2 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_2 != 0;
          }
          final int _tmpOriginVariance;
          // Variances go straight into primitive ints, matching how bind writes them.
          _tmpOriginVariance = _cursor.getInt(_cursorIndexOfOriginVariance);
          final int _tmpDestinationVariance;
          _tmpDestinationVariance = _cursor.getInt(_cursorIndexOfDestinationVariance);
          // Arguments are positional and must follow the FlightTrackerLeg constructor's parameter
          // order exactly; swapping two adjacent Strings or Dates here would still compile and
          // silently misplace data.
          _result = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime_1,_tmpActualArrivalOffset,_tmpActualDeparture,_tmpActualDepartureTime_1,_tmpActualInDateTime_1,_tmpActualOffDateTime_1,_tmpActualOnDateTime_1,_tmpActualOutDateTime_1,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpScheduledArrival,_tmpScheduledArrivalTime_1,_tmpScheduledArrivalOffset,_tmpScheduledDeparture,_tmpScheduledDepartureTime_1,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications,_tmpOriginVariance,_tmpDestinationVariance);
        } else {
          _result = null;
        }
        // Marked successful before returning so endTransaction commits; an exception while mapping
        // skips this and ends in a rollback, which changes nothing for a read.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and pooled query are released before the outer finally ends the transaction,
        // whatever happened while mapping.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one leg by id and returns null when no row has it; a null id is bound as NULL and
   * never matches.
   */
  @Override
  public FlightTrackerLeg flightTrackerLegById(final Integer id) {
    // LIMIT 1 keeps the result to one row, matching the single object this method returns.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE id = ? LIMIT 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single forward read of at most one row, so the copy flag is false here as in the route
      // lookup.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up afresh on every call and are not cached between calls.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_offset");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfActualInDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_in_date_time");
        final int _cursorIndexOfActualOffDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_off_date_time");
        final int _cursorIndexOfActualOnDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_on_date_time");
        final int _cursorIndexOfActualOutDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_out_date_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_offset");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final int _cursorIndexOfOriginVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_variance");
        final int _cursorIndexOfDestinationVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_variance");
        final FlightTrackerLeg _result;
        // An empty cursor leaves _result null, which is what the caller gets for an unknown id.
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
          final Long _tmpActualArrivalTime;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmpActualArrivalTime = null;
          } else {
            _tmpActualArrivalTime = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime_1;
          // Each time column is read in two steps, first as a nullable Long from the cursor, then
          // converted to Date.
          _tmpActualArrivalTime_1 = __converters.longToDate(_tmpActualArrivalTime);
          final String _tmpActualArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfActualArrivalOffset)) {
            _tmpActualArrivalOffset = null;
          } else {
            _tmpActualArrivalOffset = _cursor.getString(_cursorIndexOfActualArrivalOffset);
          }
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmpActualDepartureTime;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmpActualDepartureTime = null;
          } else {
            _tmpActualDepartureTime = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime_1;
          _tmpActualDepartureTime_1 = __converters.longToDate(_tmpActualDepartureTime);
          final Long _tmpActualInDateTime;
          if (_cursor.isNull(_cursorIndexOfActualInDateTime)) {
            _tmpActualInDateTime = null;
          } else {
            _tmpActualInDateTime = _cursor.getLong(_cursorIndexOfActualInDateTime);
          }
          final Date _tmpActualInDateTime_1;
          _tmpActualInDateTime_1 = __converters.longToDate(_tmpActualInDateTime);
          final Long _tmpActualOffDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOffDateTime)) {
            _tmpActualOffDateTime = null;
          } else {
            _tmpActualOffDateTime = _cursor.getLong(_cursorIndexOfActualOffDateTime);
          }
          final Date _tmpActualOffDateTime_1;
          _tmpActualOffDateTime_1 = __converters.longToDate(_tmpActualOffDateTime);
          final Long _tmpActualOnDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOnDateTime)) {
            _tmpActualOnDateTime = null;
          } else {
            _tmpActualOnDateTime = _cursor.getLong(_cursorIndexOfActualOnDateTime);
          }
          final Date _tmpActualOnDateTime_1;
          _tmpActualOnDateTime_1 = __converters.longToDate(_tmpActualOnDateTime);
          final Long _tmpActualOutDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOutDateTime)) {
            _tmpActualOutDateTime = null;
          } else {
            _tmpActualOutDateTime = _cursor.getLong(_cursorIndexOfActualOutDateTime);
          }
          final Date _tmpActualOutDateTime_1;
          _tmpActualOutDateTime_1 = __converters.longToDate(_tmpActualOutDateTime);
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
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmpScheduledArrivalTime;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmpScheduledArrivalTime = null;
          } else {
            _tmpScheduledArrivalTime = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime_1;
          _tmpScheduledArrivalTime_1 = __converters.longToDate(_tmpScheduledArrivalTime);
          final String _tmpScheduledArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalOffset)) {
            _tmpScheduledArrivalOffset = null;
          } else {
            _tmpScheduledArrivalOffset = _cursor.getString(_cursorIndexOfScheduledArrivalOffset);
          }
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmpScheduledDepartureTime;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmpScheduledDepartureTime = null;
          } else {
            _tmpScheduledDepartureTime = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime_1;
          _tmpScheduledDepartureTime_1 = __converters.longToDate(_tmpScheduledDepartureTime);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          // in_watch_list and has_reminder are rebuilt as primitive booleans by comparing the
          // stored integer with 0.
          final boolean _tmpInWatchList;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp != 0;
          final boolean _tmpHasReminder;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_1 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_2 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_2 != 0;
          }
          final int _tmpOriginVariance;
          _tmpOriginVariance = _cursor.getInt(_cursorIndexOfOriginVariance);
          final int _tmpDestinationVariance;
          _tmpDestinationVariance = _cursor.getInt(_cursorIndexOfDestinationVariance);
          _result = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime_1,_tmpActualArrivalOffset,_tmpActualDeparture,_tmpActualDepartureTime_1,_tmpActualInDateTime_1,_tmpActualOffDateTime_1,_tmpActualOnDateTime_1,_tmpActualOutDateTime_1,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpScheduledArrival,_tmpScheduledArrivalTime_1,_tmpScheduledArrivalOffset,_tmpScheduledDeparture,_tmpScheduledDepartureTime_1,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications,_tmpOriginVariance,_tmpDestinationVariance);
        } else {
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
   * Returns every leg whose receiving_notifications is exactly 1, in a new list; an empty table or
   * no match gives an empty list, never null.
   */
  @Override
  public List<FlightTrackerLeg> flightTrackerLegsByReceivingNotifications() {
    // Rows with 0 or NULL in receiving_notifications are left out; after
    // clearReceivingNotifications has run, this returns an empty list until some leg is written
    // with true again.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE receiving_notifications = 1";
    final int _argCount = 0;
    // Zero arguments, so nothing is bound before running, but the pooled query is still released
    // in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rows are read in one forward pass, so the cursor is not copied.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_offset");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfActualInDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_in_date_time");
        final int _cursorIndexOfActualOffDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_off_date_time");
        final int _cursorIndexOfActualOnDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_on_date_time");
        final int _cursorIndexOfActualOutDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_out_date_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_offset");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final int _cursorIndexOfOriginVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_variance");
        final int _cursorIndexOfDestinationVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_variance");
        // The list is sized up front from the cursor's row count and filled in cursor order; there
        // is no ORDER BY, so that order is whatever SQLite returns.
        final List<FlightTrackerLeg> _result = new ArrayList<FlightTrackerLeg>(_cursor.getCount());
        // moveToNext starts from before the first row, so every row is visited exactly once, the
        // first included.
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
          final Long _tmpActualArrivalTime;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmpActualArrivalTime = null;
          } else {
            _tmpActualArrivalTime = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime_1;
          _tmpActualArrivalTime_1 = __converters.longToDate(_tmpActualArrivalTime);
          final String _tmpActualArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfActualArrivalOffset)) {
            _tmpActualArrivalOffset = null;
          } else {
            _tmpActualArrivalOffset = _cursor.getString(_cursorIndexOfActualArrivalOffset);
          }
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmpActualDepartureTime;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmpActualDepartureTime = null;
          } else {
            _tmpActualDepartureTime = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime_1;
          _tmpActualDepartureTime_1 = __converters.longToDate(_tmpActualDepartureTime);
          final Long _tmpActualInDateTime;
          if (_cursor.isNull(_cursorIndexOfActualInDateTime)) {
            _tmpActualInDateTime = null;
          } else {
            _tmpActualInDateTime = _cursor.getLong(_cursorIndexOfActualInDateTime);
          }
          final Date _tmpActualInDateTime_1;
          _tmpActualInDateTime_1 = __converters.longToDate(_tmpActualInDateTime);
          final Long _tmpActualOffDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOffDateTime)) {
            _tmpActualOffDateTime = null;
          } else {
            _tmpActualOffDateTime = _cursor.getLong(_cursorIndexOfActualOffDateTime);
          }
          final Date _tmpActualOffDateTime_1;
          _tmpActualOffDateTime_1 = __converters.longToDate(_tmpActualOffDateTime);
          final Long _tmpActualOnDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOnDateTime)) {
            _tmpActualOnDateTime = null;
          } else {
            _tmpActualOnDateTime = _cursor.getLong(_cursorIndexOfActualOnDateTime);
          }
          final Date _tmpActualOnDateTime_1;
          _tmpActualOnDateTime_1 = __converters.longToDate(_tmpActualOnDateTime);
          final Long _tmpActualOutDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOutDateTime)) {
            _tmpActualOutDateTime = null;
          } else {
            _tmpActualOutDateTime = _cursor.getLong(_cursorIndexOfActualOutDateTime);
          }
          final Date _tmpActualOutDateTime_1;
          _tmpActualOutDateTime_1 = __converters.longToDate(_tmpActualOutDateTime);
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
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmpScheduledArrivalTime;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmpScheduledArrivalTime = null;
          } else {
            _tmpScheduledArrivalTime = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime_1;
          _tmpScheduledArrivalTime_1 = __converters.longToDate(_tmpScheduledArrivalTime);
          final String _tmpScheduledArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalOffset)) {
            _tmpScheduledArrivalOffset = null;
          } else {
            _tmpScheduledArrivalOffset = _cursor.getString(_cursorIndexOfScheduledArrivalOffset);
          }
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmpScheduledDepartureTime;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmpScheduledDepartureTime = null;
          } else {
            _tmpScheduledDepartureTime = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime_1;
          _tmpScheduledDepartureTime_1 = __converters.longToDate(_tmpScheduledDepartureTime);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          final boolean _tmpInWatchList;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp != 0;
          final boolean _tmpHasReminder;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_1 != 0;
          // NULL, 0 and other values map to null, false and true; with this query's WHERE clause
          // only true can appear.
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_2 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_2 != 0;
          }
          final int _tmpOriginVariance;
          _tmpOriginVariance = _cursor.getInt(_cursorIndexOfOriginVariance);
          final int _tmpDestinationVariance;
          _tmpDestinationVariance = _cursor.getInt(_cursorIndexOfDestinationVariance);
          // Each row becomes its own FlightTrackerLeg; rows are neither merged nor deduplicated.
          _item = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime_1,_tmpActualArrivalOffset,_tmpActualDeparture,_tmpActualDepartureTime_1,_tmpActualInDateTime_1,_tmpActualOffDateTime_1,_tmpActualOnDateTime_1,_tmpActualOutDateTime_1,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpScheduledArrival,_tmpScheduledArrivalTime_1,_tmpScheduledArrivalOffset,_tmpScheduledDeparture,_tmpScheduledDepartureTime_1,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications,_tmpOriginVariance,_tmpDestinationVariance);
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
   * Returns every leg with in_watch_list = 1 as a new list, empty when none are watched.
   */
  @Override
  public List<FlightTrackerLeg> flightTrackerLegsByWatched() {
    // Only rows stored with in_watch_list exactly 1 are returned; the adapters in this class write
    // that column only as 1 or 0.
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE in_watch_list = 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_offset");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfActualInDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_in_date_time");
        final int _cursorIndexOfActualOffDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_off_date_time");
        final int _cursorIndexOfActualOnDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_on_date_time");
        final int _cursorIndexOfActualOutDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_out_date_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_offset");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final int _cursorIndexOfOriginVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_variance");
        final int _cursorIndexOfDestinationVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_variance");
        // Sized from the row count before iterating, as in the notification query.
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
          final Long _tmpActualArrivalTime;
          if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
            _tmpActualArrivalTime = null;
          } else {
            _tmpActualArrivalTime = _cursor.getLong(_cursorIndexOfActualArrivalTime);
          }
          final Date _tmpActualArrivalTime_1;
          _tmpActualArrivalTime_1 = __converters.longToDate(_tmpActualArrivalTime);
          final String _tmpActualArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfActualArrivalOffset)) {
            _tmpActualArrivalOffset = null;
          } else {
            _tmpActualArrivalOffset = _cursor.getString(_cursorIndexOfActualArrivalOffset);
          }
          final String _tmpActualDeparture;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmpActualDeparture = null;
          } else {
            _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
          }
          final Long _tmpActualDepartureTime;
          if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
            _tmpActualDepartureTime = null;
          } else {
            _tmpActualDepartureTime = _cursor.getLong(_cursorIndexOfActualDepartureTime);
          }
          final Date _tmpActualDepartureTime_1;
          _tmpActualDepartureTime_1 = __converters.longToDate(_tmpActualDepartureTime);
          final Long _tmpActualInDateTime;
          if (_cursor.isNull(_cursorIndexOfActualInDateTime)) {
            _tmpActualInDateTime = null;
          } else {
            _tmpActualInDateTime = _cursor.getLong(_cursorIndexOfActualInDateTime);
          }
          final Date _tmpActualInDateTime_1;
          _tmpActualInDateTime_1 = __converters.longToDate(_tmpActualInDateTime);
          final Long _tmpActualOffDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOffDateTime)) {
            _tmpActualOffDateTime = null;
          } else {
            _tmpActualOffDateTime = _cursor.getLong(_cursorIndexOfActualOffDateTime);
          }
          final Date _tmpActualOffDateTime_1;
          _tmpActualOffDateTime_1 = __converters.longToDate(_tmpActualOffDateTime);
          final Long _tmpActualOnDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOnDateTime)) {
            _tmpActualOnDateTime = null;
          } else {
            _tmpActualOnDateTime = _cursor.getLong(_cursorIndexOfActualOnDateTime);
          }
          final Date _tmpActualOnDateTime_1;
          _tmpActualOnDateTime_1 = __converters.longToDate(_tmpActualOnDateTime);
          final Long _tmpActualOutDateTime;
          if (_cursor.isNull(_cursorIndexOfActualOutDateTime)) {
            _tmpActualOutDateTime = null;
          } else {
            _tmpActualOutDateTime = _cursor.getLong(_cursorIndexOfActualOutDateTime);
          }
          final Date _tmpActualOutDateTime_1;
          _tmpActualOutDateTime_1 = __converters.longToDate(_tmpActualOutDateTime);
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
          final String _tmpScheduledArrival;
          if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
            _tmpScheduledArrival = null;
          } else {
            _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
          }
          final Long _tmpScheduledArrivalTime;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
            _tmpScheduledArrivalTime = null;
          } else {
            _tmpScheduledArrivalTime = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
          }
          final Date _tmpScheduledArrivalTime_1;
          _tmpScheduledArrivalTime_1 = __converters.longToDate(_tmpScheduledArrivalTime);
          final String _tmpScheduledArrivalOffset;
          if (_cursor.isNull(_cursorIndexOfScheduledArrivalOffset)) {
            _tmpScheduledArrivalOffset = null;
          } else {
            _tmpScheduledArrivalOffset = _cursor.getString(_cursorIndexOfScheduledArrivalOffset);
          }
          final String _tmpScheduledDeparture;
          if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
            _tmpScheduledDeparture = null;
          } else {
            _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
          }
          final Long _tmpScheduledDepartureTime;
          if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
            _tmpScheduledDepartureTime = null;
          } else {
            _tmpScheduledDepartureTime = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
          }
          final Date _tmpScheduledDepartureTime_1;
          _tmpScheduledDepartureTime_1 = __converters.longToDate(_tmpScheduledDepartureTime);
          final String _tmpScheduledDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
            _tmpScheduledDestinationAirport = null;
          } else {
            _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
          }
          // Because the WHERE clause requires in_watch_list = 1, _tmpInWatchList is true for every
          // item built here.
          final boolean _tmpInWatchList;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInWatchList);
          _tmpInWatchList = _tmp != 0;
          final boolean _tmpHasReminder;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasReminder);
          _tmpHasReminder = _tmp_1 != 0;
          final Boolean _tmpReceivingNotifications;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
          }
          if (_tmp_2 == null) {
            _tmpReceivingNotifications = null;
          } else {
            _tmpReceivingNotifications = _tmp_2 != 0;
          }
          final int _tmpOriginVariance;
          _tmpOriginVariance = _cursor.getInt(_cursorIndexOfOriginVariance);
          final int _tmpDestinationVariance;
          _tmpDestinationVariance = _cursor.getInt(_cursorIndexOfDestinationVariance);
          _item = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime_1,_tmpActualArrivalOffset,_tmpActualDeparture,_tmpActualDepartureTime_1,_tmpActualInDateTime_1,_tmpActualOffDateTime_1,_tmpActualOnDateTime_1,_tmpActualOutDateTime_1,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpScheduledArrival,_tmpScheduledArrivalTime_1,_tmpScheduledArrivalOffset,_tmpScheduledDeparture,_tmpScheduledDepartureTime_1,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications,_tmpOriginVariance,_tmpDestinationVariance);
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
   * Loads one leg by id together with the FullAirport for its origin and destination codes, or
   * returns null when no row has that id. Work happens in three steps over one cursor: collect
   * airport codes, fetch the airports and their related rows, then build the result from the first
   * row.
   */
  @Override
  public FullFlightTrackerLeg fullFlightTrackerLegById(final Integer id) {
    final String _sql = "SELECT * FROM FlightTrackerLeg WHERE id = ? LIMIT 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the single-object lookups, this passes true for the copy flag, letting the helper
      // return an in-memory copy, since the method walks the cursor twice: once to collect keys
      // and once to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival");
        final int _cursorIndexOfActualArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time");
        final int _cursorIndexOfActualArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_offset");
        final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure");
        final int _cursorIndexOfActualDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time");
        final int _cursorIndexOfActualInDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_in_date_time");
        final int _cursorIndexOfActualOffDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_off_date_time");
        final int _cursorIndexOfActualOnDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_on_date_time");
        final int _cursorIndexOfActualOutDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_out_date_time");
        final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport");
        final int _cursorIndexOfDestinationGate = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_gate");
        final int _cursorIndexOfDestinationTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_terminal");
        final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfOriginAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport");
        final int _cursorIndexOfOriginGate = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_gate");
        final int _cursorIndexOfOriginTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_terminal");
        final int _cursorIndexOfScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival");
        final int _cursorIndexOfScheduledArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time");
        final int _cursorIndexOfScheduledArrivalOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_offset");
        final int _cursorIndexOfScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure");
        final int _cursorIndexOfScheduledDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time");
        final int _cursorIndexOfScheduledDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_destination_airport");
        final int _cursorIndexOfInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "in_watch_list");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_notifications");
        final int _cursorIndexOfOriginVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_variance");
        final int _cursorIndexOfDestinationVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_variance");
        // Two key maps, one per side; each starts with null values that the airport fetch replaces
        // with loaded FullAirport objects.
        final ArrayMap<String, FullAirport> _collectionAirportByOrigin = new ArrayMap<String, FullAirport>();
        final ArrayMap<String, FullAirport> _collectionAirportByDestination = new ArrayMap<String, FullAirport>();
        // First pass gathers the origin and destination codes; an id lookup returns at most one
        // row, so each map ends with zero or one key.
        while (_cursor.moveToNext()) {
          // A NULL airport code is skipped, so no lookup is made for it and the matching
          // FullAirport below stays null.
          if (!_cursor.isNull(_cursorIndexOfOriginAirport)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfOriginAirport);
            _collectionAirportByOrigin.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDestinationAirport);
            _collectionAirportByDestination.put(_tmpKey_1, null);
          }
        }
        // Rewinds to before the first row so the later moveToFirst reads the row again; the fetch
        // calls use their own cursors, not this one.
        _cursor.moveToPosition(-1);
        // Fills each collected key with a FullAirport when an airport row has that code; keys with
        // no match keep their null value.
        __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataDaoModelFullAirport(_collectionAirportByOrigin);
        // Origin and destination are fetched separately, so identical codes on both sides cost a
        // second query.
        __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataDaoModelFullAirport(_collectionAirportByDestination);
        final FullFlightTrackerLeg _result;
        // False only when no row has the id; the key maps were then empty and both fetches
        // returned at once.
        if(_cursor.moveToFirst()) {
          final FlightTrackerLeg _tmpLeg;
          // The leg is built only if at least one column is non-null; a row with every column NULL
          // yields a FullFlightTrackerLeg holding three nulls, because its airport codes are NULL
          // as well.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfActualArrival) && _cursor.isNull(_cursorIndexOfActualArrivalTime) && _cursor.isNull(_cursorIndexOfActualArrivalOffset) && _cursor.isNull(_cursorIndexOfActualDeparture) && _cursor.isNull(_cursorIndexOfActualDepartureTime) && _cursor.isNull(_cursorIndexOfActualInDateTime) && _cursor.isNull(_cursorIndexOfActualOffDateTime) && _cursor.isNull(_cursorIndexOfActualOnDateTime) && _cursor.isNull(_cursorIndexOfActualOutDateTime) && _cursor.isNull(_cursorIndexOfDestinationAirport) && _cursor.isNull(_cursorIndexOfDestinationGate) && _cursor.isNull(_cursorIndexOfDestinationTerminal) && _cursor.isNull(_cursorIndexOfFlightNo) && _cursor.isNull(_cursorIndexOfFlightStatus) && _cursor.isNull(_cursorIndexOfOriginAirport) && _cursor.isNull(_cursorIndexOfOriginGate) && _cursor.isNull(_cursorIndexOfOriginTerminal) && _cursor.isNull(_cursorIndexOfScheduledArrival) && _cursor.isNull(_cursorIndexOfScheduledArrivalTime) && _cursor.isNull(_cursorIndexOfScheduledArrivalOffset) && _cursor.isNull(_cursorIndexOfScheduledDeparture) && _cursor.isNull(_cursorIndexOfScheduledDepartureTime) && _cursor.isNull(_cursorIndexOfScheduledDestinationAirport) && _cursor.isNull(_cursorIndexOfInWatchList) && _cursor.isNull(_cursorIndexOfHasReminder) && _cursor.isNull(_cursorIndexOfReceivingNotifications) && _cursor.isNull(_cursorIndexOfOriginVariance) && _cursor.isNull(_cursorIndexOfDestinationVariance))) {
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
            final Long _tmpActualArrivalTime;
            if (_cursor.isNull(_cursorIndexOfActualArrivalTime)) {
              _tmpActualArrivalTime = null;
            } else {
              _tmpActualArrivalTime = _cursor.getLong(_cursorIndexOfActualArrivalTime);
            }
            final Date _tmpActualArrivalTime_1;
            _tmpActualArrivalTime_1 = __converters.longToDate(_tmpActualArrivalTime);
            final String _tmpActualArrivalOffset;
            if (_cursor.isNull(_cursorIndexOfActualArrivalOffset)) {
              _tmpActualArrivalOffset = null;
            } else {
              _tmpActualArrivalOffset = _cursor.getString(_cursorIndexOfActualArrivalOffset);
            }
            final String _tmpActualDeparture;
            if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
              _tmpActualDeparture = null;
            } else {
              _tmpActualDeparture = _cursor.getString(_cursorIndexOfActualDeparture);
            }
            final Long _tmpActualDepartureTime;
            if (_cursor.isNull(_cursorIndexOfActualDepartureTime)) {
              _tmpActualDepartureTime = null;
            } else {
              _tmpActualDepartureTime = _cursor.getLong(_cursorIndexOfActualDepartureTime);
            }
            final Date _tmpActualDepartureTime_1;
            _tmpActualDepartureTime_1 = __converters.longToDate(_tmpActualDepartureTime);
            final Long _tmpActualInDateTime;
            if (_cursor.isNull(_cursorIndexOfActualInDateTime)) {
              _tmpActualInDateTime = null;
            } else {
              _tmpActualInDateTime = _cursor.getLong(_cursorIndexOfActualInDateTime);
            }
            final Date _tmpActualInDateTime_1;
            _tmpActualInDateTime_1 = __converters.longToDate(_tmpActualInDateTime);
            final Long _tmpActualOffDateTime;
            if (_cursor.isNull(_cursorIndexOfActualOffDateTime)) {
              _tmpActualOffDateTime = null;
            } else {
              _tmpActualOffDateTime = _cursor.getLong(_cursorIndexOfActualOffDateTime);
            }
            final Date _tmpActualOffDateTime_1;
            _tmpActualOffDateTime_1 = __converters.longToDate(_tmpActualOffDateTime);
            final Long _tmpActualOnDateTime;
            if (_cursor.isNull(_cursorIndexOfActualOnDateTime)) {
              _tmpActualOnDateTime = null;
            } else {
              _tmpActualOnDateTime = _cursor.getLong(_cursorIndexOfActualOnDateTime);
            }
            final Date _tmpActualOnDateTime_1;
            _tmpActualOnDateTime_1 = __converters.longToDate(_tmpActualOnDateTime);
            final Long _tmpActualOutDateTime;
            if (_cursor.isNull(_cursorIndexOfActualOutDateTime)) {
              _tmpActualOutDateTime = null;
            } else {
              _tmpActualOutDateTime = _cursor.getLong(_cursorIndexOfActualOutDateTime);
            }
            final Date _tmpActualOutDateTime_1;
            _tmpActualOutDateTime_1 = __converters.longToDate(_tmpActualOutDateTime);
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
            final String _tmpScheduledArrival;
            if (_cursor.isNull(_cursorIndexOfScheduledArrival)) {
              _tmpScheduledArrival = null;
            } else {
              _tmpScheduledArrival = _cursor.getString(_cursorIndexOfScheduledArrival);
            }
            final Long _tmpScheduledArrivalTime;
            if (_cursor.isNull(_cursorIndexOfScheduledArrivalTime)) {
              _tmpScheduledArrivalTime = null;
            } else {
              _tmpScheduledArrivalTime = _cursor.getLong(_cursorIndexOfScheduledArrivalTime);
            }
            final Date _tmpScheduledArrivalTime_1;
            _tmpScheduledArrivalTime_1 = __converters.longToDate(_tmpScheduledArrivalTime);
            final String _tmpScheduledArrivalOffset;
            if (_cursor.isNull(_cursorIndexOfScheduledArrivalOffset)) {
              _tmpScheduledArrivalOffset = null;
            } else {
              _tmpScheduledArrivalOffset = _cursor.getString(_cursorIndexOfScheduledArrivalOffset);
            }
            final String _tmpScheduledDeparture;
            if (_cursor.isNull(_cursorIndexOfScheduledDeparture)) {
              _tmpScheduledDeparture = null;
            } else {
              _tmpScheduledDeparture = _cursor.getString(_cursorIndexOfScheduledDeparture);
            }
            final Long _tmpScheduledDepartureTime;
            if (_cursor.isNull(_cursorIndexOfScheduledDepartureTime)) {
              _tmpScheduledDepartureTime = null;
            } else {
              _tmpScheduledDepartureTime = _cursor.getLong(_cursorIndexOfScheduledDepartureTime);
            }
            final Date _tmpScheduledDepartureTime_1;
            _tmpScheduledDepartureTime_1 = __converters.longToDate(_tmpScheduledDepartureTime);
            final String _tmpScheduledDestinationAirport;
            if (_cursor.isNull(_cursorIndexOfScheduledDestinationAirport)) {
              _tmpScheduledDestinationAirport = null;
            } else {
              _tmpScheduledDestinationAirport = _cursor.getString(_cursorIndexOfScheduledDestinationAirport);
            }
            final boolean _tmpInWatchList;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInWatchList);
            _tmpInWatchList = _tmp != 0;
            final boolean _tmpHasReminder;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasReminder);
            _tmpHasReminder = _tmp_1 != 0;
            final Boolean _tmpReceivingNotifications;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReceivingNotifications)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfReceivingNotifications);
            }
            if (_tmp_2 == null) {
              _tmpReceivingNotifications = null;
            } else {
              _tmpReceivingNotifications = _tmp_2 != 0;
            }
            final int _tmpOriginVariance;
            _tmpOriginVariance = _cursor.getInt(_cursorIndexOfOriginVariance);
            final int _tmpDestinationVariance;
            _tmpDestinationVariance = _cursor.getInt(_cursorIndexOfDestinationVariance);
            // Same positional constructor call as in the other four reads, so a change to
            // FlightTrackerLeg's constructor must be applied to all five.
            _tmpLeg = new FlightTrackerLeg(_tmpId,_tmpActualArrival,_tmpActualArrivalTime_1,_tmpActualArrivalOffset,_tmpActualDeparture,_tmpActualDepartureTime_1,_tmpActualInDateTime_1,_tmpActualOffDateTime_1,_tmpActualOnDateTime_1,_tmpActualOutDateTime_1,_tmpDestinationAirport,_tmpDestinationGate,_tmpDestinationTerminal,_tmpFlightNo,_tmpFlightStatus,_tmpOriginAirport,_tmpOriginGate,_tmpOriginTerminal,_tmpScheduledArrival,_tmpScheduledArrivalTime_1,_tmpScheduledArrivalOffset,_tmpScheduledDeparture,_tmpScheduledDepartureTime_1,_tmpScheduledDestinationAirport,_tmpInWatchList,_tmpHasReminder,_tmpReceivingNotifications,_tmpOriginVariance,_tmpDestinationVariance);
          } else {
            _tmpLeg = null;
          }
          // The origin airport comes from the filled map and is null when the code is NULL or when
          // no airport row had that code.
          final FullAirport _tmpAirportByOrigin;
          if (!_cursor.isNull(_cursorIndexOfOriginAirport)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfOriginAirport);
            _tmpAirportByOrigin = _collectionAirportByOrigin.get(_tmpKey_2);
          } else {
            _tmpAirportByOrigin = null;
          }
          // The destination is resolved the same way from its own map.
          final FullAirport _tmpAirportByDestination;
          if (!_cursor.isNull(_cursorIndexOfDestinationAirport)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfDestinationAirport);
            _tmpAirportByDestination = _collectionAirportByDestination.get(_tmpKey_3);
          } else {
            _tmpAirportByDestination = null;
          }
          // The wrapper always exists for a found row, even when the leg and both airports are
          // null.
          _result = new FullFlightTrackerLeg(_tmpLeg,_tmpAirportByOrigin,_tmpAirportByDestination);
        } else {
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
   * Replaces each key's null value with a FullAirport built from the airport row whose code
   * matches, plus that airport's weather row, daily and hourly rows and country. The map is both
   * input through its keys and output through its values; keys with no airport row keep the value
   * they had.
   */
  private void __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataDaoModelFullAirport(
      final ArrayMap<String, FullAirport> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to query, and returning here also avoids building an IN list with no
    // placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split because older SQLite builds limit one statement to 999 host
    // parameters by default. Example: 2,100 keys run as chunks of 999, 999 and 102, each a
    // recursive call that fits under the limit and runs a single query.
    if (_map.size() > 999) {
      ArrayMap<String, FullAirport> _tmpInnerMap = new ArrayMap<String, FullAirport>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only keys are copied into the chunk, with null values; the recursive call fills them.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        // When a chunk reaches 999 keys it is fetched at once, its results merged back, and a
        // fresh chunk started.
        if (++_tmpIndex == 999) {
          __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataDaoModelFullAirport(_tmpInnerMap);
          // putAll copies the chunk's filled values over the caller's null entries; FullAirport
          // values are new objects put into the chunk, so without this merge the results would
          // stay in the discarded chunk.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, FullAirport>(999);
          _tmpIndex = 0;
        }
      }
      // Leftover keys that did not fill a whole chunk, such as the final 102 of a 2,100-key run,
      // are fetched here.
      if (_tmpIndex > 0) {
        __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataDaoModelFullAirport(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // All keys were handled by the chunks, so the direct query below must not run as well.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 26 airport columns by name and filters by code with an IN list whose
    // placeholders are appended next.
    _stringBuilder.append("SELECT `code`,`alt_code`,`city`,`country`,`current_variance_minutes`,`domestic_arrival_terminal`,`domestic_departure_terminal`,`international_arrival_terminal`,`international_departure_terminal`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`region`,`state`,`is_precleared_station`,`pi_venue_id`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`medium_name`,`city_display_name`,`weather_last_updated` FROM `airport` WHERE `code` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one question mark per key separated by commas, so 3 keys give
    // three placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the number of keys, at most 999 after the batching above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order starting at 1, matching the placeholder
    // order; a null key is bound as NULL and matches nothing in the IN list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Copy flag is true because this cursor is walked twice, first for relation keys and then for
    // building airports.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is looked up without throwing; if the result has no code column the method
      // returns and the map keeps its values, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfAltCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_code");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrentVarianceMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "current_variance_minutes");
      final int _cursorIndexOfDomesticArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic_arrival_terminal");
      final int _cursorIndexOfDomesticDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic_departure_terminal");
      final int _cursorIndexOfInternationalArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "international_arrival_terminal");
      final int _cursorIndexOfInternationalDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "international_departure_terminal");
      final int _cursorIndexOfIsBlueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blue_city");
      final int _cursorIndexOfIsInterlineCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline_city");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfIsPreclearedStation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_precleared_station");
      final int _cursorIndexOfPiVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "pi_venue_id");
      final int _cursorIndexOfIsMacCode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mac_code");
      final int _cursorIndexOfMacCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_code");
      final int _cursorIndexOfNeedle = CursorUtil.getColumnIndexOrThrow(_cursor, "needle");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
      final int _cursorIndexOfMediumName = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_name");
      final int _cursorIndexOfCityDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_display_name");
      final int _cursorIndexOfWeatherLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_last_updated");
      // Key maps for four related tables, all keyed by strings from this cursor: weather, daily
      // and hourly rows by airport code, and country by the airport's country column.
      final ArrayMap<String, Weather> _collectionWeather = new ArrayMap<String, Weather>();
      final ArrayMap<String, ArrayList<WeatherDaily>> _collectionWeatherDaily = new ArrayMap<String, ArrayList<WeatherDaily>>();
      final ArrayMap<String, ArrayList<WeatherHourly>> _collectionWeatherHourly = new ArrayMap<String, ArrayList<WeatherHourly>>();
      final ArrayMap<String, Country> _collectionCountry = new ArrayMap<String, Country>();
      // First pass collects relation keys from every returned airport row.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
        // Weather keys start with null values that the weather fetch replaces when a matching row
        // exists.
        _collectionWeather.put(_tmpKey, null);
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
        // The daily and hourly maps get an empty list once per code; a second row with the same
        // code reuses the existing list instead of replacing it.
        if (_collectionWeatherDaily.get(_tmpKey_1) == null) {
          _collectionWeatherDaily.put(_tmpKey_1, new ArrayList<WeatherDaily>());
        }
        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfCode);
        if (_collectionWeatherHourly.get(_tmpKey_2) == null) {
          _collectionWeatherHourly.put(_tmpKey_2, new ArrayList<WeatherHourly>());
        }
        // Airports with a NULL country add no key, so their FullAirport later gets a null country.
        if (!_cursor.isNull(_cursorIndexOfCountry)) {
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfCountry);
          _collectionCountry.put(_tmpKey_3, null);
        }
      }
      // Rewinds so the second pass sees every row again after the related fetches.
      _cursor.moveToPosition(-1);
      // Four independent fetches; each fills only its own map, so their order does not affect the
      // result.
      __fetchRelationshipweatherAscomRalrirenRalriRenAndroidDataLocalModelWeather(_collectionWeather);
      __fetchRelationshipweatherDailyAscomRalrirenRalriRenAndroidDataLocalModelWeatherDaily(_collectionWeatherDaily);
      __fetchRelationshipweatherHourlyAscomRalrirenRalriRenAndroidDataLocalModelWeatherHourly(_collectionWeatherHourly);
      __fetchRelationshipcountryAscomRalrirenRalriRenAndroidDataLocalModelCountry(_collectionCountry);
      // Second pass builds a FullAirport for each row whose code was requested.
      while (_cursor.moveToNext()) {
        // A NULL code cannot satisfy the IN list, so this guard only protects the string read that
        // follows.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey_4 = _cursor.getString(_itemKeyIndex);
          // The containsKey check restricts writes to keys the caller asked for, so the map never
          // gains new keys here.
          if (_map.containsKey(_tmpKey_4)) {
            final FullAirport _item_1;
            final Airport _tmpAirport;
            // The Airport is built unless every one of the 26 columns is NULL.
            if (! (_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfAltCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCurrentVarianceMinutes) && _cursor.isNull(_cursorIndexOfDomesticArrivalTerminal) && _cursor.isNull(_cursorIndexOfDomesticDepartureTerminal) && _cursor.isNull(_cursorIndexOfInternationalArrivalTerminal) && _cursor.isNull(_cursorIndexOfInternationalDepartureTerminal) && _cursor.isNull(_cursorIndexOfIsBlueCity) && _cursor.isNull(_cursorIndexOfIsInterlineCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfIsPreclearedStation) && _cursor.isNull(_cursorIndexOfPiVenueId) && _cursor.isNull(_cursorIndexOfIsMacCode) && _cursor.isNull(_cursorIndexOfMacCode) && _cursor.isNull(_cursorIndexOfNeedle) && _cursor.isNull(_cursorIndexOfTimezone) && _cursor.isNull(_cursorIndexOfShortName) && _cursor.isNull(_cursorIndexOfMediumName) && _cursor.isNull(_cursorIndexOfCityDisplayName) && _cursor.isNull(_cursorIndexOfWeatherLastUpdated))) {
              final String _tmpCode;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final String _tmpAltCode;
              if (_cursor.isNull(_cursorIndexOfAltCode)) {
                _tmpAltCode = null;
              } else {
                _tmpAltCode = _cursor.getString(_cursorIndexOfAltCode);
              }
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
              final Integer _tmpCurrentVarianceMinutes;
              if (_cursor.isNull(_cursorIndexOfCurrentVarianceMinutes)) {
                _tmpCurrentVarianceMinutes = null;
              } else {
                _tmpCurrentVarianceMinutes = _cursor.getInt(_cursorIndexOfCurrentVarianceMinutes);
              }
              final String _tmpDomesticArrivalTerminal;
              if (_cursor.isNull(_cursorIndexOfDomesticArrivalTerminal)) {
                _tmpDomesticArrivalTerminal = null;
              } else {
                _tmpDomesticArrivalTerminal = _cursor.getString(_cursorIndexOfDomesticArrivalTerminal);
              }
              final String _tmpDomesticDepartureTerminal;
              if (_cursor.isNull(_cursorIndexOfDomesticDepartureTerminal)) {
                _tmpDomesticDepartureTerminal = null;
              } else {
                _tmpDomesticDepartureTerminal = _cursor.getString(_cursorIndexOfDomesticDepartureTerminal);
              }
              final String _tmpInternationalArrivalTerminal;
              if (_cursor.isNull(_cursorIndexOfInternationalArrivalTerminal)) {
                _tmpInternationalArrivalTerminal = null;
              } else {
                _tmpInternationalArrivalTerminal = _cursor.getString(_cursorIndexOfInternationalArrivalTerminal);
              }
              final String _tmpInternationalDepartureTerminal;
              if (_cursor.isNull(_cursorIndexOfInternationalDepartureTerminal)) {
                _tmpInternationalDepartureTerminal = null;
              } else {
                _tmpInternationalDepartureTerminal = _cursor.getString(_cursorIndexOfInternationalDepartureTerminal);
              }
              // Nullable flags such as is_blue_city keep three states: NULL gives null, 0 gives
              // false, any other value true.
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
              // Latitude and longitude are read as nullable doubles, so a missing coordinate stays
              // null rather than becoming a number.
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
              final String _tmpRegion;
              if (_cursor.isNull(_cursorIndexOfRegion)) {
                _tmpRegion = null;
              } else {
                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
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
              final String _tmpPiVenueId;
              if (_cursor.isNull(_cursorIndexOfPiVenueId)) {
                _tmpPiVenueId = null;
              } else {
                _tmpPiVenueId = _cursor.getString(_cursorIndexOfPiVenueId);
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
              final String _tmpMediumName;
              if (_cursor.isNull(_cursorIndexOfMediumName)) {
                _tmpMediumName = null;
              } else {
                _tmpMediumName = _cursor.getString(_cursorIndexOfMediumName);
              }
              final String _tmpCityDisplayName;
              if (_cursor.isNull(_cursorIndexOfCityDisplayName)) {
                _tmpCityDisplayName = null;
              } else {
                _tmpCityDisplayName = _cursor.getString(_cursorIndexOfCityDisplayName);
              }
              final Integer _tmpWeatherLastUpdated;
              if (_cursor.isNull(_cursorIndexOfWeatherLastUpdated)) {
                _tmpWeatherLastUpdated = null;
              } else {
                _tmpWeatherLastUpdated = _cursor.getInt(_cursorIndexOfWeatherLastUpdated);
              }
              // Positional arguments must follow the Airport constructor's parameter order.
              _tmpAirport = new Airport(_tmpCode,_tmpAltCode,_tmpCity,_tmpCountry,_tmpCurrentVarianceMinutes,_tmpDomesticArrivalTerminal,_tmpDomesticDepartureTerminal,_tmpInternationalArrivalTerminal,_tmpInternationalDepartureTerminal,_tmpIsBlueCity,_tmpIsInterlineCity,_tmpLatitude,_tmpLongitude,_tmpName,_tmpRegion,_tmpState,_tmpIsPreclearedStation,_tmpPiVenueId,_tmpIsMacCode,_tmpMacCode,_tmpNeedle,_tmpTimezone,_tmpShortName,_tmpMediumName,_tmpCityDisplayName,_tmpWeatherLastUpdated);
            } else {
              _tmpAirport = null;
            }
            // Weather is null when no weather row had this airport's code.
            final Weather _tmpWeatherCollection = _collectionWeather.get(_cursor.getString(_cursorIndexOfCode));
            ArrayList<WeatherDaily> _tmpWeatherDailyCollection = _collectionWeatherDaily.get(_cursor.getString(_cursorIndexOfCode));
            // Daily and hourly lists fall back to a new empty list if none was prepared, so
            // FullAirport never receives null for either of them.
            if (_tmpWeatherDailyCollection == null) {
              _tmpWeatherDailyCollection = new ArrayList<WeatherDaily>();
            }
            ArrayList<WeatherHourly> _tmpWeatherHourlyCollection = _collectionWeatherHourly.get(_cursor.getString(_cursorIndexOfCode));
            if (_tmpWeatherHourlyCollection == null) {
              _tmpWeatherHourlyCollection = new ArrayList<WeatherHourly>();
            }
            // Country is looked up by the airport's country value and is null when that column is
            // NULL or no country row matched.
            final Country _tmpCountryCollection;
            if (!_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountryCollection = _collectionCountry.get(_cursor.getString(_cursorIndexOfCountry));
            } else {
              _tmpCountryCollection = null;
            }
            _item_1 = new FullAirport(_tmpAirport,_tmpWeatherCollection,_tmpWeatherDailyCollection,_tmpWeatherHourlyCollection,_tmpCountryCollection);
            // Overwrites the key's null entry; if the airport table returned two rows with the
            // same code, the later row wins.
            _map.put(_tmpKey_4, _item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here; the early return above also passes through this finally.
      _cursor.close();
    }
  }

  /**
   * Replaces each airport-code key's null value with the Weather row whose airport_code_fk
   * matches; codes without a weather row keep null.
   */
  private void __fetchRelationshipweatherAscomRalrirenRalriRenAndroidDataLocalModelWeather(
      final ArrayMap<String, Weather> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same 999-key batching as the airport fetch, merging each chunk back with putAll because the
    // values are newly created objects.
    if (_map.size() > 999) {
      ArrayMap<String, Weather> _tmpInnerMap = new ArrayMap<String, Weather>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipweatherAscomRalrirenRalriRenAndroidDataLocalModelWeather(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Weather>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipweatherAscomRalrirenRalriRenAndroidDataLocalModelWeather(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters weather rows by airport_code_fk, so the map keys must be airport codes.
    _stringBuilder.append("SELECT `id`,`airport_code_fk`,`current_temperature`,`sky` FROM `weather` WHERE `airport_code_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Single forward pass, so the cursor is not copied.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no airport_code_fk column the method returns and leaves the null entries
      // in place.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "airport_code_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_code_fk");
      final int _cursorIndexOfCurrentTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "current_temperature");
      final int _cursorIndexOfSky = CursorUtil.getColumnIndexOrThrow(_cursor, "sky");
      while (_cursor.moveToNext()) {
        // The key is read without a null check, and a row is used only if that key was requested.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final Weather _item_1;
          final int _tmpId;
          // id is read straight into a primitive int.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfAirportCodeFk)) {
            _tmpAirportCodeFk = null;
          } else {
            _tmpAirportCodeFk = _cursor.getString(_cursorIndexOfAirportCodeFk);
          }
          final String _tmpCurrentTemperature;
          if (_cursor.isNull(_cursorIndexOfCurrentTemperature)) {
            _tmpCurrentTemperature = null;
          } else {
            _tmpCurrentTemperature = _cursor.getString(_cursorIndexOfCurrentTemperature);
          }
          final String _tmpSky;
          if (_cursor.isNull(_cursorIndexOfSky)) {
            _tmpSky = null;
          } else {
            _tmpSky = _cursor.getString(_cursorIndexOfSky);
          }
          _item_1 = new Weather(_tmpId,_tmpAirportCodeFk,_tmpCurrentTemperature,_tmpSky);
          // If several weather rows share one airport code, each overwrites the previous one and
          // the last row read is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends to each key's prepared list every weather_daily row whose airport_code_fk matches;
   * unlike the single-object fetches, it adds to existing values instead of replacing them.
   */
  private void __fetchRelationshipweatherDailyAscomRalrirenRalriRenAndroidDataLocalModelWeatherDaily(
      final ArrayMap<String, ArrayList<WeatherDaily>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batches of 999 keys as elsewhere, but without putAll: the chunk holds the same list objects
    // as the caller's map, so rows added in the recursive call already appear there. Example:
    // 1,500 codes run as 999 then 501.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<WeatherDaily>> _tmpInnerMap = new ArrayMap<String, ArrayList<WeatherDaily>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The value, the list itself, is copied along with the key, so the nested fetch fills the
        // caller's list directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipweatherDailyAscomRalrirenRalriRenAndroidDataLocalModelWeatherDaily(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<WeatherDaily>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipweatherDailyAscomRalrirenRalriRenAndroidDataLocalModelWeatherDaily(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // No ORDER BY, so the order of rows within each list is not fixed by this query.
    _stringBuilder.append("SELECT `id`,`airport_code_fk`,`date`,`day_low`,`day_high`,`icon` FROM `weather_daily` WHERE `airport_code_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "airport_code_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_code_fk");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayLow = CursorUtil.getColumnIndexOrThrow(_cursor, "day_low");
      final int _cursorIndexOfDayHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "day_high");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A key missing from the map, or mapped to null, yields null and the row is skipped; the
        // airport fetch puts a list under every code it collects.
        final ArrayList<WeatherDaily> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final WeatherDaily _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfAirportCodeFk)) {
            _tmpAirportCodeFk = null;
          } else {
            _tmpAirportCodeFk = _cursor.getString(_cursorIndexOfAirportCodeFk);
          }
          // date stays a raw nullable Long and is not passed through the Date converter the way
          // leg times are.
          final Long _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          }
          final Integer _tmpDayLow;
          if (_cursor.isNull(_cursorIndexOfDayLow)) {
            _tmpDayLow = null;
          } else {
            _tmpDayLow = _cursor.getInt(_cursorIndexOfDayLow);
          }
          final Integer _tmpDayHigh;
          if (_cursor.isNull(_cursorIndexOfDayHigh)) {
            _tmpDayHigh = null;
          } else {
            _tmpDayHigh = _cursor.getInt(_cursorIndexOfDayHigh);
          }
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          }
          _item_1 = new WeatherDaily(_tmpId,_tmpAirportCodeFk,_tmpDate,_tmpDayLow,_tmpDayHigh,_tmpIcon);
          // Appending changes the list shared with the caller's map, so nothing needs to be put
          // back.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Does for weather_hourly rows what the daily fetch does for weather_daily: appends every row
   * whose airport_code_fk matches to that code's prepared list.
   */
  private void __fetchRelationshipweatherHourlyAscomRalrirenRalriRenAndroidDataLocalModelWeatherHourly(
      final ArrayMap<String, ArrayList<WeatherHourly>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batching carries the list values along, as in the daily fetch, so no merge step follows each
    // chunk.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<WeatherHourly>> _tmpInnerMap = new ArrayMap<String, ArrayList<WeatherHourly>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipweatherHourlyAscomRalrirenRalriRenAndroidDataLocalModelWeatherHourly(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<WeatherHourly>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipweatherHourlyAscomRalrirenRalriRenAndroidDataLocalModelWeatherHourly(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects five hourly columns; rows arrive in whatever order SQLite returns them.
    _stringBuilder.append("SELECT `id`,`airport_code_fk`,`date`,`temperature`,`icon` FROM `weather_hourly` WHERE `airport_code_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "airport_code_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_code_fk");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only codes that have a prepared list receive rows; other returned rows are dropped.
        final ArrayList<WeatherHourly> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final WeatherHourly _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfAirportCodeFk)) {
            _tmpAirportCodeFk = null;
          } else {
            _tmpAirportCodeFk = _cursor.getString(_cursorIndexOfAirportCodeFk);
          }
          // date is kept as a raw nullable Long here too, with NULL staying null.
          final Long _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          }
          final Integer _tmpTemperature;
          if (_cursor.isNull(_cursorIndexOfTemperature)) {
            _tmpTemperature = null;
          } else {
            _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
          }
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          }
          _item_1 = new WeatherHourly(_tmpId,_tmpAirportCodeFk,_tmpDate,_tmpTemperature,_tmpIcon);
          // Adds to the shared list in cursor order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each country key's null value with the Country row whose country_code_2 equals it;
   * keys with no match stay null.
   */
  private void __fetchRelationshipcountryAscomRalrirenRalriRenAndroidDataLocalModelCountry(
      final ArrayMap<String, Country> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batched in 999-key chunks with putAll merging, since Country values are new objects.
    if (_map.size() > 999) {
      ArrayMap<String, Country> _tmpInnerMap = new ArrayMap<String, Country>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipcountryAscomRalrirenRalriRenAndroidDataLocalModelCountry(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Country>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcountryAscomRalrirenRalriRenAndroidDataLocalModelCountry(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches on country_code_2, so the airport's country column must hold values in that column's
    // form; country_code is not searched.
    _stringBuilder.append("SELECT `id`,`name`,`country_code`,`country_code_2` FROM `country` WHERE `country_code_2` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "country_code_2");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountryCode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code_2");
      while (_cursor.moveToNext()) {
        // Rows whose country_code_2 is NULL are skipped before any map lookup.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final Country _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpCountryCode2;
            if (_cursor.isNull(_cursorIndexOfCountryCode2)) {
              _tmpCountryCode2 = null;
            } else {
              _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
            }
            _item_1 = new Country(_tmpId,_tmpName,_tmpCountryCode,_tmpCountryCode2);
            // If two country rows share a country_code_2, the last one read replaces the first.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}

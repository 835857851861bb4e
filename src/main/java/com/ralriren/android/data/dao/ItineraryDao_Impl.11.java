package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import flightstatus.FlightStatus;

// Room implementation of ItineraryDao. These lookups read itinerary_leg rows through a cursor
// and map each row to an ItineraryLeg.
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryDao_Impl extends ItineraryDao {
  // Database this DAO reads through. Every query below opens and closes its own transaction on it.
  private final RoomDatabase __db;

  // A single converter instance is shared by all rows. Each nullable epoch column goes through
  // longToDate, and a SQL NULL reaches it as a null Long.
  private final Converters __converters = new Converters();

  // Turns the stored flight_status text into a FlightStatus. It is also handed null when the
  // column is NULL, so its null handling decides what callers see.
  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  
  // Returns every leg whose itinerary_segment_fk equals segmentId, in the order SQLite yields
  // them, since the query has no ORDER BY. With no match the result is an empty list, never null.
  @Override
  public List<ItineraryLeg> legBySegmentId(String segmentId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE itinerary_segment_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null segmentId is bound as SQL NULL. In SQL, "= NULL" never evaluates true, so a null id
    // always gives an empty list rather than the legs whose foreign key is NULL.
    if (segmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, segmentId);
    }
    // Throws if the calling thread holds a coroutine-based transaction. Mixing that with the
    // blocking beginTransaction below could deadlock or interleave.
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so all rows come from one consistent snapshot. A
    // concurrent write cannot land between rows of a multi-row result.
    __db.beginTransaction();
    try {
      // The cursor is not cancellable because no CancellationSignal is passed. The false flag
      // leaves the cursor unwrapped, so its windowing is kept as is.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are resolved once, before the loop, and reused for every row.
        // getColumnIndexOrThrow throws IllegalArgumentException if the table no longer has a
        // column, so a schema change without a matching entity change fails here, not silently.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfItinerarySegmentFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_segment_fk");
        final int _cursorIndexOfDepartureAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_code_fk");
        final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
        final int _cursorIndexOfArrivalAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_code_fk");
        final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_name");
        final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDepartureTimeScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_scheduled");
        final int _cursorIndexOfDepartureTimeEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_estimated");
        final int _cursorIndexOfDepartureTimeActual = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_actual");
        final int _cursorIndexOfDepartureTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_offset_seconds");
        final int _cursorIndexOfArrivalTimeScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_scheduled");
        final int _cursorIndexOfArrivalTimeEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_estimated");
        final int _cursorIndexOfArrivalTimeActual = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_actual");
        final int _cursorIndexOfArrivalTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_offset_seconds");
        final int _cursorIndexOfBoardingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_time");
        final int _cursorIndexOfDoorsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "doors_closed");
        final int _cursorIndexOfFlightDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date");
        final int _cursorIndexOfFlightDateOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date_offset_seconds");
        final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_gate");
        final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_gate");
        final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_terminal");
        final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_terminal");
        final int _cursorIndexOfAirlineCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_code_fk");
        final int _cursorIndexOfMarketingCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketing_carrier_code");
        final int _cursorIndexOfCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_code");
        final int _cursorIndexOfTailNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tail_number");
        final int _cursorIndexOfCarouselId = CursorUtil.getColumnIndexOrThrow(_cursor, "carousel_id");
        final int _cursorIndexOfIsInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_watch_list");
        final int _cursorIndexOfIsReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "is_receiving_notifications");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfIsThruFlightLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thru_flight_leg");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfIsScheduledChange = CursorUtil.getColumnIndexOrThrow(_cursor, "is_scheduled_change");
        final int _cursorIndexOfOalConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "oal_confirmation");
        // Presized to the row count to avoid regrowth. For example, 3 legs give capacity 3.
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ItineraryLeg _item;
          // id is read as a nullable Integer, so a row with NULL id maps to a leg with a null id
          // instead of 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          // These text columns skip the isNull check. Android's SQLite cursor returns null from
          // getString for NULL, so they still map to null.
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCodeFk;
          _tmpDepartureAirportCodeFk = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrivalAirportCodeFk;
          _tmpArrivalAirportCodeFk = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          final String _tmpArrivalAirportName;
          _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
          final String _tmpFlightNumber;
          if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
            _tmpFlightNumber = null;
          } else {
            _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
          }
          final String _tmpSequence;
          _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          // Each time column is read as a nullable Long before conversion. Checking isNull first
          // matters because getLong on NULL returns 0, which would become an epoch-zero Date
          // instead of null.
          final Date _tmpDepartureTimeScheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
          final Date _tmpDepartureTimeEstimated;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
          final Date _tmpDepartureTimeActual;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
          // The offset columns are primitive ints with no isNull check. A NULL offset therefore
          // reads as 0, indistinguishable from a real zero offset.
          final int _tmpDepartureTimeOffsetSeconds;
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Date _tmpArrivalTimeScheduled;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
          final Date _tmpArrivalTimeEstimated;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
          final Date _tmpArrivalTimeActual;
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Date _tmpBoardingTime;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          _tmpBoardingTime = __converters.longToDate(_tmp_6);
          final Date _tmpDoorsClosed;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          _tmpDoorsClosed = __converters.longToDate(_tmp_7);
          final Date _tmpFlightDate;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          _tmpFlightDate = __converters.longToDate(_tmp_8);
          final int _tmpFlightDateOffsetSeconds;
          _tmpFlightDateOffsetSeconds = _cursor.getInt(_cursorIndexOfFlightDateOffsetSeconds);
          final String _tmpArrivalGate;
          if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
            _tmpArrivalGate = null;
          } else {
            _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
          }
          final String _tmpDepartureGate;
          if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
            _tmpDepartureGate = null;
          } else {
            _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
          }
          final String _tmpArrivalTerminal;
          if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
            _tmpArrivalTerminal = null;
          } else {
            _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
          }
          final String _tmpDepartureTerminal;
          if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
            _tmpDepartureTerminal = null;
          } else {
            _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
          }
          final String _tmpAirlineCodeFk;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpAirlineCodeFk = null;
          } else {
            _tmpAirlineCodeFk = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          final String _tmpMarketingCarrierCode;
          if (_cursor.isNull(_cursorIndexOfMarketingCarrierCode)) {
            _tmpMarketingCarrierCode = null;
          } else {
            _tmpMarketingCarrierCode = _cursor.getString(_cursorIndexOfMarketingCarrierCode);
          }
          final String _tmpCarrierCode;
          if (_cursor.isNull(_cursorIndexOfCarrierCode)) {
            _tmpCarrierCode = null;
          } else {
            _tmpCarrierCode = _cursor.getString(_cursorIndexOfCarrierCode);
          }
          final String _tmpTailNumber;
          if (_cursor.isNull(_cursorIndexOfTailNumber)) {
            _tmpTailNumber = null;
          } else {
            _tmpTailNumber = _cursor.getString(_cursorIndexOfTailNumber);
          }
          final String _tmpCarouselId;
          if (_cursor.isNull(_cursorIndexOfCarouselId)) {
            _tmpCarouselId = null;
          } else {
            _tmpCarouselId = _cursor.getString(_cursorIndexOfCarouselId);
          }
          // Flags are stored as integers and mapped tri-state. NULL stays null, 0 becomes false,
          // and any other value is true, so 1 and 2 both read as true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          if (_tmp_9 == null) {
            _tmpIsInWatchList = null;
          } else {
            _tmpIsInWatchList = _tmp_9 != 0;
          }
          final Boolean _tmpIsReceivingNotifications;
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          if (_tmp_10 == null) {
            _tmpIsReceivingNotifications = null;
          } else {
            _tmpIsReceivingNotifications = _tmp_10 != 0;
          }
          final Boolean _tmpHasReminder;
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          if (_tmp_11 == null) {
            _tmpHasReminder = null;
          } else {
            _tmpHasReminder = _tmp_11 != 0;
          }
          final Boolean _tmpIsThruFlightLeg;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          if (_tmp_12 == null) {
            _tmpIsThruFlightLeg = null;
          } else {
            _tmpIsThruFlightLeg = _tmp_12 != 0;
          }
          // The status text is read with an explicit NULL check before conversion, so the
          // converter sees null only for a NULL column and never an empty placeholder.
          final FlightStatus _tmpFlightStatus;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          _tmpFlightStatus = __flightStatusTypeConverter.convert(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          if (_tmp_14 == null) {
            _tmpIsScheduledChange = null;
          } else {
            _tmpIsScheduledChange = _tmp_14 != 0;
          }
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          // The arguments are positional and must follow the ItineraryLeg constructor's parameter
          // order exactly. Swapping two same-typed values, such as the gates, would compile but
          // store data in the wrong field.
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped. If mapping throws,
        // endTransaction runs without this mark and the transaction is rolled back, which for a
        // read only discards it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement returned to Room's pool before endTransaction in
        // the outer finally. _statement must not be used after release, since the pool may hand it
        // to another query.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always runs, even when the query or mapping throws, so the transaction begun above is
      // never left open on this thread.
      __db.endTransaction();
    }
  }

  // Returns the leg with the given id, or null when none exists. If several rows matched, only the
  // first would be returned.
  @Override
  public ItineraryLeg legForId(Integer legId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null legId is bound as SQL NULL, which matches no row, so the method returns null rather
    // than throwing.
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer is widened to long for binding. A negative id is bound as is and simply
      // matches nothing unless such a row exists.
      _statement.bindLong(_argIndex, legId);
    }
    // Same guard as in legBySegmentId: a blocking transaction must not be started while a
    // suspending one is active on this thread.
    __db.assertNotSuspendingTransaction();
    // The read is wrapped in a transaction for the same snapshot and rollback behaviour as the
    // list query.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column lookup throws on a missing column before any row is read, so schema drift
        // surfaces even when no row matches.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfItinerarySegmentFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_segment_fk");
        final int _cursorIndexOfDepartureAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_code_fk");
        final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
        final int _cursorIndexOfArrivalAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_code_fk");
        final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_name");
        final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDepartureTimeScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_scheduled");
        final int _cursorIndexOfDepartureTimeEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_estimated");
        final int _cursorIndexOfDepartureTimeActual = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_actual");
        final int _cursorIndexOfDepartureTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_offset_seconds");
        final int _cursorIndexOfArrivalTimeScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_scheduled");
        final int _cursorIndexOfArrivalTimeEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_estimated");
        final int _cursorIndexOfArrivalTimeActual = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_actual");
        final int _cursorIndexOfArrivalTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_offset_seconds");
        final int _cursorIndexOfBoardingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_time");
        final int _cursorIndexOfDoorsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "doors_closed");
        final int _cursorIndexOfFlightDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date");
        final int _cursorIndexOfFlightDateOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date_offset_seconds");
        final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_gate");
        final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_gate");
        final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_terminal");
        final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_terminal");
        final int _cursorIndexOfAirlineCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_code_fk");
        final int _cursorIndexOfMarketingCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketing_carrier_code");
        final int _cursorIndexOfCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_code");
        final int _cursorIndexOfTailNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tail_number");
        final int _cursorIndexOfCarouselId = CursorUtil.getColumnIndexOrThrow(_cursor, "carousel_id");
        final int _cursorIndexOfIsInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_watch_list");
        final int _cursorIndexOfIsReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "is_receiving_notifications");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfIsThruFlightLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thru_flight_leg");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfIsScheduledChange = CursorUtil.getColumnIndexOrThrow(_cursor, "is_scheduled_change");
        final int _cursorIndexOfOalConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "oal_confirmation");
        final ItineraryLeg _result;
        // Only the first row is mapped. An empty cursor leads to the null result below.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          // Same mapping rules as in legBySegmentId. Nullable columns are checked with isNull, and
          // the int offsets default to 0 on NULL.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCodeFk;
          _tmpDepartureAirportCodeFk = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrivalAirportCodeFk;
          _tmpArrivalAirportCodeFk = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          final String _tmpArrivalAirportName;
          _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
          final String _tmpFlightNumber;
          if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
            _tmpFlightNumber = null;
          } else {
            _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
          }
          final String _tmpSequence;
          _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          // The timestamp is read as a nullable Long so that NULL becomes a null Date, not the
          // epoch-zero Date that getLong's 0 would give.
          final Date _tmpDepartureTimeScheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
          final Date _tmpDepartureTimeEstimated;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
          final Date _tmpDepartureTimeActual;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
          final int _tmpDepartureTimeOffsetSeconds;
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Date _tmpArrivalTimeScheduled;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
          final Date _tmpArrivalTimeEstimated;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
          final Date _tmpArrivalTimeActual;
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Date _tmpBoardingTime;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          _tmpBoardingTime = __converters.longToDate(_tmp_6);
          final Date _tmpDoorsClosed;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          _tmpDoorsClosed = __converters.longToDate(_tmp_7);
          final Date _tmpFlightDate;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          _tmpFlightDate = __converters.longToDate(_tmp_8);
          final int _tmpFlightDateOffsetSeconds;
          _tmpFlightDateOffsetSeconds = _cursor.getInt(_cursorIndexOfFlightDateOffsetSeconds);
          final String _tmpArrivalGate;
          if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
            _tmpArrivalGate = null;
          } else {
            _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
          }
          final String _tmpDepartureGate;
          if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
            _tmpDepartureGate = null;
          } else {
            _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
          }
          final String _tmpArrivalTerminal;
          if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
            _tmpArrivalTerminal = null;
          } else {
            _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
          }
          final String _tmpDepartureTerminal;
          if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
            _tmpDepartureTerminal = null;
          } else {
            _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
          }
          final String _tmpAirlineCodeFk;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpAirlineCodeFk = null;
          } else {
            _tmpAirlineCodeFk = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          final String _tmpMarketingCarrierCode;
          if (_cursor.isNull(_cursorIndexOfMarketingCarrierCode)) {
            _tmpMarketingCarrierCode = null;
          } else {
            _tmpMarketingCarrierCode = _cursor.getString(_cursorIndexOfMarketingCarrierCode);
          }
          final String _tmpCarrierCode;
          if (_cursor.isNull(_cursorIndexOfCarrierCode)) {
            _tmpCarrierCode = null;
          } else {
            _tmpCarrierCode = _cursor.getString(_cursorIndexOfCarrierCode);
          }
          final String _tmpTailNumber;
          if (_cursor.isNull(_cursorIndexOfTailNumber)) {
            _tmpTailNumber = null;
          } else {
            _tmpTailNumber = _cursor.getString(_cursorIndexOfTailNumber);
          }
          final String _tmpCarouselId;
          if (_cursor.isNull(_cursorIndexOfCarouselId)) {
            _tmpCarouselId = null;
          } else {
            _tmpCarouselId = _cursor.getString(_cursorIndexOfCarouselId);
          }
          // Same tri-state flag mapping: NULL gives null, 0 gives false, and any nonzero value
          // gives true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          if (_tmp_9 == null) {
            _tmpIsInWatchList = null;
          } else {
            _tmpIsInWatchList = _tmp_9 != 0;
          }
          final Boolean _tmpIsReceivingNotifications;
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          if (_tmp_10 == null) {
            _tmpIsReceivingNotifications = null;
          } else {
            _tmpIsReceivingNotifications = _tmp_10 != 0;
          }
          final Boolean _tmpHasReminder;
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          if (_tmp_11 == null) {
            _tmpHasReminder = null;
          } else {
            _tmpHasReminder = _tmp_11 != 0;
          }
          final Boolean _tmpIsThruFlightLeg;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          if (_tmp_12 == null) {
            _tmpIsThruFlightLeg = null;
          } else {
            _tmpIsThruFlightLeg = _tmp_12 != 0;
          }
          final FlightStatus _tmpFlightStatus;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          _tmpFlightStatus = __flightStatusTypeConverter.convert(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          // The conditional yields a Boolean without unboxing _tmp_14 when it is null, so a NULL
          // column gives null, not a NullPointerException.
          _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          // The positional constructor call must stay in step with ItineraryLeg's parameter order,
          // exactly as in legBySegmentId.
          _result = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
        } else {
          // No matching row: callers receive null and must handle it.
          _result = null;
        }
        // Reached only when mapping succeeded. A thrown exception skips it and endTransaction
        // rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released on every path, including exceptions,
        // before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path so the connection is not left holding it.
      __db.endTransaction();
    }
  }

}

package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import flightstatus.FlightStatus;
import flightstatus.FlightStatus.FlightStatusConverter;

import r3.a_2;
import r3.b_2;

/**
 * Room DAO for itinerary legs. Both queries below map every column of itinerary_leg into an
 * ItineraryLeg. Any column added to or renamed in that table must be handled in both methods, or
 * the two copies drift apart.
 */
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  /**
   * One converter instance per DAO, reused for every row. It turns stored epoch-style longs back
   * into Date values.
   */
  private final Converters __converters = new Converters();

  /**
   * Turns the stored flight_status text into a FlightStatus. A NULL column is passed through as
   * null, and the converter decides what that becomes.
   */
  private final FlightStatusConverter __flightStatusTypeConverter = new FlightStatusConverter();

  /**
   * Returns every leg whose is_receiving_notifications column is exactly 1. If no row matches, the
   * result is an empty list, never null. A row storing another nonzero value is not selected here,
   * even though the mapping below would read it as true.
   */
  @Override
  public List<ItineraryLeg> legsWithNotifications() {
    // The filter compares with the literal 1. That matches how the boolean columns are read back,
    // where any nonzero value counts as true and only 1 is selected.
    final String _sql = "SELECT * FROM itinerary_leg WHERE is_receiving_notifications = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    // Calling it from such a context throws here, before any work is done.
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so that the row count and all the rows come from one
    // consistent view of the table.
    __db.beginTransaction();
    try {
      final Cursor _cursor = b_2.c(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once, before the loop. Because of that, the order
        // of columns in SELECT * does not matter, but every name must exist in the table.
        final int _cursorIndexOfId = a_2.d(_cursor, "id");
        final int _cursorIndexOfItinerarySegmentFk = a_2.d(_cursor, "itinerary_segment_fk");
        final int _cursorIndexOfDepartureAirportCodeFk = a_2.d(_cursor, "departure_airport_code_fk");
        final int _cursorIndexOfDepartureAirportName = a_2.d(_cursor, "departure_airport_name");
        final int _cursorIndexOfArrivalAirportCodeFk = a_2.d(_cursor, "arrival_airport_code_fk");
        final int _cursorIndexOfArrivalAirportName = a_2.d(_cursor, "arrival_airport_name");
        final int _cursorIndexOfFlightNumber = a_2.d(_cursor, "flight_number");
        final int _cursorIndexOfSequence = a_2.d(_cursor, "sequence");
        final int _cursorIndexOfDepartureTimeScheduled = a_2.d(_cursor, "departure_time_scheduled");
        final int _cursorIndexOfDepartureTimeEstimated = a_2.d(_cursor, "departure_time_estimated");
        final int _cursorIndexOfDepartureTimeActual = a_2.d(_cursor, "departure_time_actual");
        final int _cursorIndexOfDepartureTimeOffsetSeconds = a_2.d(_cursor, "departure_time_offset_seconds");
        final int _cursorIndexOfArrivalTimeScheduled = a_2.d(_cursor, "arrival_time_scheduled");
        final int _cursorIndexOfArrivalTimeEstimated = a_2.d(_cursor, "arrival_time_estimated");
        final int _cursorIndexOfArrivalTimeActual = a_2.d(_cursor, "arrival_time_actual");
        final int _cursorIndexOfArrivalTimeOffsetSeconds = a_2.d(_cursor, "arrival_time_offset_seconds");
        final int _cursorIndexOfBoardingTime = a_2.d(_cursor, "boarding_time");
        final int _cursorIndexOfDoorsClosed = a_2.d(_cursor, "doors_closed");
        final int _cursorIndexOfFlightDate = a_2.d(_cursor, "flight_date");
        final int _cursorIndexOfFlightDateOffsetSeconds = a_2.d(_cursor, "flight_date_offset_seconds");
        final int _cursorIndexOfArrivalGate = a_2.d(_cursor, "arrival_gate");
        final int _cursorIndexOfDepartureGate = a_2.d(_cursor, "departure_gate");
        final int _cursorIndexOfArrivalTerminal = a_2.d(_cursor, "arrival_terminal");
        final int _cursorIndexOfDepartureTerminal = a_2.d(_cursor, "departure_terminal");
        final int _cursorIndexOfAirlineCodeFk = a_2.d(_cursor, "airline_code_fk");
        final int _cursorIndexOfMarketingCarrierCode = a_2.d(_cursor, "marketing_carrier_code");
        final int _cursorIndexOfCarrierCode = a_2.d(_cursor, "carrier_code");
        final int _cursorIndexOfTailNumber = a_2.d(_cursor, "tail_number");
        final int _cursorIndexOfCarouselId = a_2.d(_cursor, "carousel_id");
        final int _cursorIndexOfIsInWatchList = a_2.d(_cursor, "is_in_watch_list");
        final int _cursorIndexOfIsReceivingNotifications = a_2.d(_cursor, "is_receiving_notifications");
        final int _cursorIndexOfHasReminder = a_2.d(_cursor, "has_reminder");
        final int _cursorIndexOfIsThruFlightLeg = a_2.d(_cursor, "is_thru_flight_leg");
        final int _cursorIndexOfFlightStatus = a_2.d(_cursor, "flight_status");
        final int _cursorIndexOfIsScheduledChange = a_2.d(_cursor, "is_scheduled_change");
        final int _cursorIndexOfOalConfirmation = a_2.d(_cursor, "oal_confirmation");
        // The list is presized to the row count. With zero rows this is an empty list, and the
        // loop body never runs.
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryLeg _item;
          // id is read as a nullable Integer, so a row with NULL id keeps null instead of becoming
          // 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          // These text columns skip the isNull check. Cursor.getString already returns null for a
          // NULL column, so the result is the same as the checked form.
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
          final Date _tmpDepartureTimeScheduled;
          // NULL is kept as null rather than read as 0. This way longToDate gets null for a
          // missing time instead of a value that looks like a real instant.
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
          // The offset is a primitive int with no null check. A NULL column is read by getInt as
          // 0, which is indistinguishable from a zero offset.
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
          // Boolean flags are tri-state. NULL stays null, 0 becomes false, and any other integer
          // becomes true, so a stored 2 reads as true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // The null test must come before the != 0 comparison. Otherwise unboxing a null Integer
          // would throw a NullPointerException.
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
          // The raw text is read with an explicit null check, so a NULL status reaches the
          // converter as null.
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
          // Arguments are positional and must follow the ItineraryLeg constructor order exactly.
          // Swapping two same-typed values, such as two Dates or two Strings, would still compile
          // but would store them in the wrong fields.
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped. If mapping throws,
        // endTransaction finishes the transaction without this mark.
        __db.setTransactionSuccessful();
        // The return value is computed before the finally blocks run. The cursor and statement are
        // released after the list is fully built, and the list does not depend on them.
        return _result;
      } finally {
        // The cursor is closed first, in the inner finally, so it is always released before the
        // transaction ends, whether the method returns or throws.
        _cursor.close();
        _statement.f();
      }
    } finally {
      // Always runs, even when the query or the mapping fails, so the transaction begun above is
      // never left open.
      __db.endTransaction();
    }
  }

  /**
   * Returns every leg whose has_reminder column is exactly 1, mapped the same way as
   * legsWithNotifications. If no row matches, the result is an empty list.
   */
  @Override
  public List<ItineraryLeg> legsWithReminders() {
    // Only the value 1 is selected, although the mapping treats any nonzero has_reminder as true.
    final String _sql = "SELECT * FROM itinerary_leg WHERE has_reminder = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Wraps the read in a transaction so that the count and the rows come from one consistent
    // state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = b_2.c(__db, _statement, false, null);
      try {
        // Positions are looked up by column name once, so the column order of SELECT * does not
        // matter.
        final int _cursorIndexOfId = a_2.d(_cursor, "id");
        final int _cursorIndexOfItinerarySegmentFk = a_2.d(_cursor, "itinerary_segment_fk");
        final int _cursorIndexOfDepartureAirportCodeFk = a_2.d(_cursor, "departure_airport_code_fk");
        final int _cursorIndexOfDepartureAirportName = a_2.d(_cursor, "departure_airport_name");
        final int _cursorIndexOfArrivalAirportCodeFk = a_2.d(_cursor, "arrival_airport_code_fk");
        final int _cursorIndexOfArrivalAirportName = a_2.d(_cursor, "arrival_airport_name");
        final int _cursorIndexOfFlightNumber = a_2.d(_cursor, "flight_number");
        final int _cursorIndexOfSequence = a_2.d(_cursor, "sequence");
        final int _cursorIndexOfDepartureTimeScheduled = a_2.d(_cursor, "departure_time_scheduled");
        final int _cursorIndexOfDepartureTimeEstimated = a_2.d(_cursor, "departure_time_estimated");
        final int _cursorIndexOfDepartureTimeActual = a_2.d(_cursor, "departure_time_actual");
        final int _cursorIndexOfDepartureTimeOffsetSeconds = a_2.d(_cursor, "departure_time_offset_seconds");
        final int _cursorIndexOfArrivalTimeScheduled = a_2.d(_cursor, "arrival_time_scheduled");
        final int _cursorIndexOfArrivalTimeEstimated = a_2.d(_cursor, "arrival_time_estimated");
        final int _cursorIndexOfArrivalTimeActual = a_2.d(_cursor, "arrival_time_actual");
        final int _cursorIndexOfArrivalTimeOffsetSeconds = a_2.d(_cursor, "arrival_time_offset_seconds");
        final int _cursorIndexOfBoardingTime = a_2.d(_cursor, "boarding_time");
        final int _cursorIndexOfDoorsClosed = a_2.d(_cursor, "doors_closed");
        final int _cursorIndexOfFlightDate = a_2.d(_cursor, "flight_date");
        final int _cursorIndexOfFlightDateOffsetSeconds = a_2.d(_cursor, "flight_date_offset_seconds");
        final int _cursorIndexOfArrivalGate = a_2.d(_cursor, "arrival_gate");
        final int _cursorIndexOfDepartureGate = a_2.d(_cursor, "departure_gate");
        final int _cursorIndexOfArrivalTerminal = a_2.d(_cursor, "arrival_terminal");
        final int _cursorIndexOfDepartureTerminal = a_2.d(_cursor, "departure_terminal");
        final int _cursorIndexOfAirlineCodeFk = a_2.d(_cursor, "airline_code_fk");
        final int _cursorIndexOfMarketingCarrierCode = a_2.d(_cursor, "marketing_carrier_code");
        final int _cursorIndexOfCarrierCode = a_2.d(_cursor, "carrier_code");
        final int _cursorIndexOfTailNumber = a_2.d(_cursor, "tail_number");
        final int _cursorIndexOfCarouselId = a_2.d(_cursor, "carousel_id");
        final int _cursorIndexOfIsInWatchList = a_2.d(_cursor, "is_in_watch_list");
        final int _cursorIndexOfIsReceivingNotifications = a_2.d(_cursor, "is_receiving_notifications");
        final int _cursorIndexOfHasReminder = a_2.d(_cursor, "has_reminder");
        final int _cursorIndexOfIsThruFlightLeg = a_2.d(_cursor, "is_thru_flight_leg");
        final int _cursorIndexOfFlightStatus = a_2.d(_cursor, "flight_status");
        final int _cursorIndexOfIsScheduledChange = a_2.d(_cursor, "is_scheduled_change");
        final int _cursorIndexOfOalConfirmation = a_2.d(_cursor, "oal_confirmation");
        // The list is sized from the row count. An empty result gives an empty list.
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryLeg _item;
          // A nullable id keeps NULL as null rather than 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          // Unchecked getString already yields null for NULL text.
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
          final Date _tmpDepartureTimeScheduled;
          // NULL times stay null before conversion instead of being read as 0.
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
          // A primitive offset reads a NULL column as 0.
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
          // Tri-state flag mapping: NULL gives null, 0 gives false, and any nonzero value gives
          // true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // This check must precede the comparison to avoid unboxing a null Integer.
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
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
          // Positional constructor call. The argument order must match ItineraryLeg exactly,
          // because same-typed arguments swapped by mistake still compile.
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
        // Set only after all rows have been mapped without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is released before the transaction ends, on both the success path and the
        // failure path.
        _cursor.close();
        _statement.f();
      }
    } finally {
      // Always closes the transaction begun above, even on failure.
      __db.endTransaction();
    }
  }
}

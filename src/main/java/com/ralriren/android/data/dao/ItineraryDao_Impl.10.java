package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryHide;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import java.util.Date;

import flightstatus.FlightStatus;

public final class ItineraryDao_Impl extends ItineraryDao {
  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  private final RoomDatabase __db;

  @Override
  public Itinerary itineraryByRecordLocator(final String recordLocator) {
    final String _sql = "SELECT * FROM itinerary WHERE record_locator = ?";
    // The second argument is the number of "?" placeholders. It must stay in step with the bind
    // calls below, and bind indices are 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null locator is bound as SQL NULL. Because "record_locator = NULL" never matches in SQL, a
    // null argument always yields a null result instead of an error.
    if (recordLocator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordLocator);
    }
    // This throws if called from inside a suspending (coroutine) transaction, so the method is for
    // blocking callers only.
    __db.assertNotSuspendingTransaction();
    // The single SELECT is wrapped in a transaction, so the whole read runs on one connection and
    // is ended in the outer finally even if column lookup or mapping throws.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indices are resolved by name, so the table's column order doesn't matter. A
        // renamed or dropped column throws here instead of reading the wrong data.
        final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
        final int _cursorIndexOfItineraryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_status");
        final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_soon");
        final int _cursorIndexOfIsNearFuture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_near_future");
        final int _cursorIndexOfIsDistantFuture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_distant_future");
        final int _cursorIndexOfIsArrivedMode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_arrived_mode");
        final int _cursorIndexOfShouldDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "should_delete");
        final int _cursorIndexOfIsNonRevBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_non_rev_booking");
        final int _cursorIndexOfIsItineraryByLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_itinerary_by_loyalty");
        final int _cursorIndexOfIsUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updating");
        final int _cursorIndexOfIsSubscribedToEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed_to_events");
        final int _cursorIndexOfIsSubscribedToSilentPushEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed_to_silent_push_events");
        final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
        final int _cursorIndexOfWasActioned = CursorUtil.getColumnIndexOrThrow(_cursor, "was_actioned");
        final int _cursorIndexOfSelfServiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "self_service_url");
        final Itinerary _result;
        // Only the first row is read. An empty result returns null, and any later rows are
        // ignored, so the lookup relies on record_locator picking out at most one row.
        if (_cursor.moveToFirst()) {
          final String _tmpRecordLocator;
          // record_locator is read without an isNull check, so the mapping assumes it is never
          // NULL in stored rows.
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpItineraryStatus;
          if (_cursor.isNull(_cursorIndexOfItineraryStatus)) {
            _tmpItineraryStatus = null;
          } else {
            _tmpItineraryStatus = _cursor.getString(_cursorIndexOfItineraryStatus);
          }
          // Booleans are stored as INTEGER, and any nonzero value reads as true: 0 gives false,
          // while 1 or 2 give true. A NULL here reads as 0, and so as false, because getInt
          // returns 0 for NULL.
          final boolean _tmpIsSoon;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
          _tmpIsSoon = _tmp != 0;
          final boolean _tmpIsNearFuture;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNearFuture);
          _tmpIsNearFuture = _tmp_1 != 0;
          final boolean _tmpIsDistantFuture;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDistantFuture);
          _tmpIsDistantFuture = _tmp_2 != 0;
          final boolean _tmpIsArrivedMode;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsArrivedMode);
          _tmpIsArrivedMode = _tmp_3 != 0;
          final boolean _tmpShouldDelete;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDelete);
          _tmpShouldDelete = _tmp_4 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_5 != 0;
          final boolean _tmpIsItineraryByLoyalty;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsItineraryByLoyalty);
          _tmpIsItineraryByLoyalty = _tmp_6 != 0;
          final boolean _tmpIsUpdating;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsUpdating);
          _tmpIsUpdating = _tmp_7 != 0;
          final boolean _tmpIsSubscribedToEvents;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribedToEvents);
          _tmpIsSubscribedToEvents = _tmp_8 != 0;
          final boolean _tmpIsSubscribedToSilentPushEvents;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSubscribedToSilentPushEvents);
          _tmpIsSubscribedToSilentPushEvents = _tmp_9 != 0;
          final boolean _tmpPendingAction;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPendingAction);
          _tmpPendingAction = _tmp_10 != 0;
          final boolean _tmpWasActioned;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfWasActioned);
          _tmpWasActioned = _tmp_11 != 0;
          final String _tmpSelfServiceUrl;
          if (_cursor.isNull(_cursorIndexOfSelfServiceUrl)) {
            _tmpSelfServiceUrl = null;
          } else {
            _tmpSelfServiceUrl = _cursor.getString(_cursorIndexOfSelfServiceUrl);
          }
          // The argument order must match the Itinerary constructor exactly. Most neighbouring
          // arguments share a type, so a swap would compile and silently mix up the flags.
          _result = new Itinerary(_tmpRecordLocator,_tmpItineraryStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after mapping completes. If anything above
        // throws, endTransaction rolls back, which leaves the data unchanged for a read.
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
  public ItineraryHide itineraryHideForRecordLocator(final String recordLocator) {
    final String _sql = "SELECT * FROM itinerary_hide WHERE record_locator = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Unlike itineraryByRecordLocator, there is no null check here, so a null recordLocator goes
    // straight to bindString; callers must pass a non-null value.
    _statement.bindString(_argIndex, recordLocator);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
        final int _cursorIndexOfShouldHide = CursorUtil.getColumnIndexOrThrow(_cursor, "should_hide");
        final ItineraryHide _result;
        // An empty result gives null. Only the first matching row is mapped.
        if (_cursor.moveToFirst()) {
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final boolean _tmpShouldHide;
          final int _tmp;
          // A NULL should_hide reads as 0 and so maps to false, because no isNull check is made.
          _tmp = _cursor.getInt(_cursorIndexOfShouldHide);
          _tmpShouldHide = _tmp != 0;
          _result = new ItineraryHide(_tmpRecordLocator,_tmpShouldHide);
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

  @Override
  public ItineraryLeg legBySegment(final String itinerarySegmentFk,
      final String departureAirportCode, final String arrivalAirportCode) {
    // The surrounding newlines and indentation are part of the SQL text. SQLite ignores the
    // whitespace, but they make the text differ from a compact copy of the same query.
    final String _sql = "\n"
            + "        SELECT * FROM itinerary_leg\n"
            + "        WHERE itinerary_segment_fk = ?\n"
            + "        AND departure_airport_code_fk = ?\n"
            + "        AND arrival_airport_code_fk = ?\n"
            + "    ";
    // There are three placeholders, bound in the order they appear in the WHERE clause: segment,
    // departure code, arrival code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // None of the three arguments is null-checked before binding, so all three must be non-null.
    _statement.bindString(_argIndex, itinerarySegmentFk);
    _argIndex = 2;
    _statement.bindString(_argIndex, departureAirportCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, arrivalAirportCode);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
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
        // Only the first match is mapped, so the combination of segment, departure and arrival is
        // expected to identify one leg. A null return means no match.
        if (_cursor.moveToFirst()) {
          // The id is read as a nullable Integer, so a NULL id stays null instead of becoming 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          // The segment, airport code, airport name and sequence columns are read without isNull
          // checks, so they are assumed non-null in stored rows.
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
          // Timestamps are stored as INTEGER. A NULL becomes a null Long before the conversion, so
          // longToDate must accept null; what it returns for null is decided by Converters.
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
          // The offset columns are read as plain int, so a NULL offset reads as 0. For example, a
          // stored NULL and a stored 0 both give a 0-second offset.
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
          // The nullable Boolean flags keep three states: NULL maps to null, 0 to false, and any
          // nonzero value to true. Without the isNull check, NULL would collapse to false.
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
          // The raw string, which may be null, is passed to the flight status converter. How
          // unknown or null strings map is up to FlightStatusConverter.
          _tmpFlightStatus = __flightStatusTypeConverter.stringToFlightStatus(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          // This is the same three-state mapping as the other nullable flags, written as a
          // conditional expression.
          _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          // There are 36 arguments in constructor order, many of them adjacent Dates or Strings. A
          // reordered argument would compile and silently swap fields such as the departure and
          // arrival times.
          _result = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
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
}

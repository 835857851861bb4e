package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.dao.model.FullItinerary;
import com.ralriren.android.data.dao.model.FullLeg;
import com.ralriren.android.data.dao.model.FullSegment;
import com.ralriren.android.data.dao.model.PassengerInfo;
import com.ralriren.android.data.dao.model.SegmentWithItinerary;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import flightstatus.FlightStatus;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data access implementation for itineraries, segments and legs. Every read and write here
 * runs inside a database transaction, and each transaction is ended in a finally block so a thrown
 * exception rolls it back instead of leaving it open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  private final ItinerarySegment.Type.Converter __converter = new ItinerarySegment.Type.Converter();

  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteItineraries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHides;

  private final SharedSQLiteStatement __preparedStmtOfDeletePassengers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLegInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHide;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItineraryPassengerLegInfo;

  @Override
  public List<FullSegment> allSegments() {
    final String _sql = "SELECT * FROM itinerary_segment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The segment query and the leg lookup that follows are separate queries. The transaction
    // makes both read the same database state, so a segment cannot lose or gain legs between the
    // two reads.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfCountdownToEtd = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_to_etd");
        final int _cursorIndexOfLegSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_start");
        final int _cursorIndexOfLegSequenceEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_end");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfIsEligibleForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_eligible_for_check_in");
        // Collect segment keys first so the related legs can be loaded in one pass
        final ArrayMap<String, ArrayList<FullLeg>> _collectionItineraryLeg = new ArrayMap<String, ArrayList<FullLeg>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionItineraryLeg.containsKey(_tmpKey)) {
            _collectionItineraryLeg.put(_tmpKey, new ArrayList<FullLeg>());
          }
        }
        // Rewinds to before the first row so the second loop starts again at row one. Without this
        // the cursor stays past the last row after the key-collecting loop, and no segments would
        // be built.
        _cursor.moveToPosition(-1);
        // Fills each list in the map with the legs for that segment id. It must run before the
        // second loop, which only looks up the lists and never queries legs itself.
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(_collectionItineraryLeg);
        final List<FullSegment> _result = new ArrayList<FullSegment>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FullSegment _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpItineraryRecordLocatorFk;
          _tmpItineraryRecordLocatorFk = _cursor.getString(_cursorIndexOfItineraryRecordLocatorFk);
          final String _tmpSequence;
          if (_cursor.isNull(_cursorIndexOfSequence)) {
            _tmpSequence = null;
          } else {
            _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          }
          final Double _tmpCountdownToEtd;
          if (_cursor.isNull(_cursorIndexOfCountdownToEtd)) {
            _tmpCountdownToEtd = null;
          } else {
            _tmpCountdownToEtd = _cursor.getDouble(_cursorIndexOfCountdownToEtd);
          }
          final String _tmpLegSequenceStart;
          if (_cursor.isNull(_cursorIndexOfLegSequenceStart)) {
            _tmpLegSequenceStart = null;
          } else {
            _tmpLegSequenceStart = _cursor.getString(_cursorIndexOfLegSequenceStart);
          }
          final String _tmpLegSequenceEnd;
          if (_cursor.isNull(_cursorIndexOfLegSequenceEnd)) {
            _tmpLegSequenceEnd = null;
          } else {
            _tmpLegSequenceEnd = _cursor.getString(_cursorIndexOfLegSequenceEnd);
          }
          final ItinerarySegment.Type _tmpType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfType);
          // The stored integer is mapped back to a segment type. A null from the converter means
          // the value has no matching type, and the row is rejected below rather than building a
          // segment with no type.
          _tmpType = __converter.fromInt(_tmp);
          if (_tmpType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.ralriren.android.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
          }
          final boolean _tmpIsEligibleForCheckIn;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
          // Any nonzero value counts as true. For example, 1 and 2 both give true, and only 0
          // gives false.
          _tmpIsEligibleForCheckIn = _tmp_1 != 0;
          final ItinerarySegment _tmpItinerarySegment;
          _tmpItinerarySegment = new ItinerarySegment(_tmpId,_tmpItineraryRecordLocatorFk,_tmpSequence,_tmpCountdownToEtd,_tmpLegSequenceStart,_tmpLegSequenceEnd,_tmpType,_tmpIsEligibleForCheckIn);
          final ArrayList<FullLeg> _tmpItineraryLegCollection;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          // Every id seen in the second loop was already put in the map during the first loop, so
          // this lookup finds a list. The list is empty when a segment has no legs.
          _tmpItineraryLegCollection = _collectionItineraryLeg.get(_tmpKey_1);
          _item = new FullSegment(_tmpItinerarySegment,_tmpItineraryLegCollection);
          _result.add(_item);
        }
        // Marked successful only after every row is built. If any row throws, the transaction ends
        // without success.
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

  // The inherited implementation may run several queries. Wrapping it in one transaction makes the
  // whole result come from a single consistent state.
  @Override
  public List<SegmentWithItinerary> allSegmentsWithItinerary() {
    __db.beginTransaction();
    try {
      List<SegmentWithItinerary> _result = super.allSegmentsWithItinerary();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All deletes performed by the inherited method commit together. If any one throws, none of them
  // take effect.
  @Override
  public void clearTrips() {
    __db.beginTransaction();
    try {
      super.clearTrips();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The delete and the insert form one unit. If the insert throws, the delete is rolled back and
  // the old leg info stays in place.
  @Override
  public void deleteAndInsertItineraryPassengerLegInfo(String recordLocator, int passengerNumber,
      ItineraryPassengerLegInfo itineraryPassengerLegInfo) {
    __db.beginTransaction();
    try {
      super.deleteAndInsertItineraryPassengerLegInfo(recordLocator, passengerNumber, itineraryPassengerLegInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHide(final String recordLocator) {
    // Rejects a blocking call on a thread that currently holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It is handed back in the outer finally so the
    // next caller can acquire it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHide.acquire();
    int _argIndex = 1;
    // A null record locator is bound as SQL NULL instead of a string.
    if (recordLocator == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordLocator);
    }
    // The single delete still runs in its own transaction so that it joins any transaction already
    // open on this thread.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteHide.release(_stmt);
    }
  }

  @Override
  public void deleteHides() {
    __db.assertNotSuspendingTransaction();
    // This statement has no parameters, so it is executed as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHides.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteHides.release(_stmt);
    }
  }

  @Override
  public void deleteItineraries() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItineraries.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItineraries.release(_stmt);
    }
  }

  @Override
  public void deleteItineraryPassengerLegInfo(final String recordLocator,
      final int passengerNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItineraryPassengerLegInfo.acquire();
    // Placeholders are numbered from 1. The record locator fills the first placeholder and the
    // passenger number fills the second.
    int _argIndex = 1;
    if (recordLocator == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordLocator);
    }
    _argIndex = 2;
    // The int passenger number is widened to a long for binding. SQLite stores integers as 64-bit
    // values.
    _stmt.bindLong(_argIndex, passengerNumber);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItineraryPassengerLegInfo.release(_stmt);
    }
  }

  @Override
  public void deleteLegInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLegInfo.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLegInfo.release(_stmt);
    }
  }

  @Override
  public void deletePassengers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePassengers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePassengers.release(_stmt);
    }
  }

  @Override
  public List<ItineraryLeg> findItineraryLeg(final String flightNumber) {
    final String _sql = "\n"
            + "            SELECT * FROM itinerary_leg\n"
            + "            WHERE flight_number = ?\n"
            + "        ";
    // The query takes exactly one bound argument, the flight number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, flightNumber);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only leg rows are read and no relations are loaded, so the query reads a single table.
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
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ItineraryLeg _item;
          final Integer _tmpId;
          // The id is nullable. A NULL column gives a null Integer instead of 0.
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
          // A NULL timestamp column becomes a null Long before conversion, so the converter
          // decides what a missing time turns into. The same pattern repeats for every Date column
          // below.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          final Date _tmpDepartureTimeScheduled;
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          final Date _tmpDepartureTimeEstimated;
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          final Date _tmpDepartureTimeActual;
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
          final int _tmpDepartureTimeOffsetSeconds;
          // The offset is a primitive int, so this column has no null path unlike the timestamp
          // columns.
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          final Date _tmpArrivalTimeScheduled;
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          final Date _tmpArrivalTimeEstimated;
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          final Date _tmpArrivalTimeActual;
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          final Date _tmpBoardingTime;
          _tmpBoardingTime = __converters.longToDate(_tmp_6);
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          final Date _tmpDoorsClosed;
          _tmpDoorsClosed = __converters.longToDate(_tmp_7);
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          final Date _tmpFlightDate;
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
          final Boolean _tmpIsInWatchList;
          // This flag is three-state. NULL stays null, 0 gives false, and any other value gives
          // true. The same rule applies to the other Boolean columns below.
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
          // The raw status text, or null when the column is NULL, is passed to the converter. The
          // converter alone decides the resulting status.
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final FlightStatus _tmpFlightStatus;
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
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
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

  @Override
  public List<FullItinerary> fullItinerariesForRecordLocators(final List<String> recordLocators) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM itinerary");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE record_locator in (");
    // One placeholder is written for each record locator. For example, three locators give "in
    // (?,?,?)" and three bound arguments.
    final int _inputSize = recordLocators.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, or binding would not line up with
    // the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Locators are bound in list order starting at index 1, matching the placeholder order.
    for (String _item : recordLocators) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The itinerary query and the passenger and segment loads run in one transaction, so all three
    // read the same state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Collect record locators first so passengers and segments can be loaded in one pass each
        final ArrayMap<String, ArrayList<PassengerInfo>> _collectionPassenger = new ArrayMap<String, ArrayList<PassengerInfo>>();
        final ArrayMap<String, ArrayList<FullSegment>> _collectionSegment = new ArrayMap<String, ArrayList<FullSegment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionPassenger.containsKey(_tmpKey)) {
            _collectionPassenger.put(_tmpKey, new ArrayList<PassengerInfo>());
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionSegment.containsKey(_tmpKey_1)) {
            _collectionSegment.put(_tmpKey_1, new ArrayList<FullSegment>());
          }
        }
        // Rewinds so the building loop starts again at the first itinerary row.
        _cursor.moveToPosition(-1);
        // Both relations are filled before any itinerary is built. Segment loading in turn fills
        // each segment's legs.
        __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_collectionPassenger);
        __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_collectionSegment);
        // The initial capacity equals the row count, so adding one item per row never grows the
        // list.
        final List<FullItinerary> _result = new ArrayList<FullItinerary>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FullItinerary _item_1;
          final Itinerary _tmpItinerary;
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpItineraryStatus;
          if (_cursor.isNull(_cursorIndexOfItineraryStatus)) {
            _tmpItineraryStatus = null;
          } else {
            _tmpItineraryStatus = _cursor.getString(_cursorIndexOfItineraryStatus);
          }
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
          _tmpItinerary = new Itinerary(_tmpRecordLocator,_tmpItineraryStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
          final ArrayList<PassengerInfo> _tmpPassengerCollection;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfRecordLocator);
          // The key was added in the first pass, so this lookup returns a list, which is empty
          // when there are no passengers. The segment lookup below follows the same rule.
          _tmpPassengerCollection = _collectionPassenger.get(_tmpKey_2);
          final ArrayList<FullSegment> _tmpSegmentCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfRecordLocator);
          _tmpSegmentCollection = _collectionSegment.get(_tmpKey_3);
          _item_1 = new FullItinerary(_tmpItinerary,_tmpPassengerCollection,_tmpSegmentCollection);
          _result.add(_item_1);
        }
        // Success is set only after every itinerary is assembled. A throw on any row ends the
        // transaction without it.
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

package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.ralriren.android.data.dao.model.LegWithItinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;
import java.util.Date;
import java.util.concurrent.Callable;

import status.FlightStatus;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access implementation for itinerary legs, seats and per-passenger leg info. Each read
 * opens its own transaction, and a query that matches no row yields null instead of throwing.
 */
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  @Override
  public ItineraryPassengerLegInfo legInfosForPassengerAndLeg(String passengerId, Integer legId) {
    final String _sql = "\n"
        + "        SELECT * FROM itinerary_passenger_leg_info \n"
        + "        WHERE itinerary_passenger_id_fk = ?\n"
        + "        AND itinerary_leg_id_fk = ?\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If passengerId is null, NULL is bound, and in SQL "= NULL" never matches, so a null argument
    // always returns null, not a row with a null foreign key.
    if (passengerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerId);
    }
    _argIndex = 2;
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Integer legId is unboxed and widened to long for binding.
      _statement.bindLong(_argIndex, legId);
    }
    // Blocking queries are not allowed inside a suspending transaction on this database, and this
    // check throws if that rule is broken.
    __db.assertNotSuspendingTransaction();
    // The read runs in an explicit transaction. Because setTransactionSuccessful is reached only
    // on the normal path, an exception thrown while mapping the row ends the transaction without
    // marking it successful.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Every column index is resolved once, before the row is read. A column missing from the
        // table throws IllegalArgumentException here, not later during mapping.
        final int _cursorIndexOfItineraryLegIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_fk");
        final int _cursorIndexOfItineraryPassengerIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_passenger_id_fk");
        final int _cursorIndexOfIsCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked_in");
        final int _cursorIndexOfCheckInSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_sequence");
        final int _cursorIndexOfIsBoardingPassEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boarding_pass_eligible");
        final int _cursorIndexOfDhsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dhs_status");
        final int _cursorIndexOfETicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "e_ticket_number");
        final int _cursorIndexOfKnownTravelerValue = CursorUtil.getColumnIndexOrThrow(_cursor, "known_traveler_value");
        final int _cursorIndexOfIsPrioritySecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_priority_security");
        final int _cursorIndexOfIsEvenMoreSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space");
        final int _cursorIndexOfIsEvenMoreSpacePlus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space_plus");
        final int _cursorIndexOfIsMosaic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mosaic");
        final int _cursorIndexOfIsMintCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint_customer");
        final int _cursorIndexOfIsMintStudioCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint_studio_customer");
        final int _cursorIndexOfIsNonRevBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_non_rev_booking");
        final int _cursorIndexOfBoardingPassImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_image_url");
        final int _cursorIndexOfBoardingPassImage = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_image");
        final int _cursorIndexOfBoardingPassName = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_name");
        final int _cursorIndexOfBoardingPassSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_ssrs");
        final int _cursorIndexOfBoardingPassBoardingGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_boarding_group");
        final int _cursorIndexOfBoardingPassBagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_bag_count");
        final int _cursorIndexOfBoardingPassFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_fare_type");
        final int _cursorIndexOfBoardingPassGoogleJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_google_jwt_token");
        final int _cursorIndexOfBoardingPassError = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_error");
        final ItineraryPassengerLegInfo _result;
        // Only the first matching row is mapped. If the passenger/leg pair matches several rows,
        // the rest are ignored, and if it matches none the result is null.
        if(_cursor.moveToFirst()) {
          final int _tmpItineraryLegIdFk;
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          // Booleans are stored as integers, so any non-zero value maps to true. A SQL NULL reads
          // as 0 and so maps to false, because this column is read without a null check.
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          final Integer _tmpDhsStatus;
          // Nullable columns are checked with isNull first because getInt on a NULL returns 0,
          // which would be indistinguishable from a stored zero.
          if (_cursor.isNull(_cursorIndexOfDhsStatus)) {
            _tmpDhsStatus = null;
          } else {
            _tmpDhsStatus = _cursor.getInt(_cursorIndexOfDhsStatus);
          }
          final String _tmpETicketNumber;
          if (_cursor.isNull(_cursorIndexOfETicketNumber)) {
            _tmpETicketNumber = null;
          } else {
            _tmpETicketNumber = _cursor.getString(_cursorIndexOfETicketNumber);
          }
          final Integer _tmpKnownTravelerValue;
          if (_cursor.isNull(_cursorIndexOfKnownTravelerValue)) {
            _tmpKnownTravelerValue = null;
          } else {
            _tmpKnownTravelerValue = _cursor.getInt(_cursorIndexOfKnownTravelerValue);
          }
          final boolean _tmpIsPrioritySecurity;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrioritySecurity);
          _tmpIsPrioritySecurity = _tmp_2 != 0;
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp_3 != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_4 != 0;
          final boolean _tmpIsMosaic;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsMosaic);
          _tmpIsMosaic = _tmp_5 != 0;
          final boolean _tmpIsMintCustomer;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsMintCustomer);
          _tmpIsMintCustomer = _tmp_6 != 0;
          final boolean _tmpIsMintStudioCustomer;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMintStudioCustomer);
          _tmpIsMintStudioCustomer = _tmp_7 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_8 != 0;
          final String _tmpBoardingPassImageUrl;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImageUrl)) {
            _tmpBoardingPassImageUrl = null;
          } else {
            _tmpBoardingPassImageUrl = _cursor.getString(_cursorIndexOfBoardingPassImageUrl);
          }
          final byte[] _tmpBoardingPassImage;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImage)) {
            _tmpBoardingPassImage = null;
          } else {
            // The blob is returned as the byte array the cursor provides. The whole image is
            // loaded into memory with the row.
            _tmpBoardingPassImage = _cursor.getBlob(_cursorIndexOfBoardingPassImage);
          }
          final String _tmpBoardingPassName;
          if (_cursor.isNull(_cursorIndexOfBoardingPassName)) {
            _tmpBoardingPassName = null;
          } else {
            _tmpBoardingPassName = _cursor.getString(_cursorIndexOfBoardingPassName);
          }
          final String _tmpBoardingPassSsrs;
          if (_cursor.isNull(_cursorIndexOfBoardingPassSsrs)) {
            _tmpBoardingPassSsrs = null;
          } else {
            _tmpBoardingPassSsrs = _cursor.getString(_cursorIndexOfBoardingPassSsrs);
          }
          final String _tmpBoardingPassBoardingGroup;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBoardingGroup)) {
            _tmpBoardingPassBoardingGroup = null;
          } else {
            _tmpBoardingPassBoardingGroup = _cursor.getString(_cursorIndexOfBoardingPassBoardingGroup);
          }
          final String _tmpBoardingPassBagCount;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBagCount)) {
            _tmpBoardingPassBagCount = null;
          } else {
            _tmpBoardingPassBagCount = _cursor.getString(_cursorIndexOfBoardingPassBagCount);
          }
          final String _tmpBoardingPassFareType;
          if (_cursor.isNull(_cursorIndexOfBoardingPassFareType)) {
            _tmpBoardingPassFareType = null;
          } else {
            _tmpBoardingPassFareType = _cursor.getString(_cursorIndexOfBoardingPassFareType);
          }
          final String _tmpBoardingPassGoogleJwtToken;
          if (_cursor.isNull(_cursorIndexOfBoardingPassGoogleJwtToken)) {
            _tmpBoardingPassGoogleJwtToken = null;
          } else {
            _tmpBoardingPassGoogleJwtToken = _cursor.getString(_cursorIndexOfBoardingPassGoogleJwtToken);
          }
          final String _tmpBoardingPassError;
          if (_cursor.isNull(_cursorIndexOfBoardingPassError)) {
            _tmpBoardingPassError = null;
          } else {
            _tmpBoardingPassError = _cursor.getString(_cursorIndexOfBoardingPassError);
          }
          _result = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
        } else {
          _result = null;
        }
        // This is marked successful only after the row is fully mapped, so the transaction commits
        // (a no-op for a read) only on the success path.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled statement released even when mapping throws. The
        // statement must not be used after release.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ItineraryLegSeat legSeatForPassengerSequence(String legIdAndPassengerSequence) {
    final String _sql = "SELECT * FROM itinerary_leg_seat WHERE itinerary_leg_id_and_passenger_sequence = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString is called without a null check, so this parameter is expected to be non-null.
    _statement.bindString(_argIndex, legIdAndPassengerSequence);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfItineraryLegIdAndPassengerSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_and_passenger_sequence");
        final int _cursorIndexOfItineraryLegIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_fk");
        final int _cursorIndexOfPassengerSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_sequence");
        final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_number");
        final int _cursorIndexOfSpecialServiceRequests = CursorUtil.getColumnIndexOrThrow(_cursor, "special_service_requests");
        final int _cursorIndexOfBagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_count");
        final int _cursorIndexOfIsEvenMoreSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space");
        final int _cursorIndexOfIsEvenMoreSpacePlus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space_plus");
        final ItineraryLegSeat _result;
        // The match uses the combined key column, so at most the first matching row is returned,
        // and null is returned when none matches.
        if(_cursor.moveToFirst()) {
          final String _tmpItineraryLegIdAndPassengerSequence;
          _tmpItineraryLegIdAndPassengerSequence = _cursor.getString(_cursorIndexOfItineraryLegIdAndPassengerSequence);
          final Integer _tmpItineraryLegIdFk;
          // The leg foreign key is nullable in this table, unlike in itinerary_passenger_leg_info,
          // where it is read with a plain getInt.
          if (_cursor.isNull(_cursorIndexOfItineraryLegIdFk)) {
            _tmpItineraryLegIdFk = null;
          } else {
            _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          }
          final String _tmpPassengerSequence;
          _tmpPassengerSequence = _cursor.getString(_cursorIndexOfPassengerSequence);
          final String _tmpSeatNumber;
          if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
            _tmpSeatNumber = null;
          } else {
            _tmpSeatNumber = _cursor.getString(_cursorIndexOfSeatNumber);
          }
          final String _tmpSpecialServiceRequests;
          if (_cursor.isNull(_cursorIndexOfSpecialServiceRequests)) {
            _tmpSpecialServiceRequests = null;
          } else {
            _tmpSpecialServiceRequests = _cursor.getString(_cursorIndexOfSpecialServiceRequests);
          }
          final String _tmpBagCount;
          if (_cursor.isNull(_cursorIndexOfBagCount)) {
            _tmpBagCount = null;
          } else {
            _tmpBagCount = _cursor.getString(_cursorIndexOfBagCount);
          }
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp;
          // When the is_even_more_space column holds NULL, the value reads as false.
          _tmp = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_1 != 0;
          _result = new ItineraryLegSeat(_tmpItineraryLegIdAndPassengerSequence,_tmpItineraryLegIdFk,_tmpPassengerSequence,_tmpSeatNumber,_tmpSpecialServiceRequests,_tmpBagCount,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus);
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
  public Flow<ItineraryLeg> legForIdAsFlow(Integer legId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // When legId is null, NULL is bound and "id = NULL" never matches, so the flow emits null.
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legId);
    }
    // The second argument (true) makes the flow run its query inside a transaction. The flow
    // re-emits whenever the itinerary_leg table is invalidated, so any write to that table re-runs
    // this query even if the row with this id did not change.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"itinerary_leg"}, new Callable<ItineraryLeg>() {
      @Override
      public ItineraryLeg call() throws Exception {
        // The database is reached through getDb(this) because this code runs in an anonymous
        // Callable. That transaction is what keeps the row read consistent with other writers.
        ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(ItineraryDao_Impl.getDb(ItineraryDao_Impl.this), _statement, false, null);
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
            // If no row has this id, null is emitted. The flow keeps emitting null until such a
            // row is inserted.
            if(_cursor.moveToFirst()) {
              final Integer _tmpId;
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
              final Date _tmpDepartureTimeScheduled;
              // Dates are stored as epoch longs. NULL is passed to longToDate as a null Long, so
              // the converter decides how a missing time is represented.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
              }
              _tmpDepartureTimeScheduled = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp);
              final Date _tmpDepartureTimeEstimated;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
              }
              _tmpDepartureTimeEstimated = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_1);
              final Date _tmpDepartureTimeActual;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
              }
              _tmpDepartureTimeActual = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_2);
              final int _tmpDepartureTimeOffsetSeconds;
              // The offset columns are read with getInt and no null check, so a NULL offset
              // becomes 0 seconds.
              _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
              final Date _tmpArrivalTimeScheduled;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
              }
              _tmpArrivalTimeScheduled = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_3);
              final Date _tmpArrivalTimeEstimated;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
              }
              _tmpArrivalTimeEstimated = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_4);
              final Date _tmpArrivalTimeActual;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
              }
              _tmpArrivalTimeActual = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_5);
              final int _tmpArrivalTimeOffsetSeconds;
              _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
              final Date _tmpBoardingTime;
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
              }
              _tmpBoardingTime = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_6);
              final Date _tmpDoorsClosed;
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
              }
              _tmpDoorsClosed = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_7);
              final Date _tmpFlightDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfFlightDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
              }
              _tmpFlightDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_8);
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
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
              }
              // Tri-state booleans: NULL stays null, 0 becomes false, and any other value becomes
              // true. For example, 2 maps to true.
              _tmpIsInWatchList = _tmp_9 == null ? null : _tmp_9 != 0;
              final Boolean _tmpIsReceivingNotifications;
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
              }
              _tmpIsReceivingNotifications = _tmp_10 == null ? null : _tmp_10 != 0;
              final Boolean _tmpHasReminder;
              final Integer _tmp_11;
              if (_cursor.isNull(_cursorIndexOfHasReminder)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
              }
              _tmpHasReminder = _tmp_11 == null ? null : _tmp_11 != 0;
              final Boolean _tmpIsThruFlightLeg;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
              }
              _tmpIsThruFlightLeg = _tmp_12 == null ? null : _tmp_12 != 0;
              final FlightStatus _tmpFlightStatus;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
              }
              // A null status string is passed to the converter unchanged, so the converter's own
              // handling of null applies.
              _tmpFlightStatus = ItineraryDao_Impl.getFlightStatusTypeConverter(ItineraryDao_Impl.this).convert(_tmp_13);
              final Boolean _tmpIsScheduledChange;
              final Integer _tmp_14;
              if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
              }
              _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
              final String _tmpOalConfirmation;
              if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
                _tmpOalConfirmation = null;
              } else {
                _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
              }
              _result = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
            } else {
              _result = null;
            }
            // This transaction belongs to the Callable, not to the flow. Each emission commits and
            // ends its own transaction.
            ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).endTransaction();
        }
      }

      // The statement is reused on every emission of the flow, so it cannot be released after each
      // call the way the blocking queries do it. It is released only when the Callable is
      // garbage-collected, which means it stays held for as long as the flow is referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LegWithItinerary legWithItinerary(Integer legId) {
    // This wraps the inherited implementation in a transaction so that the several queries it may
    // issue see one consistent snapshot. If the super call throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      LegWithItinerary _result = super.legWithItinerary(legId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}

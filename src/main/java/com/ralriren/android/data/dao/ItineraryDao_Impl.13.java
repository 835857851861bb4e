package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.dao.model.FullAirport;
import com.ralriren.android.data.dao.model.FullLeg;
import com.ralriren.android.data.dao.model.PassengerLeg;
import com.ralriren.android.data.local.model.Airline;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import flightstatus.FlightStatusType;

import roomutil.CursorUtil;
import roomutil.DBUtil;

/**
 * Room DAO implementation that reads itinerary rows together with their related rows. Each query
 * runs in a transaction, so the parent rows and the child lookups are read from one consistent
 * database state.
 */
public final class ItineraryDao_Impl extends ItineraryDao {

  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final FlightStatusType.FlightStatusTypeConverter __flightStatusTypeConverter = new FlightStatusType.FlightStatusTypeConverter();

  /**
   * Returns one PassengerLeg for each itinerary_passenger_leg_info row of the given passenger. The
   * passenger and leg referenced by a row are loaded in one batch rather than once per row.
   */
  @Override
  public List<PassengerLeg> legsForPassenger(final String passengerId) {
    final String _sql = "SELECT * from itinerary_passenger_leg_info WHERE itinerary_passenger_id_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. "= NULL" is never true in SQL, so a null passengerId always
    // yields an empty list rather than matching rows with a null key.
    if (passengerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerId);
    }
    // Throws if the calling thread is suspended inside a coroutine transaction. A blocking
    // transaction opened on top of it could deadlock.
    __db.assertNotSuspendingTransaction();
    // The transaction spans the main query and the relationship fetches below. Without it, another
    // writer could change the related tables between the two reads and leave rows pointing at
    // missing parents.
    __db.beginTransaction();
    try {
      // The third argument is true, so the query may be cancelled. The cursor may hold only part
      // of the rows in a window; getCount and repositioning below still rely on the cursor being
      // seekable.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up once by name, so column order in the table does not matter.
        // A renamed or dropped column fails fast here instead of reading the wrong data.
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
        // These maps collect the distinct foreign keys in a first pass. Each relationship can then
        // be fetched with a single IN query instead of one query per row. The null values are
        // placeholders that the fetch methods replace.
        final ArrayMap<String, ItineraryPassenger> _collectionItineraryPassenger = new ArrayMap<String, ItineraryPassenger>();
        final LongSparseArray<ItineraryLeg> _collectionItineraryLeg = new LongSparseArray<ItineraryLeg>();
        while (_cursor.moveToNext()) {
          // Duplicate keys collapse into one entry. For example, 5 rows across 2 legs produce 2
          // leg keys and 1 passenger key.
          _collectionItineraryPassenger.put(_cursor.getString(_cursorIndexOfItineraryPassengerIdFk), null);
          _collectionItineraryLeg.put(_cursor.getLong(_cursorIndexOfItineraryLegIdFk), null);
        }
        // Rewinds to before the first row, so the second pass starts from row 0. Without this, the
        // second loop would see no rows and the result would be empty.
        _cursor.moveToPosition(-1);
        // Fills the map in place. Keys with no matching row stay mapped to null, so the passenger
        // in the result can be null.
        __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(_collectionItineraryPassenger);
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(_collectionItineraryLeg);
        // Presizes the list to the row count, since exactly one item is added per row.
        final List<PassengerLeg> _result = new ArrayList<PassengerLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PassengerLeg _item;
          final int _tmpItineraryLegIdFk;
          // The leg key is read as an int here but as a long for the map lookup below. Ids beyond
          // the int range would be truncated in the info object while still matching the leg.
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          // SQLite has no boolean type. Any nonzero integer is true, and a NULL reads as 0, so it
          // maps to false.
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          final Integer _tmpDhsStatus;
          // Nullable integer columns are checked first, because getInt returns 0 for NULL and null
          // would become indistinguishable from a real 0.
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
          // The image is read as raw bytes. A large blob must fit in the cursor window, or the
          // read fails.
          final byte[] _tmpBoardingPassImage;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImage)) {
            _tmpBoardingPassImage = null;
          } else {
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
          final ItineraryPassengerLegInfo _tmpItineraryPassengerLegInfo;
          // The constructor arguments must stay in the entity's declared parameter order. They are
          // positional, and several neighbouring arguments share the same type.
          _tmpItineraryPassengerLegInfo = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
          final ItineraryPassenger _tmpPassenger;
          // The key is re-read from the cursor rather than reusing _tmpItineraryPassengerIdFk.
          // Both come from the same column, so they are equal.
          final String _tmpKey = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          _tmpPassenger = _collectionItineraryPassenger.get(_tmpKey);
          final ItineraryLeg _tmpLeg;
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryLegIdFk);
          // LongSparseArray.get returns null for a key that was never filled, so a leg id with no
          // leg row gives a PassengerLeg with a null leg.
          _tmpLeg = _collectionItineraryLeg.get(_tmpKey_1);
          _item = new PassengerLeg(_tmpItineraryPassengerLegInfo,_tmpPassenger,_tmpLeg);
          _result.add(_item);
        }
        // This is marked successful only after every row has been mapped. An exception while
        // mapping ends the transaction without commit, though the transaction is read-only.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This runs after the inner finally, so the cursor is closed before the transaction ends.
      __db.endTransaction();
    }
  }

  /**
   * Returns the legs of a segment, each with its airports, seats, passenger-leg infos and airline,
   * loaded by batch relationship fetches inside one transaction.
   */
  @Override
  public List<FullLeg> legsForSegment(final String segmentId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE itinerary_segment_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As above, a null segmentId binds NULL and matches no row.
    if (segmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, segmentId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
        // Arrival and departure airports use separate maps even though they hit the same table.
        // Each FullLeg looks up its own code in the map for its side.
        final ArrayMap<String, FullAirport> _collectionArrivalAirport = new ArrayMap<String, FullAirport>();
        final ArrayMap<String, FullAirport> _collectionDepartureAirport = new ArrayMap<String, FullAirport>();
        // To-many relations map each leg id to a list. An empty list is created per id up front,
        // so legs with no seats or passenger infos get an empty list rather than null.
        final LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionLegSeat = new LongSparseArray<ArrayList<ItineraryLegSeat>>();
        final LongSparseArray<ArrayList<PassengerLeg>> _collectionPassengerLegInfo = new LongSparseArray<ArrayList<PassengerLeg>>();
        final ArrayMap<String, Airline> _collectionAirline = new ArrayMap<String, Airline>();
        while (_cursor.moveToNext()) {
          _collectionArrivalAirport.put(_cursor.getString(_cursorIndexOfArrivalAirportCodeFk), null);
          _collectionDepartureAirport.put(_cursor.getString(_cursorIndexOfDepartureAirportCodeFk), null);
          final Long _tmpKey;
          // A NULL id gets no entry. Such a leg is given a fresh empty list in the second pass.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // The containsKey check keeps duplicate ids from replacing a list that an earlier row
            // created.
            if (!_collectionLegSeat.containsKey(_tmpKey)) {
              _collectionLegSeat.put(_tmpKey, new ArrayList<ItineraryLegSeat>());
            }
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionPassengerLegInfo.containsKey(_tmpKey_1)) {
              _collectionPassengerLegInfo.put(_tmpKey_1, new ArrayList<PassengerLeg>());
            }
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          // The airline is optional. Only non-null codes are queued for fetching, so the IN query
          // never contains NULL.
          if (_tmpKey_2 != null) {
            _collectionAirline.put(_tmpKey_2, null);
          }
        }
        // The cursor is rewound so the mapping pass re-reads every row after the relationship
        // fetches have filled the maps.
        _cursor.moveToPosition(-1);
        // The same fetch method is called twice with different maps. An airport used on both sides
        // is queried once in each call.
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionArrivalAirport);
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionDepartureAirport);
        // These calls fill the list values in place, appending child rows to the lists keyed by
        // leg id.
        __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_collectionLegSeat);
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_collectionPassengerLegInfo);
        __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_collectionAirline);
        final List<FullLeg> _result = new ArrayList<FullLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final FullLeg _item;
          final ItineraryLeg _tmpLeg;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // The id is read as Integer for the entity but as Long for the relation keys. Both are
            // derived from the same column value.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCodeFk;
          _tmpDepartureAirportCodeFk = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          final String _tmpDepartureAirportName;
          // Non-null columns are read without an isNull check. A NULL there yields null for
          // strings and 0 for numbers.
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
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          // Timestamps are stored as INTEGER. A NULL is passed on as null, and the converter
          // decides how it maps to a Date.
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
          // Offset columns are plain ints, so NULL reads as 0.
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
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // Nullable booleans keep three states: NULL stays null, 0 is false, and anything else is
          // true.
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
          final FlightStatusType _tmpFlightStatus;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          // The status text is decoded by the converter, which also receives null for a NULL
          // column.
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatusType(_tmp_13);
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
          // The argument order must match the ItineraryLeg constructor exactly. Many adjacent
          // parameters share a type, so a swap would still compile.
          _tmpLeg = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          final FullAirport _tmpArrivalAirport;
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          // An airport code that matched no airport row maps to null here.
          _tmpArrivalAirport = _collectionArrivalAirport.get(_tmpKey_3);
          final FullAirport _tmpDepartureAirport;
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          _tmpDepartureAirport = _collectionDepartureAirport.get(_tmpKey_4);
          final ArrayList<ItineraryLegSeat> _tmpLegSeatsCollection;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            // The list for a non-null id was created in the first pass, so this get does not
            // return null for ids seen there.
            _tmpLegSeatsCollection = _collectionLegSeat.get(_tmpKey_5);
          } else {
            // A leg with a NULL id cannot own children, so it gets an empty, unshared list.
            _tmpLegSeatsCollection = new ArrayList<ItineraryLegSeat>();
          }
          final ArrayList<PassengerLeg> _tmpPassengerItineraryLegInfoCollection;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_6 != null) {
            _tmpPassengerItineraryLegInfoCollection = _collectionPassengerLegInfo.get(_tmpKey_6);
          } else {
            _tmpPassengerItineraryLegInfoCollection = new ArrayList<PassengerLeg>();
          }
          final Airline _tmpAirline;
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          // A null airline code gives a null airline, and so does a code with no matching airline
          // row.
          if (_tmpKey_7 != null) {
            _tmpAirline = _collectionAirline.get(_tmpKey_7);
          } else {
            _tmpAirline = null;
          }
          // Each leg's child lists are the same objects that the fetch methods filled. They are
          // not copied.
          _item = new FullLeg(_tmpLeg,_tmpArrivalAirport,_tmpDepartureAirport,_tmpLegSeatsCollection,_tmpPassengerItineraryLegInfoCollection,_tmpAirline);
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

}

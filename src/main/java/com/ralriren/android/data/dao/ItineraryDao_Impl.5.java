package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.dao.model.FullAirport;
import com.ralriren.android.data.dao.model.FullLeg;
import com.ralriren.android.data.dao.model.FullSegment;
import com.ralriren.android.data.dao.model.PassengerInfo;
import com.ralriren.android.data.dao.model.PassengerLeg;
import com.ralriren.android.data.local.model.Airline;
import com.ralriren.android.data.local.model.itinerary.ItineraryHide;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import flightstatus.FlightStatus;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

// Room implementation of ItineraryDao: relationship loaders for passenger, leg and segment data,
// accessors for the type converters and the database, and the itinerary hide queries.
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  private final ItinerarySegment.Type.Converter __converter = new ItinerarySegment.Type.Converter();

  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  private final ItineraryPassenger.AgeType.Converter __converter_1 = new ItineraryPassenger.AgeType.Converter();

  @Override
  public List<ItineraryHide> allHides() {
    // Reads every hide row, with no filter.
    final String _sql = "SELECT * FROM itinerary_hide";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    // Room rejects this blocking call while a suspending transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.c(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.d(_cursor, "record_locator");
        final int _cursorIndexOfShouldHide = CursorUtil.d(_cursor, "should_hide");
        // The list is presized from the row count, and an empty table yields an empty list.
        final List<ItineraryHide> _result = new ArrayList<ItineraryHide>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryHide _item;
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final boolean _tmpShouldHide;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfShouldHide);
          // should_hide is stored as an integer, and any nonzero value reads as true.
          _tmpShouldHide = _tmp != 0;
          _item = new ItineraryHide(_tmpRecordLocator,_tmpShouldHide);
          _result.add(_item);
        }
        // The transaction is marked successful before returning. If the loop throws,
        // endTransaction in the outer finally ends it without that mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the statement is released, and both happen even when reading
        // fails.
        _cursor.close();
        _statement.f();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<ItineraryHide>> allHidesAsFlow() {
    final String _sql = "SELECT * FROM itinerary_hide";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    // The query runs inside the callable each time it is invoked, and the table name array lists
    // itinerary_hide.
    return CoroutinesRoom.a(__db, true, new String[]{"itinerary_hide"}, new Callable<List<ItineraryHide>>() {
      @Override
      public List<ItineraryHide> call() throws Exception {
        // Each run wraps its read in its own transaction, which is ended in the finally below.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.c(__db, _statement, false, null);
          try {
            final int _cursorIndexOfRecordLocator = CursorUtil.d(_cursor, "record_locator");
            final int _cursorIndexOfShouldHide = CursorUtil.d(_cursor, "should_hide");
            final List<ItineraryHide> _result = new ArrayList<ItineraryHide>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ItineraryHide _item;
              final String _tmpRecordLocator;
              _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
              final boolean _tmpShouldHide;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfShouldHide);
              _tmpShouldHide = _tmp != 0;
              _item = new ItineraryHide(_tmpRecordLocator,_tmpShouldHide);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement is reused by later runs of the
            // callable.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when the callable itself is finalized, because
        // every run before that needs it.
        _statement.f();
      }
    });
  }

  private void __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(
      final LongSparseArray<ArrayList<PassengerLeg>> _map) {
    if (_map.m()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.s() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.b(_map, true, (map) -> {
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.b();
    _stringBuilder.append("SELECT `itinerary_leg_id_fk`,`itinerary_passenger_id_fk`,`is_checked_in`,`check_in_sequence`,`is_boarding_pass_eligible`,`dhs_status`,`e_ticket_number`,`known_traveler_value`,`is_priority_security`,`is_even_more_space`,`is_even_more_space_plus`,`is_mosaic`,`is_mint_customer`,`is_mint_studio_customer`,`is_non_rev_booking`,`boarding_pass_image_url`,`boarding_pass_image`,`boarding_pass_name`,`boarding_pass_ssrs`,`boarding_pass_boarding_group`,`boarding_pass_bag_count`,`boarding_pass_fare_type`,`boarding_pass_google_jwt_token`,`boarding_pass_error` FROM `itinerary_passenger_leg_info` WHERE `itinerary_leg_id_fk` IN (");
    final int _inputSize = _map.s();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one argument per key and no other parameters. With 3 keys, the arguments
    // are bound at indices 1, 2 and 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.c(_sql, _argCount);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    for (int i = 0; i < _map.s(); i++) {
      long _item = _map.n(i);
      _stmt.W(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.c(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.c(_cursor, "itinerary_leg_id_fk");
      // If the result has no key column, no row can be matched to a caller list, so the method
      // returns and every list in the map stays as the caller passed it.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices follow the column order of the SELECT above, from 0 to 23. Adding,
      // removing or reordering a column in the SELECT means renumbering every index here.
      final int _cursorIndexOfItineraryLegIdFk = 0;
      final int _cursorIndexOfItineraryPassengerIdFk = 1;
      final int _cursorIndexOfIsCheckedIn = 2;
      final int _cursorIndexOfCheckInSequence = 3;
      final int _cursorIndexOfIsBoardingPassEligible = 4;
      final int _cursorIndexOfDhsStatus = 5;
      final int _cursorIndexOfETicketNumber = 6;
      final int _cursorIndexOfKnownTravelerValue = 7;
      final int _cursorIndexOfIsPrioritySecurity = 8;
      final int _cursorIndexOfIsEvenMoreSpace = 9;
      final int _cursorIndexOfIsEvenMoreSpacePlus = 10;
      final int _cursorIndexOfIsMosaic = 11;
      final int _cursorIndexOfIsMintCustomer = 12;
      final int _cursorIndexOfIsMintStudioCustomer = 13;
      final int _cursorIndexOfIsNonRevBooking = 14;
      final int _cursorIndexOfBoardingPassImageUrl = 15;
      final int _cursorIndexOfBoardingPassImage = 16;
      final int _cursorIndexOfBoardingPassName = 17;
      final int _cursorIndexOfBoardingPassSsrs = 18;
      final int _cursorIndexOfBoardingPassBoardingGroup = 19;
      final int _cursorIndexOfBoardingPassBagCount = 20;
      final int _cursorIndexOfBoardingPassFareType = 21;
      final int _cursorIndexOfBoardingPassGoogleJwtToken = 22;
      final int _cursorIndexOfBoardingPassError = 23;
      final ArrayMap<String, ItineraryPassenger> _collectionPassenger = new ArrayMap<String, ItineraryPassenger>();
      final LongSparseArray<ItineraryLeg> _collectionLeg = new LongSparseArray<ItineraryLeg>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
        // Each passenger key goes in with a null value for the passenger loader to fill. A key
        // with no matching passenger row keeps null, and the PassengerLeg built below then holds a
        // null passenger.
        _collectionPassenger.put(_tmpKey, null);
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryLegIdFk);
        // Leg keys are gathered the same way. A leg id with no matching leg row leaves the
        // PassengerLeg with a null leg.
        _collectionLeg.o(_tmpKey_1, null);
      }
      // Rewinds the cursor so the second pass reads the same rows again. The passenger and leg
      // loaders run between the two passes, so the lookups in the second pass find the loaded
      // objects.
      _cursor.moveToPosition(-1);
      // Both nested loads must finish before the second pass. Moving them after it would pair
      // every leg info with null passengers and legs.
      __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(_collectionPassenger);
      __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(_collectionLeg);
      while (_cursor.moveToNext()) {
        // Rows whose leg key has no list in the caller's map are skipped. Several rows with the
        // same key all go into that key's list, in cursor order.
        final ArrayList<PassengerLeg> _tmpRelation = _map.h(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ItineraryPassengerLegInfo _tmpLegInfo;
          final int _tmpItineraryLegIdFk;
          // The leg key is read here as an int for the entity, but as a long for map lookups. Both
          // reads must refer to the same column.
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          // Boolean columns are stored as integers, and any nonzero value reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          // Nullable columns are checked with isNull and read into boxed or reference types, so a
          // NULL stays null instead of turning into 0 or an empty value.
          final Integer _tmpDhsStatus;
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
          _tmpLegInfo = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
          final ItineraryPassenger _tmpPassenger;
          _tmpPassenger = _collectionPassenger.get(_cursor.getString(_cursorIndexOfItineraryPassengerIdFk));
          final ItineraryLeg _tmpLeg;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryLegIdFk);
          _tmpLeg = _collectionLeg.h(_tmpKey_2);
          // Each PassengerLeg bundles the leg info from this row with the passenger and leg looked
          // up by this row's keys.
          final PassengerLeg _item_1 = new PassengerLeg(_tmpLegInfo,_tmpPassenger,_tmpLeg);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  private void __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(
      final ArrayMap<String, ArrayList<ItineraryPassengerLegInfo>> _map) {
    // An empty key set means there is nothing to load, and no query is built.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each key becomes one bound parameter. Above RoomDatabase.MAX_BIND_PARAMETER_CNT keys, one
    // statement cannot hold them all, so this method is handed back as the per-chunk callback and
    // the direct query below is skipped.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.a(_map, true, (map) -> {
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.b();
    _stringBuilder.append("SELECT `itinerary_leg_id_fk`,`itinerary_passenger_id_fk`,`is_checked_in`,`check_in_sequence`,`is_boarding_pass_eligible`,`dhs_status`,`e_ticket_number`,`known_traveler_value`,`is_priority_security`,`is_even_more_space`,`is_even_more_space_plus`,`is_mosaic`,`is_mint_customer`,`is_mint_studio_customer`,`is_non_rev_booking`,`boarding_pass_image_url`,`boarding_pass_image`,`boarding_pass_name`,`boarding_pass_ssrs`,`boarding_pass_boarding_group`,`boarding_pass_bag_count`,`boarding_pass_fare_type`,`boarding_pass_google_jwt_token`,`boarding_pass_error` FROM `itinerary_passenger_leg_info` WHERE `itinerary_passenger_id_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per passenger key. Binding follows key set iteration order, and the
    // order of the IN list does not affect the result.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.A(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.c(__db, _stmt, false, null);
    try {
      // Rows are grouped by the passenger key, not by the leg key as in the PassengerLeg loader
      // above.
      final int _itemKeyIndex = CursorUtil.c(_cursor, "itinerary_passenger_id_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The fixed indices match the SELECT column order, the same as in the PassengerLeg loader.
      // Keep the two column lists in step.
      final int _cursorIndexOfItineraryLegIdFk = 0;
      final int _cursorIndexOfItineraryPassengerIdFk = 1;
      final int _cursorIndexOfIsCheckedIn = 2;
      final int _cursorIndexOfCheckInSequence = 3;
      final int _cursorIndexOfIsBoardingPassEligible = 4;
      final int _cursorIndexOfDhsStatus = 5;
      final int _cursorIndexOfETicketNumber = 6;
      final int _cursorIndexOfKnownTravelerValue = 7;
      final int _cursorIndexOfIsPrioritySecurity = 8;
      final int _cursorIndexOfIsEvenMoreSpace = 9;
      final int _cursorIndexOfIsEvenMoreSpacePlus = 10;
      final int _cursorIndexOfIsMosaic = 11;
      final int _cursorIndexOfIsMintCustomer = 12;
      final int _cursorIndexOfIsMintStudioCustomer = 13;
      final int _cursorIndexOfIsNonRevBooking = 14;
      final int _cursorIndexOfBoardingPassImageUrl = 15;
      final int _cursorIndexOfBoardingPassImage = 16;
      final int _cursorIndexOfBoardingPassName = 17;
      final int _cursorIndexOfBoardingPassSsrs = 18;
      final int _cursorIndexOfBoardingPassBoardingGroup = 19;
      final int _cursorIndexOfBoardingPassBagCount = 20;
      final int _cursorIndexOfBoardingPassFareType = 21;
      final int _cursorIndexOfBoardingPassGoogleJwtToken = 22;
      final int _cursorIndexOfBoardingPassError = 23;
      while (_cursor.moveToNext()) {
        // Rows whose passenger key is absent from the map are dropped. Multiple rows for one
        // passenger append to the same list.
        final ArrayList<ItineraryPassengerLegInfo> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ItineraryPassengerLegInfo _item_1;
          final int _tmpItineraryLegIdFk;
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          final Integer _tmpDhsStatus;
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
          _item_1 = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads segments for each record locator key, and the legs for each of those segments, into the
   * caller's lists.
   */
  private void __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(
      final ArrayMap<String, ArrayList<FullSegment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each key becomes one bound parameter. Above RoomDatabase.MAX_BIND_PARAMETER_CNT keys, one
    // statement cannot hold them all, so this method is handed back as the per-chunk callback and
    // the direct query below is skipped.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.a(_map, true, (map) -> {
        __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.b();
    _stringBuilder.append("SELECT `id`,`itinerary_record_locator_fk`,`sequence`,`countdown_to_etd`,`leg_sequence_start`,`leg_sequence_end`,`type`,`is_eligible_for_check_in` FROM `itinerary_segment` WHERE `itinerary_record_locator_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.A(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.c(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.c(_cursor, "itinerary_record_locator_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfItineraryRecordLocatorFk = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfCountdownToEtd = 3;
      final int _cursorIndexOfLegSequenceStart = 4;
      final int _cursorIndexOfLegSequenceEnd = 5;
      final int _cursorIndexOfType = 6;
      final int _cursorIndexOfIsEligibleForCheckIn = 7;
      // The nested leg map is keyed by segment id.
      final ArrayMap<String, ArrayList<FullLeg>> _collectionLeg = new ArrayMap<String, ArrayList<FullLeg>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfId);
        // Every segment id gets an empty list before the leg loader runs, so a segment without
        // legs ends with an empty list rather than null. The containsKey check keeps one list when
        // an id repeats.
        if (!_collectionLeg.containsKey(_tmpKey)) {
          _collectionLeg.put(_tmpKey, new ArrayList<FullLeg>());
        }
      }
      // Rewinds the cursor after collecting segment ids, so the second pass can build segments
      // once the legs are loaded.
      _cursor.moveToPosition(-1);
      // This must run before the second pass, or every FullSegment would see empty leg lists.
      __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(_collectionLeg);
      while (_cursor.moveToNext()) {
        // Segments are grouped by record locator. A row whose locator is not a key in the map is
        // ignored.
        final ArrayList<FullSegment> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ItinerarySegment _tmpSegment;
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
          // The countdown is nullable and read as a double, so NULL stays null rather than 0.0.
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
          final int _tmpValue;
          _tmpValue = _cursor.getInt(_cursorIndexOfType);
          final ItinerarySegment.Type _tmpType;
          // The stored integer is mapped back to the enum.
          _tmpType = __converter.fromInt(_tmpValue);
          // An integer the converter maps to null aborts the whole load with an exception. The
          // finally block still closes the cursor, and lists already filled keep their partial
          // contents.
          if (_tmpType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.ralriren.android.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
          } else {
            final boolean _tmpIsEligibleForCheckIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
            _tmpIsEligibleForCheckIn = _tmp != 0;
            _tmpSegment = new ItinerarySegment(_tmpId,_tmpItineraryRecordLocatorFk,_tmpSequence,_tmpCountdownToEtd,_tmpLegSequenceStart,_tmpLegSequenceEnd,_tmpType,_tmpIsEligibleForCheckIn);
          }
          final ArrayList<FullLeg> _tmpLegsCollection;
          // This looks up the leg list by this row's segment id. The first pass added every id
          // seen in the cursor, so the list is present for each segment built here.
          _tmpLegsCollection = _collectionLeg.get(_cursor.getString(_cursorIndexOfId));
          final FullSegment _item_1 = new FullSegment(_tmpSegment,_tmpLegsCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO declares no converters that must be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * These static accessors take the instance explicitly and return its converter fields, which are
   * created once per DAO instance.
   */
  static ItinerarySegment.Type.Converter getSegmentTypeConverter(ItineraryDao_Impl _this) {
    return _this.__converter;
  }

  static ItineraryPassenger.AgeType.Converter getAgeTypeConverter(ItineraryDao_Impl _this) {
    return _this.__converter_1;
  }

  // The following helpers run one relationship loader and return Unit, for use as a
  // per-chunk callback when a key set is too large for a single query.
  private Unit fetchAirlineChunk(
      ArrayMap<String, Airline> map) {
    __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(map);
    return Unit.INSTANCE;
  }

  private Unit fetchAirportChunk(
      ArrayMap<String, FullAirport> map) {
    __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(map);
    return Unit.INSTANCE;
  }

  private Unit fetchFullLegChunk(
      ArrayMap<String, ArrayList<FullLeg>> map) {
    __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(map);
    return Unit.INSTANCE;
  }

  private Unit fetchLegChunk(
      LongSparseArray<ItineraryLeg> map) {
    __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(map);
    return Unit.INSTANCE;
  }

  private Unit fetchLegSeatChunk(
      LongSparseArray<ArrayList<ItineraryLegSeat>> map) {
    __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerInfoChunk(
      ArrayMap<String, PassengerInfo> map) {
    __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerChunk(
      ArrayMap<String, ItineraryPassenger> map) {
    __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerLegChunk(
      LongSparseArray<ArrayList<PassengerLeg>> map) {
    __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerLegInfoChunk(
      ArrayMap<String, ArrayList<ItineraryPassengerLegInfo>> map) {
    __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(map);
    return Unit.INSTANCE;
  }

  private Unit fetchSegmentChunk(
      ArrayMap<String, ArrayList<FullSegment>> map) {
    __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(map);
    return Unit.INSTANCE;
  }

  /**
   * Returns the shared Converters instance. Callers get the same object on every call for a given
   * DAO.
   */
  static Converters getConverters(ItineraryDao_Impl _this) {
    return _this.__converters;
  }

  /**
   * Exposes the database this DAO runs its queries on.
   */
  static RoomDatabase getDb(ItineraryDao_Impl _this) {
    return _this.__db;
  }

  static FlightStatus.FlightStatusConverter getFlightStatusTypeConverter(ItineraryDao_Impl _this) {
    return _this.__flightStatusTypeConverter;
  }

  /**
   * These static bridges let code outside the instance run the private relationship loaders on a
   * given DAO. They only delegate, so all the rules of each loader apply unchanged.
   */
  static void fetchAirlineRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, Airline> _map) {
    $this.__fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_map);
  }

  static void fetchAirportRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, FullAirport> _map) {
    $this.__fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_map);
  }

  static void fetchLegSeatRelationship(ItineraryDao_Impl $this,
      LongSparseArray<ArrayList<ItineraryLegSeat>> _map) {
    $this.__fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_map);
  }

  static void fetchPassengerInfoRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, PassengerInfo> _map) {
    $this.__fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_map);
  }

  static void fetchPassengerLegInfoRelationship(ItineraryDao_Impl $this,
      LongSparseArray<ArrayList<PassengerLeg>> _map) {
    $this.__fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_map);
  }

  static void fetchSegmentRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, ArrayList<FullSegment>> _map) {
    $this.__fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_map);
  }
}

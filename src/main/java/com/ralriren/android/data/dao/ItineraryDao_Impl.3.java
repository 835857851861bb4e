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
import com.ralriren.android.data.local.model.Airport;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import flightstatus.FlightStatus;

import kotlin.Unit;

import roomutil.CursorUtil;
import roomutil.DBUtil;
import roomutil.RelationUtil;
import roomutil.StringUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  // Fills _map in place. Each key in the key set is an airport code, and its value is set to the
  // FullAirport built from the matching row. Keys with no matching row keep the value they came in
  // with, which is null when the leg fetch collected them. An empty map returns at once without
  // running a query.
  private void __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(
      final ArrayMap<String, FullAirport> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `code`,`city`,`country`,`current_variance_minutes`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`state`,`is_precleared_station`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`city_display_name` FROM `airport` WHERE `code` IN (");
    final int _inputSize = _mapKeySet.size();
    // One "?" is added per key, so the number of placeholders always equals the number of bound
    // arguments. For example, 3 codes give "IN (?,?,?)" and bind indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      // If the key column is missing from the result, the method returns without filling anything.
      // The finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the order of the columns in the SELECT above. Adding, removing
      // or reordering a column there means updating these numbers.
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
      final int _cursorIndexOfIsPrecleared = 10;
      final int _cursorIndexOfIsMacCode = 11;
      final int _cursorIndexOfMacCode = 12;
      final int _cursorIndexOfNeedle = 13;
      final int _cursorIndexOfTimezone = 14;
      final int _cursorIndexOfShortName = 15;
      final int _cursorIndexOfCityDisplayName = 16;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row is used only if its code was one of the requested keys. A repeated code would
        // overwrite the earlier value, so the last matching row wins.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpCode;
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
          final Integer _tmpCurrentVarianceMinutes;
          if (_cursor.isNull(_cursorIndexOfCurrentVarianceMinutes)) {
            _tmpCurrentVarianceMinutes = null;
          } else {
            _tmpCurrentVarianceMinutes = _cursor.getInt(_cursorIndexOfCurrentVarianceMinutes);
          }
          final Boolean _tmpIsBlueCity;
          final Integer _tmp;
          // Nullable booleans are stored as integers. SQL NULL stays null, 0 becomes false, and
          // any other value becomes true; for example, 2 reads as true.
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
          final Boolean _tmpIsPrecleared;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsPrecleared)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrecleared);
          }
          if (_tmp_2 == null) {
            _tmpIsPrecleared = null;
          } else {
            _tmpIsPrecleared = _tmp_2 != 0;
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
          final Airport _tmpAirport = new Airport(_tmpCode,_tmpCity,_tmpCountry,_tmpCurrentVarianceMinutes,_tmpIsBlueCity,_tmpIsInterlineCity,_tmpLatitude,_tmpLongitude,_tmpName,_tmpState,_tmpIsPrecleared,_tmpIsMacCode,_tmpMacCode,_tmpNeedle,_tmpTimezone,_tmpShortName,_tmpCityDisplayName);
          final FullAirport _item_1 = new FullAirport(_tmpAirport);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closing in finally also covers the early return and any exception thrown while building
      // rows.
      _cursor.close();
    }
  }

  // Fills, for each itinerary segment key, the list of FullLeg rows whose itinerary_segment_fk
  // matches. Each leg also gets its airports, seats, passenger infos and airline. The caller
  // supplies the lists, and legs are appended to them rather than replacing them.
  private void __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(
      final ArrayMap<String, ArrayList<FullLeg>> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`itinerary_segment_fk`,`departure_airport_code_fk`,`departure_airport_name`,`arrival_airport_code_fk`,`arrival_airport_name`,`flight_number`,`sequence`,`departure_time_scheduled`,`departure_time_estimated`,`departure_time_actual`,`departure_time_offset_seconds`,`arrival_time_scheduled`,`arrival_time_estimated`,`arrival_time_actual`,`arrival_time_offset_seconds`,`boarding_time`,`doors_closed`,`flight_date`,`flight_date_offset_seconds`,`arrival_gate`,`departure_gate`,`arrival_terminal`,`departure_terminal`,`airline_code_fk`,`marketing_carrier_code`,`carrier_code`,`tail_number`,`carousel_id`,`is_in_watch_list`,`is_receiving_notifications`,`has_reminder`,`is_thru_flight_leg`,`flight_status`,`is_scheduled_change`,`oal_confirmation` FROM `itinerary_leg` WHERE `itinerary_segment_fk` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is looked up by name. The field positions below are still fixed by the
      // order of the columns in the SELECT.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_segment_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 35 follow the 36 columns of the SELECT in order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfItinerarySegmentFk = 1;
      final int _cursorIndexOfDepartureAirportCode = 2;
      final int _cursorIndexOfDepartureAirportName = 3;
      final int _cursorIndexOfArrivalAirportCode = 4;
      final int _cursorIndexOfArrivalAirportName = 5;
      final int _cursorIndexOfFlightNumber = 6;
      final int _cursorIndexOfSequence = 7;
      final int _cursorIndexOfDepartureTimeScheduled = 8;
      final int _cursorIndexOfDepartureTimeEstimated = 9;
      final int _cursorIndexOfDepartureTimeActual = 10;
      final int _cursorIndexOfDepartureTimeOffsetSeconds = 11;
      final int _cursorIndexOfArrivalTimeScheduled = 12;
      final int _cursorIndexOfArrivalTimeEstimated = 13;
      final int _cursorIndexOfArrivalTimeActual = 14;
      final int _cursorIndexOfArrivalTimeOffsetSeconds = 15;
      final int _cursorIndexOfBoardingTime = 16;
      final int _cursorIndexOfDoorsClosed = 17;
      final int _cursorIndexOfFlightDate = 18;
      final int _cursorIndexOfFlightDateOffsetSeconds = 19;
      final int _cursorIndexOfArrivalGate = 20;
      final int _cursorIndexOfDepartureGate = 21;
      final int _cursorIndexOfArrivalTerminal = 22;
      final int _cursorIndexOfDepartureTerminal = 23;
      final int _cursorIndexOfAirlineCode = 24;
      final int _cursorIndexOfMarketingCarrierCode = 25;
      final int _cursorIndexOfCarrierCode = 26;
      final int _cursorIndexOfTailNumber = 27;
      final int _cursorIndexOfCarouselId = 28;
      final int _cursorIndexOfIsInWatchList = 29;
      final int _cursorIndexOfIsReceivingNotifications = 30;
      final int _cursorIndexOfHasReminder = 31;
      final int _cursorIndexOfIsThruFlightLeg = 32;
      final int _cursorIndexOfFlightStatus = 33;
      final int _cursorIndexOfIsScheduledChange = 34;
      final int _cursorIndexOfOalConfirmation = 35;
      // Seats and passenger infos are keyed by the numeric leg id, while airports and airlines are
      // keyed by code strings.
      final LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionSeat = new LongSparseArray<ArrayList<ItineraryLegSeat>>();
      final LongSparseArray<ArrayList<PassengerLeg>> _collectionPassengerInfos = new LongSparseArray<ArrayList<PassengerLeg>>();
      final ArrayMap<String, FullAirport> _collectionArrivalAirport = new ArrayMap<String, FullAirport>();
      final ArrayMap<String, FullAirport> _collectionDepartureAirport = new ArrayMap<String, FullAirport>();
      final ArrayMap<String, Airline> _collectionAirline = new ArrayMap<String, Airline>();
      // First pass: collect the keys of all related rows, then load them in bulk
      while (_cursor.moveToNext()) {
        {
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfArrivalAirportCode);
          // The key is entered with a null value only as a placeholder. The airport fetch replaces
          // it when a matching row exists, so a code with no airport row reads back as null in the
          // second pass.
          if (!_collectionArrivalAirport.containsKey(_tmpKey_1)) {
            _collectionArrivalAirport.put(_tmpKey_1, null);
          }
        }
        {
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfDepartureAirportCode);
          if (!_collectionDepartureAirport.containsKey(_tmpKey_3)) {
            _collectionDepartureAirport.put(_tmpKey_3, null);
          }
        }
        {
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          }
          // A null leg id adds no seat list. The second pass then gives such a leg a fresh empty
          // list rather than reading from this map.
          if (_tmpKey_4 != null) {
            // The empty list is created here, before the fetch, so that a leg with no seat rows
            // still gets an empty list and not null.
            if (!_collectionSeat.containsKey(_tmpKey_4)) {
              ArrayList<ItineraryLegSeat> _item_1 = new ArrayList<ItineraryLegSeat>();
              _collectionSeat.put(_tmpKey_4, _item_1);
            }
          }
        }
        {
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            if (!_collectionPassengerInfos.containsKey(_tmpKey_5)) {
              ArrayList<PassengerLeg> _item_2 = new ArrayList<PassengerLeg>();
              _collectionPassengerInfos.put(_tmpKey_5, _item_2);
            }
          }
        }
        {
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfAirlineCode);
          }
          // Legs without an airline code add no key, so the airline query only binds real codes.
          // Such legs get a null airline in the second pass.
          if (_tmpKey_6 != null) {
            if (!_collectionAirline.containsKey(_tmpKey_6)) {
              _collectionAirline.put(_tmpKey_6, null);
            }
          }
        }
      }
      // Rewinds to before the first row so the second pass can walk the same rows again. Without
      // it the second moveToNext loop would see no rows, and every segment list in _map would stay
      // as the caller passed it in.
      _cursor.moveToPosition(-1);
      // The related rows are loaded here, between the two passes, so that the second pass only has
      // to read finished values from these maps. Arrival and departure airports are kept in two
      // separate maps and fetched with two queries, even when they share codes.
      __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionArrivalAirport);
      __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionDepartureAirport);
      __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_collectionSeat);
      __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_collectionPassengerInfos);
      __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_collectionAirline);
      while (_cursor.moveToNext()) {
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        // Rows are kept only for segment keys the caller put into _map. Each kept leg is appended
        // to the list already stored under that key, so the caller must put a non-null list in for
        // every key.
        final ArrayList<FullLeg> _tmpRelation = _map.get(_tmpKey_2);
        if (_tmpRelation != null) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // The id is read as an Integer for the entity, while the relation keys below read the
            // same column as a Long. Both reads must agree, or a leg would not find its seats and
            // passengers.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCode;
          _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrivalAirportCode;
          _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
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
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          final Date _tmpDepartureTimeScheduled;
          // Nullable epoch values go through the shared converter. A NULL column passes null into
          // longToDate.
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp_4);
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          final Date _tmpDepartureTimeEstimated;
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_5);
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          final Date _tmpDepartureTimeActual;
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_6);
          final int _tmpDepartureTimeOffsetSeconds;
          // The offset columns are read with getInt and no null check, so a NULL in the column
          // reads as the cursor's default for that type.
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          final Date _tmpArrivalTimeScheduled;
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_7);
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          final Date _tmpArrivalTimeEstimated;
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_8);
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          final Date _tmpArrivalTimeActual;
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_9);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Long _tmp_10;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          final Date _tmpBoardingTime;
          _tmpBoardingTime = __converters.longToDate(_tmp_10);
          final Long _tmp_11;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          final Date _tmpDoorsClosed;
          _tmpDoorsClosed = __converters.longToDate(_tmp_11);
          final Long _tmp_12;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          final Date _tmpFlightDate;
          _tmpFlightDate = __converters.longToDate(_tmp_12);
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
          final String _tmpAirlineCode;
          if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
            _tmpAirlineCode = null;
          } else {
            _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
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
          final Integer _tmp_13;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          if (_tmp_13 == null) {
            _tmpIsInWatchList = null;
          } else {
            _tmpIsInWatchList = _tmp_13 != 0;
          }
          final Boolean _tmpIsReceivingNotifications;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          if (_tmp_14 == null) {
            _tmpIsReceivingNotifications = null;
          } else {
            _tmpIsReceivingNotifications = _tmp_14 != 0;
          }
          final Boolean _tmpHasReminder;
          final Integer _tmp_15;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          if (_tmp_15 == null) {
            _tmpHasReminder = null;
          } else {
            _tmpHasReminder = _tmp_15 != 0;
          }
          final Boolean _tmpIsThruFlightLeg;
          final Integer _tmp_16;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          if (_tmp_16 == null) {
            _tmpIsThruFlightLeg = null;
          } else {
            _tmpIsThruFlightLeg = _tmp_16 != 0;
          }
          final FlightStatus _tmpFlightStatus;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          // The raw status text, which may be null, is handed to the status converter. How unknown
          // or null text maps is up to that converter.
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_17);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_18;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          if (_tmp_18 == null) {
            _tmpIsScheduledChange = null;
          } else {
            _tmpIsScheduledChange = _tmp_18 != 0;
          }
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          final ItineraryLeg _tmpLeg = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCode,_tmpDepartureAirportName,_tmpArrivalAirportCode,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCode,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          final FullAirport _tmpArrivalAirport;
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfArrivalAirportCode);
          // The lookup reads the map that the airport fetch filled. It returns null when the code
          // had no airport row or when the fetch returned early.
          _tmpArrivalAirport = _collectionArrivalAirport.get(_tmpKey_7);
          final FullAirport _tmpDepartureAirport;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfDepartureAirportCode);
          _tmpDepartureAirport = _collectionDepartureAirport.get(_tmpKey_8);
          final ArrayList<ItineraryLegSeat> _tmpSeatCollection;
          final Long _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_9 != null) {
            // This always finds the list created in the first pass for the same id. The two passes
            // see the same rows because the cursor was rewound and not requeried.
            _tmpSeatCollection = _collectionSeat.get(_tmpKey_9);
          } else {
            // A leg with a null id gets its own empty list, so FullLeg never holds a null seat
            // collection.
            _tmpSeatCollection = new ArrayList<ItineraryLegSeat>();
          }
          final ArrayList<PassengerLeg> _tmpPassengerInfosCollection;
          final Long _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_10 != null) {
            _tmpPassengerInfosCollection = _collectionPassengerInfos.get(_tmpKey_10);
          } else {
            _tmpPassengerInfosCollection = new ArrayList<PassengerLeg>();
          }
          final Airline _tmpAirline;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfAirlineCode);
          }
          if (_tmpKey_11 != null) {
            _tmpAirline = _collectionAirline.get(_tmpKey_11);
          } else {
            _tmpAirline = null;
          }
          final FullLeg _item = new FullLeg(_tmpLeg,_tmpArrivalAirport,_tmpDepartureAirport,_tmpSeatCollection,_tmpPassengerInfosCollection,_tmpAirline);
          // The leg is added under its segment key. Legs of one segment keep the order in which
          // the cursor returns them, and no ORDER BY is given.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      // The cursor is closed after both passes, and also when the method returns early or throws.
      _cursor.close();
    }
  }

  // Fills airline values in place by code. The same rules as the airport fetch apply: an empty map
  // makes no query, and codes with no row keep their null placeholder.
  private void __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(
      final ArrayMap<String, Airline> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `code`,`name`,`logo_url` FROM `Airline` WHERE `code` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfLogoUrl = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final Airline _item_1;
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpName;
          // The name is read without a null check, unlike logo_url. A NULL name reads as whatever
          // the cursor returns for a null string.
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLogoUrl;
          if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
          }
          _item_1 = new Airline(_tmpCode,_tmpName,_tmpLogoUrl);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}

package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.dao.model.PassengerInfo;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import flightstatus.FlightStatus;

import kotlin.Unit;

/**
 * Room DAO implementation for itinerary data. The converter fields are created once per DAO and
 * reused for every row that is read.
 */
public final class ItineraryDao_Impl extends ItineraryDao {
    private final Converters __converters = new Converters();

    private final RoomDatabase __db;

    private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

    private final ItineraryPassenger.AgeType.Converter __converter_1 = new ItineraryPassenger.AgeType.Converter();

    /**
     * Fills the caller's map in place. Every key is a leg `id`, and its value is replaced by the
     * matching ItineraryLeg row. Keys with no row keep their old value, and an empty map issues no
     * query.
     */
    private void __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(
    final LongSparseArray<ItineraryLeg> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits how many bound parameters one statement may have. Above
        // RoomDatabase.MAX_BIND_PARAMETER_CNT keys, the map is split into chunks that each fit,
        // and this method runs again on each chunk. The false flag means each key maps to a single
        // object, not a list.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
                __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(_tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT `id`,`itinerary_segment_fk`,`departure_airport_code_fk`,`departure_airport_name`,`arrival_airport_code_fk`,`arrival_airport_name`,`flight_number`,`sequence`,`departure_time_scheduled`,`departure_time_estimated`,`departure_time_actual`,`departure_time_offset_seconds`,`arrival_time_scheduled`,`arrival_time_estimated`,`arrival_time_actual`,`arrival_time_offset_seconds`,`boarding_time`,`doors_closed`,`flight_date`,`flight_date_offset_seconds`,`arrival_gate`,`departure_gate`,`arrival_terminal`,`departure_terminal`,`airline_code_fk`,`marketing_carrier_code`,`carrier_code`,`tail_number`,`carousel_id`,`is_in_watch_list`,`is_receiving_notifications`,`has_reminder`,`is_thru_flight_leg`,`flight_status`,`is_scheduled_change`,`oal_confirmation` FROM `itinerary_leg` WHERE `id` IN (");
        final int _inputSize = _map.size();
        // One `?` is added per key. The count must match the number of bindLong calls below, or
        // the statement fails to bind. For example, 3 keys give "IN (?,?,?)" and bind indexes 1 to
        // 3.
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            // Only the keys are bound. The values in the map are just placeholders that get
            // overwritten.
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // A result that lacks the key column cannot be matched to map entries, so nothing is
            // filled in. The cursor is still closed by the finally block.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                }
                // A null key is never looked up, and rows whose id was not requested are ignored.
                // This keeps put from adding new keys to the map.
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final ItineraryLeg _item_1;
                    final Integer _tmpId;
                    // The column positions 0 to 35 follow the order of the SELECT list above.
                    // Adding or reordering a column there means every index below has to shift as
                    // well.
                    if (_cursor.isNull(0)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(0);
                    }
                    final String _tmpItinerarySegmentFk;
                    _tmpItinerarySegmentFk = _cursor.getString(1);
                    final String _tmpDepartureAirportCodeFk;
                    _tmpDepartureAirportCodeFk = _cursor.getString(2);
                    final String _tmpDepartureAirportName;
                    _tmpDepartureAirportName = _cursor.getString(3);
                    final String _tmpArrivalAirportCodeFk;
                    _tmpArrivalAirportCodeFk = _cursor.getString(4);
                    final String _tmpArrivalAirportName;
                    _tmpArrivalAirportName = _cursor.getString(5);
                    final String _tmpFlightNumber;
                    if (_cursor.isNull(6)) {
                        _tmpFlightNumber = null;
                    } else {
                        _tmpFlightNumber = _cursor.getString(6);
                    }
                    final String _tmpSequence;
                    _tmpSequence = _cursor.getString(7);
                    final Date _tmpDepartureTimeScheduled;
                    // A null epoch value is passed to the converter as null, so an unknown time
                    // stays null and is never turned into the epoch.
                    final Long _tmp;
                    if (_cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(8);
                    }
                    _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
                    final Date _tmpDepartureTimeEstimated;
                    final Long _tmp_1;
                    if (_cursor.isNull(9)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(9);
                    }
                    _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
                    final Date _tmpDepartureTimeActual;
                    final Long _tmp_2;
                    if (_cursor.isNull(10)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(10);
                    }
                    _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
                    final int _tmpDepartureTimeOffsetSeconds;
                    // The offset columns are read with getInt without a null check. A NULL in the
                    // database reads as 0 here.
                    _tmpDepartureTimeOffsetSeconds = _cursor.getInt(11);
                    final Date _tmpArrivalTimeScheduled;
                    final Long _tmp_3;
                    if (_cursor.isNull(12)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(12);
                    }
                    _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
                    final Date _tmpArrivalTimeEstimated;
                    final Long _tmp_4;
                    if (_cursor.isNull(13)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(13);
                    }
                    _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
                    final Date _tmpArrivalTimeActual;
                    final Long _tmp_5;
                    if (_cursor.isNull(14)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getLong(14);
                    }
                    _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
                    final int _tmpArrivalTimeOffsetSeconds;
                    _tmpArrivalTimeOffsetSeconds = _cursor.getInt(15);
                    final Date _tmpBoardingTime;
                    final Long _tmp_6;
                    if (_cursor.isNull(16)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(16);
                    }
                    _tmpBoardingTime = __converters.longToDate(_tmp_6);
                    final Date _tmpDoorsClosed;
                    final Long _tmp_7;
                    if (_cursor.isNull(17)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getLong(17);
                    }
                    _tmpDoorsClosed = __converters.longToDate(_tmp_7);
                    final Date _tmpFlightDate;
                    final Long _tmp_8;
                    if (_cursor.isNull(18)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getLong(18);
                    }
                    _tmpFlightDate = __converters.longToDate(_tmp_8);
                    final int _tmpFlightDateOffsetSeconds;
                    _tmpFlightDateOffsetSeconds = _cursor.getInt(19);
                    final String _tmpArrivalGate;
                    if (_cursor.isNull(20)) {
                        _tmpArrivalGate = null;
                    } else {
                        _tmpArrivalGate = _cursor.getString(20);
                    }
                    final String _tmpDepartureGate;
                    if (_cursor.isNull(21)) {
                        _tmpDepartureGate = null;
                    } else {
                        _tmpDepartureGate = _cursor.getString(21);
                    }
                    final String _tmpArrivalTerminal;
                    if (_cursor.isNull(22)) {
                        _tmpArrivalTerminal = null;
                    } else {
                        _tmpArrivalTerminal = _cursor.getString(22);
                    }
                    final String _tmpDepartureTerminal;
                    if (_cursor.isNull(23)) {
                        _tmpDepartureTerminal = null;
                    } else {
                        _tmpDepartureTerminal = _cursor.getString(23);
                    }
                    final String _tmpAirlineCodeFk;
                    if (_cursor.isNull(24)) {
                        _tmpAirlineCodeFk = null;
                    } else {
                        _tmpAirlineCodeFk = _cursor.getString(24);
                    }
                    final String _tmpMarketingCarrierCode;
                    if (_cursor.isNull(25)) {
                        _tmpMarketingCarrierCode = null;
                    } else {
                        _tmpMarketingCarrierCode = _cursor.getString(25);
                    }
                    final String _tmpCarrierCode;
                    if (_cursor.isNull(26)) {
                        _tmpCarrierCode = null;
                    } else {
                        _tmpCarrierCode = _cursor.getString(26);
                    }
                    final String _tmpTailNumber;
                    if (_cursor.isNull(27)) {
                        _tmpTailNumber = null;
                    } else {
                        _tmpTailNumber = _cursor.getString(27);
                    }
                    final String _tmpCarouselId;
                    if (_cursor.isNull(28)) {
                        _tmpCarouselId = null;
                    } else {
                        _tmpCarouselId = _cursor.getString(28);
                    }
                    final Boolean _tmpIsInWatchList;
                    final Integer _tmp_9;
                    if (_cursor.isNull(29)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getInt(29);
                    }
                    // Booleans are stored as 0 or 1 integers. A NULL stays null, so "unknown" is
                    // kept distinct from false, and any non-zero value counts as true.
                    if (_tmp_9 == null) {
                        _tmpIsInWatchList = null;
                    } else {
                        _tmpIsInWatchList = _tmp_9 != 0;
                    }
                    final Boolean _tmpIsReceivingNotifications;
                    final Integer _tmp_10;
                    if (_cursor.isNull(30)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getInt(30);
                    }
                    if (_tmp_10 == null) {
                        _tmpIsReceivingNotifications = null;
                    } else {
                        _tmpIsReceivingNotifications = _tmp_10 != 0;
                    }
                    final Boolean _tmpHasReminder;
                    final Integer _tmp_11;
                    if (_cursor.isNull(31)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getInt(31);
                    }
                    if (_tmp_11 == null) {
                        _tmpHasReminder = null;
                    } else {
                        _tmpHasReminder = _tmp_11 != 0;
                    }
                    final Boolean _tmpIsThruFlightLeg;
                    final Integer _tmp_12;
                    if (_cursor.isNull(32)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getInt(32);
                    }
                    if (_tmp_12 == null) {
                        _tmpIsThruFlightLeg = null;
                    } else {
                        _tmpIsThruFlightLeg = _tmp_12 != 0;
                    }
                    final FlightStatus _tmpFlightStatus;
                    final String _tmp_13;
                    if (_cursor.isNull(33)) {
                        _tmp_13 = null;
                    } else {
                        _tmp_13 = _cursor.getString(33);
                    }
                    // The status text, or null, goes through the FlightStatus converter, which
                    // decides how unknown or null text maps.
                    _tmpFlightStatus = __flightStatusTypeConverter.fromString(_tmp_13);
                    final Boolean _tmpIsScheduledChange;
                    final Integer _tmp_14;
                    if (_cursor.isNull(34)) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = _cursor.getInt(34);
                    }
                    if (_tmp_14 == null) {
                        _tmpIsScheduledChange = null;
                    } else {
                        _tmpIsScheduledChange = _tmp_14 != 0;
                    }
                    final String _tmpOalConfirmation;
                    if (_cursor.isNull(35)) {
                        _tmpOalConfirmation = null;
                    } else {
                        _tmpOalConfirmation = _cursor.getString(35);
                    }
                    _item_1 = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
                    // This overwrites the placeholder value under a key that already exists. If
                    // two rows share an id, the later one wins.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the key column
            // is missing.
            _cursor.close();
        }
    }

    /**
     * Appends every `itinerary_leg_seat` row to the list stored under its `itinerary_leg_id_fk`.
     * The caller must put a list, even an empty one, under each key. Keys with no list are
     * skipped, and rows are only added, so a list that already holds seats will keep them.
     */
    private void __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(
    final LongSparseArray<ArrayList<ItineraryLegSeat>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // The same chunking applies when there are more keys than bind parameters. The true flag
        // tells the helper that the values are lists, so each chunk's rows are appended to the
        // caller's lists.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
                __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT `itinerary_leg_id_and_passenger_sequence`,`itinerary_leg_id_fk`,`passenger_sequence`,`seat_number`,`special_service_requests`,`bag_count`,`is_even_more_space`,`is_even_more_space_plus` FROM `itinerary_leg_seat` WHERE `itinerary_leg_id_fk` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Rows are grouped by the foreign key, not by the seat's own primary key.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_leg_id_fk");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                }
                // Because the list is looked up by key, several seat rows for the same leg all end
                // up in that leg's one list.
                if (_tmpKey != null) {
                    final ArrayList<ItineraryLegSeat> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ItineraryLegSeat _item_1;
                        final String _tmpItineraryLegIdAndPassengerSequence;
                        // Columns 0 and 2 are read with getString without a null check, so a NULL
                        // there comes through as whatever the cursor returns for a null string.
                        _tmpItineraryLegIdAndPassengerSequence = _cursor.getString(0);
                        final Integer _tmpItineraryLegIdFk;
                        if (_cursor.isNull(1)) {
                            _tmpItineraryLegIdFk = null;
                        } else {
                            _tmpItineraryLegIdFk = _cursor.getInt(1);
                        }
                        final String _tmpPassengerSequence;
                        _tmpPassengerSequence = _cursor.getString(2);
                        final String _tmpSeatNumber;
                        if (_cursor.isNull(3)) {
                            _tmpSeatNumber = null;
                        } else {
                            _tmpSeatNumber = _cursor.getString(3);
                        }
                        final String _tmpSpecialServiceRequests;
                        if (_cursor.isNull(4)) {
                            _tmpSpecialServiceRequests = null;
                        } else {
                            _tmpSpecialServiceRequests = _cursor.getString(4);
                        }
                        final String _tmpBagCount;
                        if (_cursor.isNull(5)) {
                            _tmpBagCount = null;
                        } else {
                            _tmpBagCount = _cursor.getString(5);
                        }
                        final boolean _tmpIsUsingEMS;
                        final int _tmp;
                        // The EMS flags are read as plain ints without a null check, so NULL
                        // becomes false.
                        _tmp = _cursor.getInt(6);
                        _tmpIsUsingEMS = _tmp != 0;
                        final boolean _tmpIsUsingEMSPlus;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsUsingEMSPlus = _tmp_1 != 0;
                        _item_1 = new ItineraryLegSeat(_tmpItineraryLegIdAndPassengerSequence,_tmpItineraryLegIdFk,_tmpPassengerSequence,_tmpSeatNumber,_tmpSpecialServiceRequests,_tmpBagCount,_tmpIsUsingEMS,_tmpIsUsingEMSPlus);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Groups passengers by `itinerary_record_locator_fk`, with each passenger wrapped in a
     * PassengerInfo together with its leg info. Lists must already exist under each locator key
     * and are only appended to.
     */
    private void __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(
    final ArrayMap<String, ArrayList<PassengerInfo>> _map) {
        // String keys are bound with bindString. Iteration order only needs to match between
        // placeholders and binds, and the size is taken from the same key set.
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Keys beyond the bind limit are handled in chunks by calling this method again on each
        // one. The true flag marks list values.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (__map) -> {
                __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(__map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`itinerary_record_locator_fk`,`passenger_sequence`,`name_prefix`,`first_name`,`middle_name`,`last_name`,`name_suffix`,`age_type`,`loyalty_id`,`loyalty_tier_indicator`,`is_mosaic_member` FROM `itinerary_passenger` WHERE `itinerary_record_locator_fk` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The query runs with the cancellation flag set to true here, while the other relation
        // loaders pass false. This one also loads a nested relation before returning.
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Rows are matched to map entries by the record locator column, whose index is looked
            // up by name instead of assumed.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_record_locator_fk");
            if (_itemKeyIndex == -1) {
                return;
            }
            // fetch child relationships
            final ArrayMap<String, ArrayList<ItineraryPassengerLegInfo>> _collectionPassengerLegInfo = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                // Column 0 is the passenger `id`, not the record locator, so the leg info map is
                // keyed by passenger. Several passengers on one locator each get their own list,
                // and a repeated id reuses the existing list.
                final String _tmpKey = _cursor.getString(0);
                if (!_collectionPassengerLegInfo.containsKey(_tmpKey)) {
                    _collectionPassengerLegInfo.put(_tmpKey, new ArrayList<ItineraryPassengerLegInfo>());
                }
            }
            // The cursor was already walked once to collect passenger ids, so it is rewound to
            // before the first row; without this the second loop would see no rows and every
            // result list would stay empty.
            _cursor.moveToPosition(-1);
            // The leg info for all passengers in this batch is loaded in one call before any
            // PassengerInfo is built, so each passenger's list is already filled when it is
            // attached below.
            __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(_collectionPassengerLegInfo);

            while (_cursor.moveToNext()) {
                final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
                // Passengers whose locator was not requested are skipped. A locator with several
                // passengers appends one PassengerInfo per row.
                final ArrayList<PassengerInfo> _tmpRelation = _map.get(_tmpKey_1);
                if (_tmpRelation != null) {
                    final PassengerInfo _item_1;
                    final ItineraryPassenger _tmpItineraryPassenger;
                    final String _tmpId;
                    _tmpId = _cursor.getString(0);
                    final String _tmpItineraryRecordLocatorFk;
                    _tmpItineraryRecordLocatorFk = _cursor.getString(1);
                    final String _tmpPassengerSequence;
                    if (_cursor.isNull(2)) {
                        _tmpPassengerSequence = null;
                    } else {
                        _tmpPassengerSequence = _cursor.getString(2);
                    }
                    final String _tmpNamePrefix;
                    if (_cursor.isNull(3)) {
                        _tmpNamePrefix = null;
                    } else {
                        _tmpNamePrefix = _cursor.getString(3);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(4)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(4);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(5)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(5);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(6)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(6);
                    }
                    final String _tmpNameSuffix;
                    if (_cursor.isNull(7)) {
                        _tmpNameSuffix = null;
                    } else {
                        _tmpNameSuffix = _cursor.getString(7);
                    }
                    final ItineraryPassenger.AgeType _tmpAgeType;
                    final Integer _tmp;
                    if (_cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(8);
                    }
                    // Age type is stored as an integer code. Null and unknown codes are handled by
                    // the AgeType converter.
                    _tmpAgeType = __converter_1.fromInt(_tmp);
                    final String _tmpLoyaltyId;
                    if (_cursor.isNull(9)) {
                        _tmpLoyaltyId = null;
                    } else {
                        _tmpLoyaltyId = _cursor.getString(9);
                    }
                    final String _tmpLoyaltyTierIndicator;
                    if (_cursor.isNull(10)) {
                        _tmpLoyaltyTierIndicator = null;
                    } else {
                        _tmpLoyaltyTierIndicator = _cursor.getString(10);
                    }
                    final Boolean _tmpIsMosaicMember;
                    final Integer _tmp_1;
                    if (_cursor.isNull(11)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(11);
                    }
                    // is_mosaic_member keeps three states: null, true, or false.
                    if (_tmp_1 == null) {
                        _tmpIsMosaicMember = null;
                    } else {
                        _tmpIsMosaicMember = _tmp_1 != 0;
                    }
                    _tmpItineraryPassenger = new ItineraryPassenger(_tmpId,_tmpItineraryRecordLocatorFk,_tmpPassengerSequence,_tmpNamePrefix,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNameSuffix,_tmpAgeType,_tmpLoyaltyId,_tmpLoyaltyTierIndicator,_tmpIsMosaicMember);
                    final ArrayList<ItineraryPassengerLegInfo> _tmpItineraryPassengerLegInfoCollection;
                    // The lookup uses the same column 0 key that filled the map above, so every
                    // passenger row that reaches this point finds a list, possibly empty.
                    _tmpItineraryPassengerLegInfoCollection = _collectionPassengerLegInfo.get(_cursor.getString(0));
                    _item_1 = new PassengerInfo(_tmpItineraryPassenger,_tmpItineraryPassengerLegInfoCollection);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces the value for each passenger `id` key with the loaded ItineraryPassenger. Ids with
     * no row keep their previous value.
     */
    private void __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(
    final ArrayMap<String, ItineraryPassenger> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Keys beyond the bind limit are handled in chunks by calling this method again on each
        // one. The false flag means each key maps to a single passenger.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (__map) -> {
                __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(__map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`itinerary_record_locator_fk`,`passenger_sequence`,`name_prefix`,`first_name`,`middle_name`,`last_name`,`name_suffix`,`age_type`,`loyalty_id`,`loyalty_tier_indicator`,`is_mosaic_member` FROM `itinerary_passenger` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only requested ids are filled in, so rows outside the key set cannot add
                // entries.
                if (_map.containsKey(_tmpKey)) {
                    final Boolean _tmpIsMosaicMember;
                    final ItineraryPassenger _item_1;
                    final String _tmpId;
                    _tmpId = _cursor.getString(0);
                    final String _tmpItineraryRecordLocatorFk;
                    _tmpItineraryRecordLocatorFk = _cursor.getString(1);
                    final String _tmpPassengerSequence;
                    if (_cursor.isNull(2)) {
                        _tmpPassengerSequence = null;
                    } else {
                        _tmpPassengerSequence = _cursor.getString(2);
                    }
                    final String _tmpNamePrefix;
                    if (_cursor.isNull(3)) {
                        _tmpNamePrefix = null;
                    } else {
                        _tmpNamePrefix = _cursor.getString(3);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(4)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(4);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(5)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(5);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(6)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(6);
                    }
                    final String _tmpNameSuffix;
                    if (_cursor.isNull(7)) {
                        _tmpNameSuffix = null;
                    } else {
                        _tmpNameSuffix = _cursor.getString(7);
                    }
                    final ItineraryPassenger.AgeType _tmpAgeType;
                    final Integer _tmp;
                    if (_cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(8);
                    }
                    _tmpAgeType = __converter_1.fromInt(_tmp);
                    final String _tmpLoyaltyId;
                    if (_cursor.isNull(9)) {
                        _tmpLoyaltyId = null;
                    } else {
                        _tmpLoyaltyId = _cursor.getString(9);
                    }
                    final String _tmpLoyaltyTierIndicator;
                    if (_cursor.isNull(10)) {
                        _tmpLoyaltyTierIndicator = null;
                    } else {
                        _tmpLoyaltyTierIndicator = _cursor.getString(10);
                    }
                    final Integer _tmp_1;
                    if (_cursor.isNull(11)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(11);
                    }
                    if (_tmp_1 == null) {
                        _tmpIsMosaicMember = null;
                    } else {
                        _tmpIsMosaicMember = _tmp_1 != 0;
                    }
                    _item_1 = new ItineraryPassenger(_tmpId,_tmpItineraryRecordLocatorFk,_tmpPassengerSequence,_tmpNamePrefix,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNameSuffix,_tmpAgeType,_tmpLoyaltyId,_tmpLoyaltyTierIndicator,_tmpIsMosaicMember);
                    // The loaded passenger replaces the placeholder stored under this id.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}

package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.dao.model.SegmentWithItinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import flightstatus.FlightStatus;

/**
 * Generated Room implementation of the itinerary DAO. Every read runs inside its own transaction
 * and hands the pooled statement and cursor back in finally blocks, so a thrown exception never
 * leaves a transaction open or a statement held.
 */
@SuppressWarnings("unchecked")
public final class ItineraryDao_Impl extends ItineraryDao {

    private final ItinerarySegment.Type.Converter __converter = new ItinerarySegment.Type.Converter();

    private final Converters __converters = new Converters();

    private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

    private final ItineraryPassenger.AgeType.Converter __converter_1 = new ItineraryPassenger.AgeType.Converter();

    private final RoomDatabase __db;

    private final EntityDeletionOrUpdateAdapter<ItineraryPassengerLegInfo> __updateAdapterOfItineraryPassengerLegInfo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents;

    @Override
    @NonNull
    public List<ItineraryLeg> orphanedLegs(@NonNull final List<String> segmentIds,
            @NonNull final List<Integer> legIds) {
        // Returns legs that belong to the given segments but whose ids are not in legIds. Both
        // lists are expanded into one placeholder per element, so the SQL text changes with the
        // list sizes.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM itinerary_leg");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE itinerary_segment_fk in (");
        final int _inputSize = segmentIds.size();
        // One "?" is written per segment id. An empty list writes nothing and gives "IN ()", which
        // SQLite accepts and which matches no rows, so the result is then empty.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        AND id NOT IN (");
        final int _inputSize_1 = legIds.size();
        // An empty leg id list gives "NOT IN ()", which is true for every row. Every leg of the
        // listed segments is then returned.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the total number of placeholders written above. For
        // example, two segment ids and three leg ids give 0 + 2 + 3 = 5 arguments.
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : segmentIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The leg ids are bound right after the segment ids. With two segment ids, binding
        // restarts at index 3, so the two groups never overlap.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : legIds) {
            // Each Integer is unboxed here, so every element of legIds must be non-null or this
            // throws a NullPointerException before the query runs.
            _statement.bindLong(_argIndex, _item_1);
            _argIndex++;
        }
        // Blocking reads must not run while a coroutine transaction is suspended on this database.
        // This check fails fast instead of risking a deadlock.
        __db.assertNotSuspendingTransaction();
        // The read is wrapped in a transaction so the query sees one consistent snapshot of the
        // table.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column indexes are looked up once, before the loop, and reused for every row. A
                // missing column throws here rather than silently reading the wrong data.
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
                // The list is presized to the row count, so it never has to grow while rows are
                // added.
                final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Integer _tmpId;
                    // The id column can be NULL, and reading it into a boxed Integer keeps that
                    // NULL instead of turning it into 0.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                    }
                    final String _tmpItinerarySegmentFk;
                    // These columns are read without a NULL check. A NULL value therefore reaches
                    // the constructor as a null String.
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
                    final Long _tmp;
                    // Timestamps are stored as longs. A NULL column is passed to the converter as
                    // null, so the Date field can be null.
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
                    // The offset columns are read as primitive ints without a NULL check, so a
                    // NULL value cannot show up here as null.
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
                    // Booleans are stored as integers and keep three states. NULL stays null, 0
                    // becomes false and any other value becomes true.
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
                    // The status is stored as text. A NULL column is handed to the converter as
                    // null.
                    final String _tmp_13;
                    if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
                        _tmp_13 = null;
                    } else {
                        _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
                    }
                    _tmpFlightStatus = __flightStatusTypeConverter.fromString(_tmp_13);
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
                    _result.add(new ItineraryLeg(_tmpId, _tmpItinerarySegmentFk, _tmpDepartureAirportCodeFk, _tmpDepartureAirportName, _tmpArrivalAirportCodeFk, _tmpArrivalAirportName, _tmpFlightNumber, _tmpSequence, _tmpDepartureTimeScheduled, _tmpDepartureTimeEstimated, _tmpDepartureTimeActual, _tmpDepartureTimeOffsetSeconds, _tmpArrivalTimeScheduled, _tmpArrivalTimeEstimated, _tmpArrivalTimeActual, _tmpArrivalTimeOffsetSeconds, _tmpBoardingTime, _tmpDoorsClosed, _tmpFlightDate, _tmpFlightDateOffsetSeconds, _tmpArrivalGate, _tmpDepartureGate, _tmpArrivalTerminal, _tmpDepartureTerminal, _tmpAirlineCodeFk, _tmpMarketingCarrierCode, _tmpCarrierCode, _tmpTailNumber, _tmpCarouselId, _tmpIsInWatchList, _tmpIsReceivingNotifications, _tmpHasReminder, _tmpIsThruFlightLeg, _tmpFlightStatus, _tmpIsScheduledChange, _tmpOalConfirmation));
                }
                // The transaction is marked successful only after every row has been built. An
                // exception while mapping rows makes endTransaction roll back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement is released back to Room's pool on every
                // path, including when an exception is thrown.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // This runs after the inner finally block, so the transaction ends only after the
            // cursor is already closed.
            __db.endTransaction();
        }
    }

    @Override
    @NonNull
    public List<ItinerarySegment> orphanedSegments(
            @NonNull final String itineraryRecordLocatorFk, @NonNull final List<String> ids) {
        // Returns the segments of one itinerary whose ids are not in the given list. The record
        // locator always takes the first placeholder and the ids follow it.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM itinerary_segment");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE itinerary_record_locator_fk = ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // An empty id list gives "NOT IN ()", so every segment of the itinerary is returned.
        _stringBuilder.append("        AND id NOT IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // There is one fixed argument plus one per id. For example, three ids give 1 + 3 = 4
        // arguments, bound at indexes 1 to 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, itineraryRecordLocatorFk);
        // The ids start at index 2 because index 1 holds the record locator.
        _argIndex = 2;
        for (String _item : ids) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
                final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                final int _cursorIndexOfCountdownToEtd = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_to_etd");
                final int _cursorIndexOfLegSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_start");
                final int _cursorIndexOfLegSequenceEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_end");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfIsEligibleForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_eligible_for_check_in");
                final List<ItinerarySegment> _result = new ArrayList<ItinerarySegment>(_cursor.getCount());
                while (_cursor.moveToNext()) {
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
                    // The type column is read as a primitive int, and the converter must map it to
                    // a non-null value.
                    _tmp = _cursor.getInt(_cursorIndexOfType);
                    _tmpType = __converter.fromInt(_tmp);
                    // An int with no matching Type makes the converter return null. The row is
                    // then rejected with an exception instead of producing a segment without a
                    // type.
                    if (_tmpType == null) {
                        throw new IllegalStateException("Expected NON-NULL 'com.ralriren.android.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
                    }
                    final boolean _tmpIsEligibleForCheckIn;
                    final int _tmp_1;
                    // The check-in flag is a primitive boolean. 0 maps to false and any nonzero
                    // value maps to true.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
                    _tmpIsEligibleForCheckIn = _tmp_1 != 0;
                    _result.add(new ItinerarySegment(_tmpId, _tmpItineraryRecordLocatorFk, _tmpSequence, _tmpCountdownToEtd, _tmpLegSequenceStart, _tmpLegSequenceEnd, _tmpType, _tmpIsEligibleForCheckIn));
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
    @Nullable
    public ItineraryPassenger passengerForId(@NonNull final String id) {
        // Looks up one passenger by id. Only the first matching row is read.
        final String _sql = "SELECT * FROM itinerary_passenger WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
                final int _cursorIndexOfPassengerSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_sequence");
                final int _cursorIndexOfNamePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "name_prefix");
                final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_name");
                final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                final int _cursorIndexOfNameSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "name_suffix");
                final int _cursorIndexOfAgeType = CursorUtil.getColumnIndexOrThrow(_cursor, "age_type");
                final int _cursorIndexOfLoyaltyId = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_id");
                final int _cursorIndexOfLoyaltyTierIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_tier_indicator");
                final int _cursorIndexOfIsMosaicMember = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mosaic_member");
                final ItineraryPassenger _result;
                // With no matching row the method returns null instead of throwing.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpItineraryRecordLocatorFk;
                    _tmpItineraryRecordLocatorFk = _cursor.getString(_cursorIndexOfItineraryRecordLocatorFk);
                    final String _tmpPassengerSequence;
                    if (_cursor.isNull(_cursorIndexOfPassengerSequence)) {
                        _tmpPassengerSequence = null;
                    } else {
                        _tmpPassengerSequence = _cursor.getString(_cursorIndexOfPassengerSequence);
                    }
                    final String _tmpNamePrefix;
                    if (_cursor.isNull(_cursorIndexOfNamePrefix)) {
                        _tmpNamePrefix = null;
                    } else {
                        _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(_cursorIndexOfFirstName)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(_cursorIndexOfLastName)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                    }
                    final String _tmpNameSuffix;
                    if (_cursor.isNull(_cursorIndexOfNameSuffix)) {
                        _tmpNameSuffix = null;
                    } else {
                        _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
                    }
                    final ItineraryPassenger.AgeType _tmpAgeType;
                    // A NULL age type is passed to the converter as null. Unlike the segment type,
                    // its result is not checked for null.
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfAgeType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfAgeType);
                    }
                    _tmpAgeType = __converter_1.fromInt(_tmp);
                    final String _tmpLoyaltyId;
                    if (_cursor.isNull(_cursorIndexOfLoyaltyId)) {
                        _tmpLoyaltyId = null;
                    } else {
                        _tmpLoyaltyId = _cursor.getString(_cursorIndexOfLoyaltyId);
                    }
                    final String _tmpLoyaltyTierIndicator;
                    if (_cursor.isNull(_cursorIndexOfLoyaltyTierIndicator)) {
                        _tmpLoyaltyTierIndicator = null;
                    } else {
                        _tmpLoyaltyTierIndicator = _cursor.getString(_cursorIndexOfLoyaltyTierIndicator);
                    }
                    // The membership flag keeps NULL as null, in the same way as the boolean
                    // columns of the leg.
                    final Boolean _tmpIsMosaicMember;
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfIsMosaicMember)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMosaicMember);
                    }
                    if (_tmp_1 == null) {
                        _tmpIsMosaicMember = null;
                    } else {
                        _tmpIsMosaicMember = _tmp_1 != 0;
                    }
                    _result = new ItineraryPassenger(_tmpId, _tmpItineraryRecordLocatorFk, _tmpPassengerSequence, _tmpNamePrefix, _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpNameSuffix, _tmpAgeType, _tmpLoyaltyId, _tmpLoyaltyTierIndicator, _tmpIsMosaicMember);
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
    @Nullable
    public ItinerarySegment segmentForId(@Nullable final String id) {
        // Looks up one segment by id. Only the first matching row is used.
        final String _sql = "SELECT * FROM itinerary_segment WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Since "id = NULL" is never true in SQL, this call always
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
                final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                final int _cursorIndexOfCountdownToEtd = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_to_etd");
                final int _cursorIndexOfLegSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_start");
                final int _cursorIndexOfLegSequenceEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_end");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfIsEligibleForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_eligible_for_check_in");
                final ItinerarySegment _result;
                if (_cursor.moveToFirst()) {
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
                    _tmpType = __converter.fromInt(_tmp);
                    // As in orphanedSegments, an unmapped type code aborts the read with an
                    // exception.
                    if (_tmpType == null) {
                        throw new IllegalStateException("Expected NON-NULL 'com.ralriren.android.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
                    }
                    final boolean _tmpIsEligibleForCheckIn;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
                    _tmpIsEligibleForCheckIn = _tmp_1 != 0;
                    _result = new ItinerarySegment(_tmpId, _tmpItineraryRecordLocatorFk, _tmpSequence, _tmpCountdownToEtd, _tmpLegSequenceStart, _tmpLegSequenceEnd, _tmpType, _tmpIsEligibleForCheckIn);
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
    @Nullable
    public SegmentWithItinerary segmentWithItineraryForId(@NonNull final String itinerarySegmentId) {
        // The superclass method is run inside one transaction, so any queries it makes see the
        // same snapshot. There is no suspend-transaction check on this path.
        __db.beginTransaction();
        try {
            final SegmentWithItinerary _result = super.segmentWithItineraryForId(itinerarySegmentId);
            // If the superclass call throws, the transaction is never marked successful and it
            // rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateItineraryFieldIsSubscribedToSilentPushEvents(@NonNull final String recordLocator,
            final boolean isSubscribedToSilentEvents) {
        __db.assertNotSuspendingTransaction();
        // The prepared statement is shared and reused across calls. It is acquired before the
        // transaction starts and released in the outer finally block, even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents.acquire();
        int _argIndex = 1;
        // The boolean is stored as an integer, 1 for true and 0 for false, so it matches how the
        // other flags are read back.
        final int _tmp = isSubscribedToSilentEvents ? 1 : 0;
        // The flag is bound to the first placeholder and the record locator to the second. This
        // order must match the order of placeholders in the prepared SQL.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, recordLocator);
        try {
        // The write runs in its own transaction. endTransaction commits it only if
        // executeUpdateDelete returned without throwing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    } finally {
            // Releasing the statement returns it to the shared slot so the next call can reuse it.
            __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents.release(_stmt);
        }
    }

    @Override
    public void updateItineraryPassengerLegInfo(@NonNull final ItineraryPassengerLegInfo itineraryPassengerLegInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the entity and runs the update. If it throws, the transaction is
            // not marked successful and it rolls back.
            __updateAdapterOfItineraryPassengerLegInfo.handle(itineraryPassengerLegInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
